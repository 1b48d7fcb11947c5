/*
 * Checks that a save trigger of mode 2 stores only the system-variable stats and that loading the
 * system-variables record through the RecordManager puts them back. Stats that are not system
 * variables keep the values they had just before the load.
 */
package gamedata;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.audio.SceneTriggerRecord;
import app.bridge.GameBridge;
import app.codec3.GameData;
import app.codec3.GameDataFile;
import app.codec3.Loadable;
import scene.core.RecordManager;

@RunWith(RobolectricTestRunner.class)
public class StatRecordTest {

    private static int value(Loadable[] stats, int i) {
        return ((StatRecord) stats[i]).getValue();
    }

    @Test
    public void systemVariablesAreSavedByTheTriggerActionAndRestoredThroughTheRecordManager() throws Exception {
        // install() runs before the activity is built, so the setup that follows sees what it
        // installs.
        GameDataFile.install();
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        GameData data = bridge.getGameDataAddin();
        Loadable[] stats = data.getStatArray();
        // the start values of the file (kinds 0, 1, 3, 4)
        assertEquals(11, value(stats, 0));
        assertEquals(44, value(stats, 3));
        RecordManager records = bridge.getSceneAddin().getRecordManager();

        // the system variables (kinds 0 and 3), saved by a trigger action of mode 2
        ((StatRecord) stats[0]).setValue(5);
        ((StatRecord) stats[2]).setValue(6);
        SceneTriggerRecord saveVariables = new SceneTriggerRecord();
        saveVariables.read(new DataInputStream(new ByteArrayInputStream(new byte[] { 2 })));
        // The trigger is executed with no context and returns 0.
        assertEquals(0, saveVariables.execute(null));
        // Every stat is set to -1 before the load, so a restored value cannot be mistaken for an
        // untouched one.
        for (Loadable stat : stats)
            ((StatRecord) stat).setValue(-1);
        records.load(bridge.getSuperSystemVariatesRecordID(), -1, ".eH5osgGjwSsP");
        assertEquals(5, value(stats, 0));
        assertEquals(-1, value(stats, 1));
        assertEquals(6, value(stats, 2));
        // With kinds ordered 0, 1, 3, 4, indexes 0 and 2 are the system variables and come back as
        // 5 and 6; indexes 1 and 3 keep -1.
        assertEquals(-1, value(stats, 3));
    }
}

