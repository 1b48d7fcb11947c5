/*
 * Reads every shape set from the shape asset in one pass when the engine loads it. It keeps the
 * sets as a jagged array indexed by set and then by direction, and release empties them. A failed
 * read leaves the previous sets in place, because the new array is swapped in only after the whole
 * asset has been read.
 */
package app.shape;

import app.bridge.GameController;
import app.device.AssetIo;
import app.loader.BaseLoader;
import host.Host;
import java.io.DataInputStream;

/**
 * Loader of the shape sets: set pos holds one Shape per direction (TextLabel.setShape picks
 * getShapes(pos)[dir]). Asset layout: short set count, then per set a byte direction count and
 * that many shape records.
 */
public class ShapeSource extends BaseLoader {

    private Shape[][] sets = new Shape[0][];

    @Override
    public void attach(Host host, Object obj) {
    }

    @Override
    public void load(GameController controller) {
        try {
            DataInputStream in = new DataInputStream(
                    AssetIo.open(AssetIo.appendShapePath(new StringBuilder()).toString()));
            Shape[][] loaded = new Shape[in.readShort()][];
            for (int i = 0; i < loaded.length; i++) {
                loaded[i] = new Shape[in.readByte()];
                for (int d = 0; d < loaded[i].length; d++) {
                    loaded[i][d] = new Shape();
                    loaded[i][d].read(in);
                }
            }
            in.close();
            sets = loaded;
        } catch (Exception e) {
            // Like a script that fails to load, a missing shape asset is printed and leaves no sets.
            e.printStackTrace();
        }
        // Registration runs whether or not the asset was read.
        register(this);
    }

    /**
     * Returns the stored array itself; a pos outside the loaded sets throws
     * ArrayIndexOutOfBoundsException.
     */
    public Shape[] getShapes(short pos) {
        return sets[pos];
    }

    @Override
    public void release() {
        sets = new Shape[0][];
    }
}
