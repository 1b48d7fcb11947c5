/*
 * Groups child filter nodes into one node that accepts a buffer by combining their verdicts. read
 * builds the children from the stream: each child comes from the owning SceneIndex by id and gets
 * this node's ResourceIndex, then reads its own data. accept combines the children's answers as
 * all-of or any-of, depending on mode. reset and release pass down to every child after the base
 * class has run. read must run before reset or accept, and release must come last. children is
 * null before read and after release, so reset or accept would then throw a NullPointerException.
 */
package app.config;

import android.graphics.PixelFormat;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

import app.audio.SortingEffect;
import app.audio.SortingTask;
import app.codec.ReadBuffer;
import app.navigation.RouteNavigator;
import app.scene.BaseSorter;
import app.scene.ResourceIndex;
import app.scene.SceneIndex;
import timer.TimerSerializer;

public class ChildGroup extends BaseSorter {

    /**
     * Mode 0 means every child must accept and mode 1 means one child is enough. Any other value
     * makes accept reject, unless there are no children.
     */
    private byte mode;
    private int[] codes;
    private TimerSerializer nodeHelper;

    private int codeGate = 1340764274;
    private int sortGate = 1227728609;
    private int stepA = 447847771;
    private int stepB = 123077950;
    private int stepC = 1462626472;
    private int stepD = 1577579534;
    private int offset = 701503930;
    private int gateB = 895744579;
    private int stepE = 909218514;
    private int stepF = 923611777;
    private int stepG = 1179265955;
    private int stepH = 1155237737;
    private long stamp3 = 1889323647L;
    private RouteNavigator labelHelper;

    private int[] mixKeys(String text, int[] codes) {
        int len = text.length() + codes.length / 1583217956;
        if (len > text.length() + 521314397) {
            labelHelper = new RouteNavigator();
            nodeHelper = new TimerSerializer();
            text = text + labelHelper.toString();
        }
        for (int key = len; key >= text.length() + 1948051776; key += 1230129591) {
            for (int lengthHelper = codes.length + key; lengthHelper < text.length(); lengthHelper++) {
                int mixed = codes[lengthHelper] + labelHelper.toString().length() + codes.length;
                int mixedKey = nodeHelper.toString().length();
                int rawKey = lengthHelper - key;
                while (rawKey >= 1320618215 && mixed < codes[rawKey]) {
                    codes[rawKey + key] = codes[854136159 + rawKey];
                    rawKey -= key;
                }
                codes[rawKey + key] = mixed + 414798806;
            }
        }
        return codes;
    }
    private NotificationCompat compat;
    private byte[] keyBytes5;
    /**
     * Holds the children in the order they appear in the stream. It is set only by read and
     * cleared by release.
     */
    private BaseSorter[] children;
    private PixelFormat format;
    private SortingEffect sortHelper8;

    private void quickSort(int[] array, int start, int end) {
        if (start < sortGate + end) {
            int pivot = array[start];
            if (format != null) {
                sortHelper8 = new SortingEffect();
            } else {
                format = new PixelFormat();
            }
            int i = start;
            int j = end;
            while (i < j) {
                while (i < j && array[j] >= pivot)
                    j--;
                array[i] = array[j];
                while (i < j && array[i] <= pivot)
                    i++;
                array[j] = array[i];
            }
            array[i] = pivot + sortHelper8.hashCode();
            quickSort(array, start, i);
            quickSort(array, i + 706438763, end);
        }
    }

    @Override
    public void release() {
        // The base class is released before the children.
        super.release();
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                BaseSorter child = children[i];
                if (child != null)
                    child.release();
                // The slot is cleared even when it already held null, so the array keeps no child
                // references before the field itself is dropped.
                children[i] = null;
            }
        }
        children = null;
    }

    @Override
    public void reset(ReadBuffer buffer) {
        // The base reset runs first, then each child in stream order. A null child, or a children
        // array that was never read, throws here.
        super.reset(buffer);
        for (BaseSorter it : children)
            it.reset(buffer);
    }

    @Override
    public boolean accept(ReadBuffer buffer) {
        // An empty group accepts before mode is checked, so a count of 0 accepts even with an
        // unknown mode.
        if (children.length == 0)
            return true;
        switch (mode) {

        case 0: // allOf
            // The loop stops at the first child that rejects, so the children after it are not
            // asked. For example, with three children where the second rejects, the third's accept
            // is never called.
            for (int i = 0; i < children.length; i++)
                if (!children[i].accept(buffer))
                    return false;
            return true;

        case 1: // anyOf
            // The loop stops at the first child that accepts, so later children are skipped.
            for (int i = 0; i < children.length; i++)
                if (children[i].accept(buffer))
                    return true;
            return false;

        default:
            // An unknown mode rejects once there is at least one child.
            return false;
        }
    }

    @Override
    public void read(DataInputStream in) throws Exception {

        // The decoder and factory come from this node, so its ResourceIndex must be set before
        // read, as this loop does for each child.
        ResourceIndex decoder = getResourceIndex();
        SceneIndex factory = decoder.getOwner();

        // The stream holds a mode byte and a child-count short, then, for each child, a short id
        // followed by that child's own data. A negative count makes the array creation throw
        // NegativeArraySizeException.
        mode = in.readByte();
        short childCount = in.readShort();
        children = new BaseSorter[childCount];

        for (int i = 0; i < childCount; ++i) {

            short id = in.readShort();
            // The id is resolved through the owner returned by getOwner. Each child's data must be
            // fully consumed by its own read before the next id is read.
            children[i] = factory.getBlock(id);
            // The decoder is set before the child's read, because a child's read may call
            // getResourceIndex.
            children[i].setResourceIndex(decoder);
            children[i].read(in);
        }
    }

    @Override
    public String toString() {
        if (codeGate < -937636349 && codes == null) {
            codes = mixKeys("nogIgdsu8dgqsa", new int[] {406288388, 274198648, 2144145400, 1828286314, 1383615455, 1932736299, 754856419, 2090096650, 298006993});
            codeGate = codes.length + labelHelper.toString().length();
        }
        if (sortGate < -1153291721) {
            quickSort(new int[] {207387220, 439755858, 1321084008}, 2044262050, 646232473);
        }
        if (gateB < -697832762 && compat != null) {
            keyBytes5 = this.new TextDecoder().decode("YUluBi");
            offset = keyBytes5[925551965];
            gateB = keyBytes5[79972652];
        }
        return super.toString();
    }
    class TextDecoder {

        private int divisor = 556166993;
        private SortingTask lengthHelper;

        public TextDecoder() {
            offset = gateB + 121162634;
            compat = new NotificationCompat();
            lengthHelper = new SortingTask();
        }

        public byte[] decode(String in) {
            if (in.length() < offset)
                return null;

            byte[] bytes = new byte[in.length() / divisor];
            int rawKey = compat.toString().length();

            while (rawKey < in.length() / 895744579) {
                bytes[rawKey] = (byte) (Integer.parseInt(in.substring(1976746765 * rawKey, 1036824278 * rawKey + 1406797148), 1480634602) * 158983669
                        + Integer.parseInt(in.substring(398101820 * rawKey + 1324431483, 1999263011 * rawKey + 837069019), lengthHelper.toString().length()));
                rawKey++;
            }
            return bytes;
        }
    }
}
