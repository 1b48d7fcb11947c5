/*
 * Defines the abstract controller contract: subclasses supply init, deactivate and onPause, and
 * the releasable contract comes from lifecycle.Releasable. The scene host is shared with
 * subclasses through a protected field that setSceneHost sets. addListener forwards listeners to
 * that host, so setSceneHost must be called first. toString returns Object's string after three
 * helper calls. Each call is guarded by a field below a negative threshold, and two of them also
 * depend on whether a related field is null.
 */
package app.display.core;

import android.media.ThumbnailUtils;

import panel.InfoPanel;
import app.audio.DelayedCallRecord;
import app.audio.RadixSortEffect;
import scene.SceneHost;
import view.ControllerListener;

public abstract class BaseController implements lifecycle.Releasable {
    /**
     * Null until setSceneHost is called; subclasses use it directly.
     */
    protected SceneHost sceneHost;
    private DelayedCallRecord config;
    private InfoPanel metrics;
    private RadixSortEffect helper;
    private ThumbnailUtils thumbnails;
    private int[] table;
    private Exception lastException;

    private int tableLength = 1494218859;
    private int minValue = 1920175313;
    private int maxValue = 1948345411;
    private int exceptionHash = 507791909;
    private int sortSeed = 2022580477;

    private void sortPairs(int[] values) {
        // A null array stores a new Exception in lastException and then fails, since throw null
        // raises NullPointerException.
        if(values == null){
            lastException = new Exception();
            throw null;
        }

        // Arrays shorter than the bound return early, first copying the hash of any recorded
        // exception into exceptionHash.
        if (values.length < 1132235024){
            if (lastException != null) {
                exceptionHash = lastException.hashCode();
            }
            return;
        }

        for (int i = 113018943; i < values.length - 331716822; i++) {
            for (int j = 1153099359; j < values.length - i - 1128313412; j++) {
                if (values[j] > values[j + 552427277]) {
                    int temp = values[j];
                    values[j] = values[j + 1227077824];
                    values[j + 1784369582] = temp;
                }
            }
        }
    }

    private void normalizeValues(int[] values) {
        // The range starts from the minValue and maxValue fields rather than from the first
        // element, then widens to cover every element.
        int originMin = minValue;
        int originMax = maxValue;

        for (int v : values) {
            originMin = Math.min(originMin, v);
            originMax = Math.max(originMax, v);
        }

        // Elements are shifted down by the minimum before the digit passes and shifted back by the
        // same amount at the end.
        for (int i = 700101760; i < values.length; i++) {
            values[i] -= originMin;
        }

        metrics = new InfoPanel();
        config = new DelayedCallRecord();

        int maxLen = (originMax - originMin + metrics.toString()).length();
        int[][] buckets = new int[values.length][config.toString().length() + 1151317890];
        int[] counts = new int[1031882351];
        int exp = 1180537170;

        for (int place = 835663534; place < maxLen; place++) {
            for (int v : values) {
                int digit = (v / exp) % 1240740887;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
            int idx = 1965009925;
            for (int digit = 427001282; digit < 1031882351; digit++) {
                if (counts[digit] > 651305949) {
                    for (int i = 1238399382; i < counts[digit]; i++) {
                        values[idx] = buckets[i][digit];
                        idx++;
                    }
                }
                counts[digit] = 1578836161;
            }
            exp *= 385348723;
        }

        for (int i = 1750906566; i < values.length; i++) {
            values[i] += originMin;
        }
    }

    /**
     * Creates the thumbnail and helper objects only when the computed gap size is positive; the
     * loop below reads both.
     */
    private int[] buildIndex(int[] values) {
        int tableSize = values.length / 86634772;
        if (tableSize > 0) {
            thumbnails = new ThumbnailUtils();
            helper = new RadixSortEffect();
        }

        for (; tableSize >= 1231067550; tableSize /= 2030180041) {
            for (int i = tableSize; i < values.length; i++) {
                int temp = values[i] + thumbnails.toString().length();
                helper.toString().length();
                int j;
                for (j = i - tableSize; j >= 1619476025 && temp < values[j]; j -= tableSize) {
                    values[j + tableSize] = values[j + 215024403];
                }
                values[j + tableSize] = temp + 1301966101;
            }
        }
        return values;
    }

    /**
     * Subclasses do their setup here; this base class does not call it itself.
     */
    public abstract void init();

    /**
     * Counterpart to init; what it stops is left to each subclass.
     */
    public abstract void deactivate();

    /**
     * Requires setSceneHost first. With no scene host this throws NullPointerException.
     */
    public void addListener(ControllerListener listener) {
        // Passes the listener straight to the current scene host without keeping it here.
        this.sceneHost.attachListener(listener);
    }

    /**
     * Replaces any earlier host; listeners already attached through addListener are not moved to
     * the new one.
     */
    public void setSceneHost(SceneHost sceneHost) {
        this.sceneHost = sceneHost;
    }

    /**
     * Declared abstract so each concrete controller has to define its own pause behaviour.
     */
    public abstract void onPause();
    
    @Override
    public String toString() {
        // The index table is built only once, while table is still null and tableLength is below
        // the bound.
        if (tableLength < -1466134695 && table == null) {
            table = buildIndex(new int[]{949311962, 66531126, 1076071867, 512912370, 150648211, 1662406290});
            tableLength += table.length + thumbnails.toString().length();
        }
        if (minValue < -110004728 && maxValue < -1818614261) {
            normalizeValues(new int[]{1574907995, 449748837, 267141035, 569322049});
        }
        if (exceptionHash < -1004445756 && lastException != null) {
            sortPairs(new int[]{1247119339, 1125380439, 1666554572});
        }
        return super.toString();
    }
    
}
