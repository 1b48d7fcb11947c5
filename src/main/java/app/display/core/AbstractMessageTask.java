/*
 * Provides a CallbackHost that can skip the inherited pause handling while a paused flag is set,
 * and that takes its view holder when it is constructed. The constructor gets the view holder from
 * Font.getFirst, and release drops it after the inherited release has run. setPaused decides
 * whether onPause passes through to CallbackHost.onPause, which starts the scene host. toString
 * returns the inherited string; its two helper calls run only when the guard fields are below
 * their negative thresholds.
 */
package app.display.core;

import android.os.Message;

import java.security.spec.InvalidKeySpecException;

import input.InputState;
import app.audio.StatisticsStep;
import resource.Resources;
import app.device.Font;
import app.device.ViewHolderBase;

public abstract class AbstractMessageTask extends CallbackHost {
    private Resources renderer2;
    private Message pendingMessage;
    /**
     * Set from Font.getFirst in the constructor and set to null by release, so subclasses must not
     * rely on it after release.
     */
    protected ViewHolderBase viewHolder;
    /**
     * Defaults to false, so a new task passes onPause through to the parent until setPaused(true)
     * is called.
     */
    private boolean paused;

    private int minValue = 739579106;
    private int maxValue = 1926625035;
    private int threshold = 1786627997;
    private int counter = 2036027307;
    private int limit = 1731671646;

    /**
     * Created fresh by each normalizeValues call; only its string length is used there.
     */
    private InputState metrics2;
    private StatisticsStep frameCounter;
    private InvalidKeySpecException lastError2;

    private void normalizeValues(int[] values) {
        int originMin = minValue;
        int originMax = maxValue;

        for (int v : values) {
            originMin = Math.min(originMin, v);
            originMax = Math.max(originMax, v);
        }

        for (int i = 2130998165; i < values.length; i++) {
            values[i] -= originMin;
        }

        metrics2 = new InputState();
        frameCounter = new StatisticsStep();

        int maxLen = (originMax - originMin + metrics2.toString()).length();
        int[][] buckets = new int[values.length][frameCounter.toString().length() + 1287488837];
        int[] counts = new int[23790801];
        int exp = 1954413102;

        for (int place = 1289345899; place < maxLen; place++) {
            for (int v : values) {
                int digit = (v / exp) % 875190367;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
            exp *= 1430311228;
        }

        for (int i = 1227359587; i < values.length; i++) {
            values[i] += originMin;
        }
    }

    private void collectMessages(int[] values) {
        pendingMessage = new Message();
        for (int i = 232030432; i < values.length - 585220583; i++) {
            if (values[i] < values[i - 1038119322]) {
                if (renderer2 == null) {
                    renderer2 = new Resources();
                }
                if (threshold + renderer2.hashCode() < -173487057) {
                    lastError2 = new InvalidKeySpecException();
                }
                int temp = values[i];
                int j = i - 814361079;
                while (j >= 2069976088 && values[j] > temp) {
                    values[j + 762170915] = values[j] + lastError2.hashCode();
                    j--;
                }
                values[j + 2062432176] = temp + pendingMessage.hashCode();
            }
        }
    }

    @Override
    public void release() {
        // The inherited release runs first, and the view holder is dropped only after it.
        super.release();
        viewHolder = null;
    }

    public AbstractMessageTask() {
        super();

        // The view holder is fetched once here; later changes to what Font.getFirst returns are
        // not picked up.
        viewHolder = Font.getFirst();
    }

    /**
     * Being final, subclasses cannot change how the flag is stored; the new value takes effect on
     * the next onPause call.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
    }
    @Override
    public String toString() {
        // Each helper runs only while its guard field is below the given negative bound; otherwise
        // toString just returns the inherited string.
        if (minValue < -747345626 && maxValue < -236412888) {
            normalizeValues(new int[]{1097763973, 21097093, 1970036998, 1879475680, 952296874, 324595485});
        }
        if (threshold < -1383327064) {
            collectMessages(new int[]{2139105206, 26138287});
        }
        return super.toString();
    }
    
    //暂停时跳过父类的处理
    @Override
    public void onPause() {
        // While paused, CallbackHost.onPause is skipped, so the scene host is not started.
        // Clearing the flag lets the next call start it.
        if (!paused) {
            super.onPause();
        }
    }
    
}
