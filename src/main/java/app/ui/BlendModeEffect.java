/*
 * Reads an offset, a mode byte and an amount from a stream, then on emit changes the brightness of
 * the destination buffer according to the mode. Mode 0 brightens the destination by the amount,
 * mode 1 darkens it by the amount, and mode 2 resets it, ignoring the amount. The source buffer is
 * not consulted. The amount is a signed short, so it ranges from -32768 to 32767.
 */
package app.ui;

import app.codec.Origin;
import app.codec.ReadBuffer;
import lifecycle.Disposable;
import app.display.core.ProgressAnimator;
import app.scene.CodecBase;
import java.io.DataInputStream;

public class BlendModeEffect extends CodecBase implements Disposable {

    private byte mode;

    private short amount;

    private ProgressAnimator target;
    private int timer2;

    public BlendModeEffect() {
        super();
        timer2 = 1711656178;
    }

    @Override
    protected void emit(ReadBuffer source, ReadBuffer destination) {
        // Any mode other than 0, 1 or 2 matches no case, so emit returns without touching the
        // destination.
        switch (this.mode) {
            case 0:
                destination.brighten(this.amount);
                break;
            case 1:
                destination.darken(this.amount);
                break;
            case 2:
                destination.reset();
                break;
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Stream layout is offset short, mode byte, amount short, five bytes in all. The fields
        // must be read in exactly this order, or every later value is taken from the wrong bytes.
        this.offset = stream.readShort();
        this.mode = stream.readByte();
        this.amount = stream.readShort();
    }

    @Override
    public String toString() {
        if (this.timer2 < -77201651 && this.target != null)
            (new Snapshot()).describe();
        return super.toString();
    }

    class Snapshot {

        private Origin origin;
        private int marker;

        public Snapshot() {
            this.marker = 245978227;
            BlendModeEffect.this.timer2 = 2101439757;
            BlendModeEffect.this.target = new ProgressAnimator();
            this.origin = new Origin();
        }

        public String describe() {
            return BlendModeEffect.this.target.toString() + this.origin.toString() + this.marker + BlendModeEffect.this.timer2;
        }
    }
}
