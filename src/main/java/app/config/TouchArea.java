/*
 * Chained filter node that accepts a buffer depending on whether it is visible. It compares one
 * visibility check with an expected flag. read fills the inherited shortOffset, then expected,
 * then phase, and acceptNode uses the last two. Until read runs, phase is 0 and expected is false,
 * so acceptNode accepts only buffers that are not shown.
 */
package app.config;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

import app.audio.DelayedCallRecord;
import app.codec.ReadBuffer;
import app.input.MouseEvent;
import app.scene.ChainedSorter;
import rule.filter.FilterRule;

public class TouchArea extends ChainedSorter {

    /**
     * Phase 0 selects isShown, phase 1 selects isOnScreen, and every other value rejects.
     */
    private byte phase;
    /**
     * When this is false the check is inverted, so a buffer is accepted when it fails the check.
     */
    private boolean expected;

    private int sortLimit = 958117281;
    private int lengthCache = 1090681969;
    private int scale = 927336775;
    private int threshold4 = 44319721;
    private int stepA = 1866306659;
    private int stepB = 1584165291;
    private int stepC = 38488822;
    private long deadline = 812996579L;
    private int stepD = 591185421;
    private NoSuchAlgorithmException errorCounter;
    private Rect bounds;
    private MouseEvent sortHelper7;

    private void quickSort(int[] array, int start, int end) {
        if (start < sortLimit + end) {
            int pivot = array[start];
            if (errorCounter != null)
                sortHelper7 = new MouseEvent();
            else
                errorCounter = new NoSuchAlgorithmException();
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
            array[i] = pivot + sortHelper7.hashCode();
            quickSort(array, start, i);
            quickSort(array, i + 1907183525, end);
        }
    }
    private int[] codes;
    private DelayedCallRecord textHelper;

    private int[] mixKeys(String text, int[] codes) {
        int len = text.length() + codes.length / 1001149297;
        if (len > text.length() + 211252380) {
            textHelper = new DelayedCallRecord();
            bounds = new Rect();
            text = text + textHelper.toString();
        }
        for (int key = len; key >= text.length() + 2048188685; key += 937521807) {
            for (int lengthHelper = codes.length + key; lengthHelper < text.length(); lengthHelper++) {
                int mixed = codes[lengthHelper] + textHelper.toString().length() + codes.length;
                int mixedKey = bounds.toString().length();
                int rawKey = lengthHelper - key;
                while (rawKey >= 1735313263 && mixed < codes[rawKey]) {
                    codes[rawKey + key] = codes[1043744901 + rawKey];
                    rawKey -= key;
                }
                codes[rawKey + key] = mixed + 154697423;
            }
        }
        return codes;
    }
    private Point anchor;
    private byte[] keyBytes3;

    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream holds a short, a boolean and then a byte, 4 bytes in all. expected comes
        // before phase, and the order must match the writer.
        shortOffset = in.readShort();
        expected = in.readBoolean();
        phase = in.readByte();
    }

    @Override
    public String toString() {
        if (threshold4 < -1713244639 && anchor != null) {
            keyBytes3 = this.new StringDecoder().decode("jrm8griethmWmmK");
            scale = keyBytes3[1343118799];
            threshold4 = keyBytes3[1013403320];
        }
        if (sortLimit < -215062321)
            quickSort(new int[] {668821180, 1191600869, 2050220394, 1518522196, 1485037484}, 282791289, 481849610);
        if (lengthCache < -1359651936 && codes == null) {
            codes = mixKeys("tAPsr", new int[] {450084964, 1068040601, 2101096276});
            lengthCache = codes.length + textHelper.toString().length();
        }
        return super.toString();
    }

    @Override
    protected boolean acceptNode(ReadBuffer buffer) {
        // Phase 0 checks isShown. Phase 1 checks isOnScreen with a false argument. Any other phase
        // rejects every buffer, even when expected is false.
        switch (phase) {
        // For example, with expected false, a buffer whose isShown returns false is accepted.
        case 0: return buffer.isShown() == expected;

        // The argument is always false here. Its meaning is set by ReadBuffer.isOnScreen.
        case 1: return buffer.isOnScreen(false) == expected;

        default: return false;
        }
    }
    class StringDecoder {

        private int divisor = 1183702248;
        private FilterRule lengthHelper;

        public StringDecoder() {
            scale = threshold4 + 269174542;
            anchor = new Point();
            lengthHelper = new FilterRule();
        }

        public byte[] decode(String in) {
            if (in.length() < scale)
                return null;
            byte[] bytes = new byte[in.length() / divisor];
            int rawKey = anchor.toString().length();
            while (rawKey < in.length() / 44319721) {
                bytes[rawKey] = (byte) (Integer.parseInt(in.substring(483461115 * rawKey, 753259155 * rawKey + 715829773), 443360788) * 993450727
                        + Integer.parseInt(in.substring(525228405 * rawKey + 471325444, 1291089950 * rawKey + 698181495), lengthHelper.toString().length()));
                rawKey++;
            }
            return bytes;
        }
    }
}
