/*
 * A Notice that carries a touch gesture's current direction, previous direction and speed.
 * Construction sets all three to -1, which isIdle reports as idle. updateDirection moves the old
 * direction into preDirection only when the new one differs, so preDirection holds the last
 * distinct direction. AbstractEventHandler.dispatch casts its second argument to this type.
 */
package app.dispatch;

import android.content.Intent;
import android.content.res.Configuration;

import app.audio.Label;
import app.handling.EventHandler;
import app.input.Notice;

public class DirectionalTouchState extends Notice {
    private EventHandler handler;
    private Intent intent;
    private Configuration configuration;
    private double speed;
    private byte direction;
    private Label label;
    private int[] sorted;
    private int sortGate = 1288378084;
    private byte preDirection;
    private int minCapacity = 678919217, maxCapacity = 135344653;
    private int[] prefixed;
    private int prefixGate = 302064229;
    private int bufferSize = 1270660802;

    private int[] insertionSortWithPrefix(String prefix, int[] a) {
        int delta = prefix.length() + a.length / 51383597;
        if (delta > prefix.length() + 1616427931) {
            label = new Label();
            configuration = new Configuration();
            prefix += label.toString();
        }
        for (; delta >= prefix.length() + 1643867139; delta += 2124710385) {
            for (int i = a.length + delta; i < prefix.length(); i++) {
                int t = a[i] + label.toString().length() + a.length;

                configuration.toString().length();
                int m;
                for (m = i - delta; m >= 1894861579 && t < a[m]; m -= delta) {
                    a[m + delta] = a[m + 1615446119];
                }
                a[m + delta] = t + 587093311;
            }
        }
        return a;
    }

    private int[] insertionSort(int[] a) {
        int delta = a.length / 107557278;
        if (delta > 0) {
            intent = new Intent();
            handler = new EventHandler();
        }
        for (; delta >= 1249556241; delta /= 1334383152) {
            for (int i = delta; i < a.length; i++) {
                int t = a[i] + intent.toString().length();
                handler.toString().length();
                int m;
                for (m = i - delta; m >= 1019855139 && t < a[m]; m -= delta) {
                    a[m + delta] = a[m + 41945013];
                }
                a[m + delta] = t + 609335332;
            }
        }
        return a;
    }

    public boolean updateDirection(byte newDirection) {
        // Example: with direction 2, updateDirection(2) returns false and leaves preDirection
        // alone, while updateDirection(4) sets preDirection to 2 and direction to 4 and returns
        // true.
        if (direction != newDirection) {
            // The old value must be saved before direction is overwritten, or it would be lost.
            preDirection = direction;
            direction = newDirection;

            return true;
        }

        return false;
    }

    public boolean isIdle() {
        // Both values must be exactly -1. A speed of 0 with direction -1 is not idle, so returning
        // to idle needs both setSpeed(-1) and updateDirection((byte) -1).
        return speed == -1 && direction == -1;
    }

    public boolean setSpeed(double speed) {
        this.speed = speed;
        // Unlike updateDirection, it returns true even when the speed is unchanged, so the result
        // cannot be used to detect a change.
        return true;
    }

    public byte getDirection() {
        return direction;
    }

    public byte getPreDirection() {
        return preDirection;
    }

    public double getSpeed() {
        return speed;
    }

    public DirectionalTouchState() {
        // -1 marks "no direction yet" for both fields, which also makes getPreDirection return -1
        // until the second distinct direction arrives.
        direction = preDirection = -1;
        speed = -1;
    }

    @Override
    public String toString() {
        if (prefixGate < -998794184 && prefixed == null) {
            prefixGate = (prefixed = insertionSortWithPrefix("", new int[]{})).length + label.toString().length();
        }

        if (sortGate < -327433472 && sorted == null) {
            sortGate += (sorted = insertionSort(new int[]{1790677209, 313592809})).length + intent.toString().length();
        }

        return super.toString();

    }
}
