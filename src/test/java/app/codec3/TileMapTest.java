package app.codec3;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.codec.BaseUnitTest;
import app.codec.UnitSnapshot;
import com.smb.MainActivity;
import scene.core.SceneFiles;

/**
 * A unit of the started game draws its job's class overlay: a shadow entry's gauge bar, as wide
 * as the gauge's share of the entry's width, above the unit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileMapTest {

    @Test
    public void aUnitDrawsItsGaugeBar() throws Exception {
        SceneFiles.addAssets(Collections.singletonMap("13", BaseUnitTest.gameData()));
        Robolectric.buildActivity(MainActivity.class).setup();
        UnitSnapshot unit = BaseUnitTest.unit();
        for (int gauge : new int[] { 25, 0 }) {
            unit.intStates[0] = gauge;
            unit.intStates[1] = 50;
            Bitmap bitmap = BaseUnitTest.draw(unit, 100 - unit.getOffsetX(), 100 - unit.getOffsetY());
            // width 20 centred on the unit, 4 high from 4 above it: half full is 10 wide
            assertEquals(gauge > 0 ? Color.WHITE : 0, bitmap.getPixel(100 - 5, 100 - 2));
            assertEquals(0, bitmap.getPixel(100 + 5, 100 - 2));
        }
    }
}
