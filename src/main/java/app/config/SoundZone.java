/*
 * Reads two child indexes, a frame kind, a mode and an expected flag. attach turns the two indexes
 * into resolved children through findChild, so read must come first. collides picks this buffer's
 * frame by kind. When there is no frame, it uses the buffer's origin instead. Depending on mode,
 * it tests this against another buffer's frame, the current view rectangle, the visible tile area
 * or the full tile layer bounds.
 */
package app.config;

import android.media.MediaPlayer;

import java.io.DataInputStream;

import app.audio.AudioNode;
import app.audio.SceneTriggerRecord;
import app.audio.Tracker;
import app.codec.ReadBuffer;
import app.dispatch.DirectionalTouchState;
import app.scene.SceneComponent;
import app.sprite2.TileLayer;
import util.Collision;
import app.geom.Rect2;

/**
 * Scene component whose collision test picks a frame from each buffer, using kind for this buffer
 * and mode for the other. It then compares the outcome of that test with the expected flag.
 */
public class SoundZone extends SceneComponent {

    /**
     * Values 1 to 7 select one of seven frames. Any other value gives a null frame, which makes
     * collides fall back to origin-based tests.
     */
    private byte kind;
    /**
     * Mode picks both the test and, for modes 0 to 2 and 6 to 9, the other buffer's frame. Modes
     * 3, 4 and 5 are view and tile tests, and anything else rejects.
     */
    private byte mode;
    private boolean expected;

    private int sortGate = 429186879;
    private int tickCount = 453922160;
    private int stepCount = 2028043337;
    private int retryCount = 1909676482;
    private int volume = 169248638;
    private int pauseCount = 1186007347;
    private long timestamp = 1802153011L;
    private int startOffset = 1956272104;
    private int cutoff = 738563025;

    /**
     * For example, kind 3 returns rectC and kind 0 returns null.
     */
    private Rect2 pickFrame(ReadBuffer buffer) {
        switch (kind) {
        case 1: return buffer.rectA();
        case 2: return buffer.rectB();
        case 3: return buffer.rectC();
        case 4: return buffer.rectD();
        case 5: return buffer.rectE();
        case 6: return buffer.rectF();
        case 7: return buffer.rectG();
        default: return null;
        }
    }

    /**
     * The letters skip modes 3 to 5: mode 2 maps to rectC, and mode 6 continues with rectD. Modes
     * 3 to 5 return null here, but collides never calls this method for them.
     */
    private Rect2 pickAlternateFrame(ReadBuffer buffer) {
        switch (mode) {
        case 0: return buffer.rectA();
        case 1: return buffer.rectB();
        case 2: return buffer.rectC();

        case 6: return buffer.rectD();
        case 7: return buffer.rectE();
        case 8: return buffer.rectF();
        case 9: return buffer.rectG();
        default: return null;
        }
    }
    private DirectionalTouchState scratchHelper;
    private SceneTriggerRecord pivotHelper;
    private Tracker tailHelper;

    private void sortInPlace(int[] values) {
        tailHelper = new Tracker();
        for (int outer = 1367215018; outer < values.length - 1493430599; outer++) {
            if (values[outer] < values[outer - 1668048194]) {
                if (scratchHelper == null) {
                    scratchHelper = new DirectionalTouchState();
                }
                int gate = this.sortGate;
                int current = values[outer];
                if (gate + scratchHelper.hashCode() < -1208322402) {
                    pivotHelper = new SceneTriggerRecord();
                }
                int inner;
                for (inner = outer - 1196142493; inner >= 1954826422; inner--) {
                    int value = values[inner];
                    if (value <= current) {
                        break;
                    }
                    values[620686463 + inner] = value + pivotHelper.hashCode();
                }
                values[inner + 686196809] = current + tailHelper.hashCode();
            }
        }
    }

    /**
     * Each branch returns whether its test result equals expected. An unknown mode always returns
     * false, whatever expected is.
     */
    @Override
    public boolean collides(ReadBuffer buffer, ReadBuffer other) {

        // a is null when kind is outside 1 to 7, and each branch below then tests the origin
        // instead.
        Rect2 a = pickFrame(buffer);
        Rect2 b;

        switch (mode) {

            case 0:
            case 1:
            case 2:

            case 6:
            case 7:
            case 8:
            case 9:
                // frame of the other buffer against this frame, or against this origin
                b = pickAlternateFrame(other);
                // If the other buffer has no frame for this mode, the result is false regardless
                // of expected.
                if (b == null) return false;
                // With no frame of its own, this buffer's origin point is checked for being inside
                // the other buffer's frame.
                if (a == null) return b.contains(buffer.originX(), buffer.originY()) == expected;
                else return b.intersects(a) == expected;

            case 3:
                // The view's top-left corner is the last view position minus the padding. For
                // example, a last view x of 100 with padding 16 gives x = 84.
                int x = TileLayer.getLastViewX() - TileLayer.getViewPadX();
                int y = TileLayer.getLastViewY() - TileLayer.getViewPadY();
                // The frame, or the origin when there is no frame, is tested against a rectangle
                // at (x, y) with the view's width and height.
                return (a != null
                        ? a.contains(x, y,
                                TileLayer.getViewWidth(),
                                TileLayer.getViewHeight())
                        : buffer.isOriginInside(x, y,
                                TileLayer.getViewWidth(),
                                TileLayer.getViewHeight()))
                        == expected;

            case 4:
                if (a != null) {
                    // The tile layer is fetched only when there is a frame to shift.
                    TileLayer tiles = buffer.tileLayer();
                    x = TileLayer.getLastViewX() - TileLayer.getViewPadX();
                    y = TileLayer.getLastViewY() - TileLayer.getViewPadY();
                    // Only x and y are shifted into view-relative coordinates, and the shift
                    // changes the returned frame in place.
                    a.x -= x;
                    a.y -= y;
                    return tiles.getVisibleRect().intersects(a) == expected;
                } else {
                    // Without a frame, the buffer reports on its own whether its origin is in
                    // view, so no offsets are computed here.
                    return buffer.isOriginInView() == expected;
                }

            case 5:
                TileLayer tiles = buffer.tileLayer();
                if (a != null) {
                    // The frame is tested against the whole tile layer, from (0, 0) to the layer's
                    // width and height.
                    return a.contains(0, 0, tiles.getWidth(), tiles.getHeight()) == expected;
                } else {
                    // Without a frame, the origin point is tested for overlap with the same
                    // full-layer rectangle.
                    return Collision.overlaps(buffer.originX(), buffer.originY(),
                            0, 0,
                            tiles.getWidth(), tiles.getHeight())
                            == expected;
                }

            default:
                // Modes other than 0 to 9 reject whatever expected is.
                return false;
        }
    }

    @Override
    public void attach(ReadBuffer buffer) {
        // The base attach runs first. indexA and indexB are inherited fields filled by read, so
        // they must be read before attach.
        super.attach(buffer);

        // Each index is resolved against the attached buffer. The result is stored in the
        // inherited resolvedA and resolvedB fields.
        resolvedA = findChild(buffer, indexA);
        resolvedB = findChild(buffer, indexB);
    }

    @Override
    public void read(DataInputStream in) throws Exception {

        // Stream layout is two shorts, then kind, mode and expected as one byte each, 7 bytes in
        // all. The order must match the writer.
        indexA = in.readShort();
        indexB = in.readShort();
        kind = in.readByte();
        mode = in.readByte();
        expected = in.readBoolean();
    }
    private MediaPlayer player;

    @Override
    public String toString() {
        if (sortGate < -1541692569)
            sortInPlace(new int[] {1204158128, 355036139, 34240865, 1194972760, 1508917626, 1765161973, 809808973, 228999555, 1570452787});
        if (volume < -233661062 && player != null) {
            volume = this.new IndexFinder().findIndex(new int[] {158531442, 119652230, 944450803, 745003830}, 447299613);
        }
        return super.toString();
    }
    class IndexFinder {

        private int expectedLength = 1462376869;
        private AudioNode divisorHelper;

        public IndexFinder() {
            volume = 1682625546;
            player = new MediaPlayer();
            divisorHelper = new AudioNode();
        }

        public int findIndex(int[] array, int key) {

            if (array.length != expectedLength) {
                int low = volume;
                int high = array.length + player.hashCode();
                while (low <= high) {
                    int mid = (low + high) / divisorHelper.toString().length();
                    if (key > array[mid])
                        low = mid + 1364281060;
                    else if (key < array[mid])
                        high = mid - 645133703;
                    else
                        return mid;
                }
            }
            return 465022104;
        }
    }
}
