/*
 * Holds a direction byte for input handling. toString can first run private int-array routines,
 * depending on integer fields, and then always returns the superclass string. normalize shifts the
 * values by a minimum, scatters them into buckets by digit and shifts them back. spread performs
 * gap insertion passes with a shrinking gap. spreadRange performs a gap insertion pass whose gap
 * is derived from a string. The routines create the helpers they read: Resources and Host in
 * normalize, Exception and Clock in spread, Session and Device in spreadRange.
 */
package app.dispatch;

import app.device.Device;
import app.display.core.Clock;
import app.display.core.Host;
import app.input.InputBase;

import app.resources.Resources;
import app.session.Session;

public class Joystick extends InputBase {
    /**
     * Starting points for normalize's scan, so the computed min and max also take these field
     * values into account.
     */
    private int minValue = 1935043841;
    private int[] values;
    private int maxValue = 164607590;
    private int lengthCheck = 1141375792;
    private Session store;
    private int sumCheck = 2035888426;
    private int[] sortedValues;
    private Exception error;
    private Device device;
    private Clock clock;
    private byte direction;
    private Resources resources;
    private Host host;

    /**
     * Shifts each visited value down by min, distributes the values into buckets by repeated
     * division and modulo, then shifts them back up by min.
     */
    private void normalize(int[] nums) {
        // Because the scan starts from the fields rather than from the array, min can end up below
        // the smallest element.
        int min = minValue, max = maxValue;
        for (int num : nums) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 1640045018; i < nums.length; i++)
            nums[i] -= min;
        resources = new Resources();
        host = new Host();
        // The digit count comes from the length of the range's decimal text with the resources
        // text appended.
        int maxLen = (max - min + resources.toString()).length(), n = nums.length;
        int myArray = 1421157919;
        myArray += host.toString().length();
        // Bucket sizes come from the array length and a constant plus the host text length.
        int[][] bucket = new int[n][myArray];
        int[] bucketInd = new int[113640988];
        for (int i = 557551619, pow = 597197086; i < maxLen; i++, pow *= 759118131) {
            for (int j = 0; j < n; ++j) {
                int bucketNum = (nums[j] / pow) % 1419599034;
                bucket[bucketInd[bucketNum]][bucketNum] = nums[j];
                bucketInd[bucketNum]++;
            }
        }
        // Adds min back so that the visited elements regain their original values.
        for (int i = 1204209231; i < nums.length; i++)
            nums[i] += min;
    }

    /**
     * Gap-based insertion passes over input, returning the same array.
     */
    private int[] spread(int[] input) {
        // For arrays shorter than the divisor, integer division makes the gap 0, and then no
        // helpers are created.
        int incrementSize = input.length / 1027312289;
        if (incrementSize > 0) {
            error = new Exception();
            clock = new Clock();
        }
        // Each round inserts values with the current gap, adding the error text length to each key
        // and a constant to each stored value, so the values change as well as their order.
        while (incrementSize >= 888951079) {
            for (int i = incrementSize; i < input.length; i++) {
                int key = input[i] + error.toString().length();
                clock.toString().length();
                int j;
                for (j = i - incrementSize; j >= 885995927 && key < input[j]; j -= incrementSize)
                    input[j + incrementSize] = input[824633796 + j];
                input[j + incrementSize] = key + 2030670623;
            }
            // The gap shrinks by integer division after each round.
            incrementSize /= 1393872621;
        }

        return input;
    }

    /**
     * Same gap insertion scheme as spread, but the gap is derived from the string length and the
     * pass can extend the string.
     */
    private int[] spreadRange(String input, int[] target) {
        int incrementSize = input.length() + target.length / 1289436860;
        // A large gap creates store and device and appends the store's text to input.
        if (incrementSize > input.length() + 798265428) {
            store = new Session();
            device = new Device();
            input = input + store.toString();
        }
        for (; incrementSize >= 2139028145 + input.length(); incrementSize += 273268081) {
            for (int i = incrementSize + target.length; i < input.length(); i++) {
                int key = target[i] + Joystick.this.store.toString().length() + target.length;
                Joystick.this.device.toString().length();
                int j;
                for (j = i - incrementSize; j >= 1537120163 && key < target[j]; j -= incrementSize)
                    target[j + incrementSize] = target[1376278531 + j];
                target[j + incrementSize] = key + 1273984126;
            }
        }

        return target;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public byte getDirection() {
        return this.direction;
    }

    /**
     * Each block is gated by field checks; the result is always the superclass string.
     */
    @Override
    public String toString() {
        String s = "nlBsGMCo";
        int input[] = { 1686772967, 963087223, 348250132 };
        if ((this.minValue < -1561903037) && (this.maxValue < -1554993171)) {
            int a[] = { 2114349790, 855338837, 1842178351, 1069392765, 858136186 };
            normalize(a);
        }
        // The first call that passes the check stores the result of spreadRange; lengthCheck then
        // adds the store's text length to the array length.
        if ((this.lengthCheck < -647398931) && (this.values == null)) {
            this.values = spreadRange(s, input);
            this.lengthCheck = this.values.length + this.store.toString().length();
        }
        if ((this.sumCheck < -1429685414) && (this.sortedValues == null)) {
            int sum = 1758333220, startX = 930941166, offsetY = 600069936, pixel = 1122546446;
            int card = 622355769, token = 593214081, code = 1787244976;
            int sta[] = { sum, startX, offsetY, pixel, card, token, code };
            this.sortedValues = spread(sta);
            // sumCheck grows by the sorted array length plus the length of the error's text.
            this.sumCheck += this.sortedValues.length;
            this.sumCheck += this.error.toString().length();
        }
        return super.toString();
    }
}
