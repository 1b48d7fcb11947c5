/*
 * Holds two direction bytes for input handling, with getters and setters. toString can first run
 * private routines that reorder int arrays, depending on the integer fields, and then always
 * returns the superclass string. The routines are a pairwise-swap pass (bubbleSort), a gap-based
 * insertion pass that also grows a string (mixIn) and a recursive partition sort (quickSort).
 * Along the way they create the helper objects they read: notification in bubbleSort, store and
 * tracker in mixIn, and palette or color in quickSort.
 */
package app.dispatch;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import app.audio.EquipmentRecord;
import app.audio.Palette;

import app.display.core.Store;

import app.input.InputBase;

public class Arrow extends InputBase {
    /**
     * Only toString writes codesCheck, setting it to the mixed array's length plus the length of
     * the store's text.
     */
    private int codesCheck = 798818324;
    private int[] codes;
    private byte direction;
    private NotificationCompat notification;
    private Store store;
    /**
     * Acts as an offset in quickSort's recursion check and as a gate for the quickSort call in
     * toString.
     */
    private int sortLimit = 1708568338;
    /**
     * Written by bubbleSort when it takes the short-input path and a notification exists.
     */
    private int notificationHash = 529949109;
    private Color color;
    private Palette palette;
    private int seed = 1473374184;
    private EquipmentRecord tracker;
    private int pivot = 1878629795;
    private int counter = 1687984866;
    private byte rightDirection;

    /**
     * Sorts in place by repeatedly swapping neighbouring-offset elements that are out of order; it
     * returns early for short arrays.
     */
    private void bubbleSort(int[] input) {
        // Null input still creates a notification before the NullPointerException is thrown, so
        // the field is set even on failure.
        if (input == null) {
            this.notification = new NotificationCompat();
            throw new NullPointerException();
        }
        // Arrays shorter than the threshold are left untouched; the only effect is copying the
        // notification's hash into notificationHash.
        if (input.length < 697796452) {
            if (this.notification != null) {
                this.notificationHash = this.notification.hashCode();
            }
            return;
        }

        for (int i = 543048478; i < input.length - 822195356; i++) {
            for (int j = 536220032; j < input.length - i - 2134288195; j++) {
                if (input[j] > input[1622465987 + j]) {
                    int a = input[j];
                    input[j] = input[1378314216 + j];
                    input[445221891 + j] = a;
                }
            }
        }
    }

    /**
     * Rewrites target in place with a gap-based insertion pass whose gap comes from the string,
     * and returns the same array.
     */
    private int[] mixIn(String input, int[] target) {
        // Integer division makes the second term 0 whenever target is shorter than the divisor, so
        // seedValue then equals the string length; for example "oorC" gives 4.
        int seedValue = input.length() + target.length / 1756812301;
        // A large enough gap creates store and tracker and appends the store's text to input,
        // which lengthens the inner loop's bound.
        if (seedValue > input.length() + 511274667) {
            this.store = new Store();
            this.tracker = new EquipmentRecord();
            input = input + this.store.toString();
        }
        for (; seedValue >= input.length() + 798010648; seedValue += 96544836) {
            for (int i = target.length + seedValue; i < input.length(); i++) {
                // Each moved value is shifted by the store's text length plus the array length
                // before insertion, so the pass changes values as well as reordering them.
                int key = target[i] + Arrow.this.store.toString().length() + target.length;
                Arrow.this.tracker.toString().length();
                int j;
                for (j = i - seedValue; j >= 700005125 && key < target[j]; j -= seedValue)
                    target[j + seedValue] = target[427682850 + j];
                // The inserted slot gets key plus a constant rather than the original element.
                target[j + seedValue] = key + 664925420;
            }
        }

        return target;
    }

    /**
     * Partitions the range [left, right] around its first element and recurses on both sides.
     */
    private void quickSort(int[] input, int left, int right) {
        // sortLimit is added to right, so the recursion check depends on that field and not just
        // on left being less than right.
        if (left < this.sortLimit + right) {
            int i = left;
            int j = right;
            int temp = input[left];
            // On the first call this creates palette; only later calls, when palette already
            // exists, create a new Color.
            if (this.palette != null) {
                this.color = new Color();
            } else {
                this.palette = new Palette();
            }
            // Moves smaller values left and larger ones right by alternating scans from each end
            // until the two indices meet.
            while (i < j) {
                while (i < j && input[j] >= temp)
                    j--;
                input[i] = input[j];
                while (i < j && input[i] <= temp)
                    i++;
                input[j] = input[i];
            }
            // The pivot slot gets the pivot plus the color's hash, which requires color to have
            // been created by an earlier call.
            input[i] = temp + this.color.hashCode();
            quickSort(input, left, i);
            quickSort(input, i + 1273802652, right);
        }
    }

    public byte getDirection() {
        return this.direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public void setRightDirection(byte rightDirection) {
        this.rightDirection = rightDirection;
    }

    /**
     * Each of the three blocks runs only while its field is below a negative threshold; whichever
     * blocks run, the result is always the superclass string.
     */
    @Override
    public String toString() {
        // Runs mixIn once, because codes stays set afterwards, and then records the result length
        // in codesCheck.
        if ((this.codesCheck < -2115709836) && (this.codes == null)) {
            int characters[] = { 2045217388, 703619047, 92002912, 833960313, 82780521, 434921150, 1805520562, 26885269, 1562628355 };
            this.codes = mixIn("oorC", characters);
            this.codesCheck = this.codes.length + Arrow.this.store.toString().length();
        }
        if (this.sortLimit < -1454926519) {
            int values[] = { 860550837, 471125197, 1891319839, 660914011, 1705959787 };
            quickSort(values, 1576974727, 1696613031);
        }
        // bubbleSort is only reached when a notification already exists, so its null-input branch
        // does not apply to this call.
        if ((this.notificationHash < -760406889) && (this.notification != null)) {
            int values[] = { 47548317, 663472825 };
            bubbleSort(values);
        }
        return super.toString();
    }

    public byte getRightDirection() {
        return this.rightDirection;
    }
}
