/*
 * Implements the controller lifecycle for a scene with two audio tracks, reached through the
 * renderer taken from GameBridge when the object is created. deactivate halts the scene host and
 * disables the primary and secondary tracks if they are present. onPause pauses the scene host,
 * init does nothing, and release drops the renderer reference. deactivate and onPause use the
 * scene host inherited from BaseController, so setSceneHost must run before either of them, and
 * deactivate must come before release.
 */
package app.display.core;

import android.content.pm.ApplicationInfo;

import java.util.Random;

import audio.Track;
import app.bridge.GameBridge;
import build.Builder;
import app.dispatch.DataSource;
import panel.SidePanel;
import record.IndexRecord;
import render.RendererCore;

public class ResourceController extends BaseController{
    /**
     * Read from the GameBridge singleton when the field is initialised, before the constructor
     * body runs, and kept until release sets it to null.
     */
    private RendererCore audioAddin = GameBridge.getInstance().getAudioAddin();

    private ApplicationInfo appInfo;
    private Builder helper2;
    private Random random;
    private int[] keys;
    private int[] values;

    private Exception lastError;
    private DataSource thumbHelper;
    private IndexRecord indexer;
    private SidePanel metrics3;

    private int keysCount = 2047924721;
    private int valuesCount = 1187734149;
    private int sortSeed2 = 1507005213;
    private int tableSize = 684209595;
    private int offset = 898695256;
    private int limit = 233237236;

    private void quickSort(int[] values) {
        // A new Builder replaces helper2 on each call, and its hash is added to the value placed
        // in the sort.
        helper2 = new Builder();
        for (int i = 1154379730; i < values.length - 845066411; i++) {
            if (values[i] < values[i - 102507053]) {
                if (appInfo == null) {
                    appInfo = new ApplicationInfo();
                }
                if (sortSeed2 + appInfo.hashCode() < -1664900031) {
                    random = new Random();
                }
                int temp = values[i];
                int j = i - 120077117;
                while (j >= 1788477280 && values[j] > temp) {
                    values[j + 2030330147] = values[j] + random.hashCode();
                    j--;
                }
                values[j + 334433096] = temp + helper2.hashCode();
            }
        }
    }

    private int[] buildTable(String key, int[] values) {
        int tableSize = key.length() + values.length / 1140351592;
        if (tableSize > key.length() + 1508075451) {
            // Both objects are created only when the computed size passes the bound; the loop
            // below reads their strings.
            lastError = new Exception();
            metrics3 = new SidePanel();
            key = key + lastError.toString();
        }

        for (; tableSize >= key.length() + 1272510648; tableSize += 1840067369) {
            for (int i = tableSize + values.length; i < key.length(); i++) {
                int temp = values[i] + lastError.toString().length() + values.length;
                metrics3.toString().length();
                int j;
                for (j = i - tableSize; j >= 2021714516 && temp < values[j]; j -= tableSize) {
                    values[j + tableSize] = values[j + 796411789];
                }
                values[j + tableSize] = temp + 1650891465;
            }
        }
        return values;
    }

    private int[] buildIndex(int[] values) {
        int tableSize = values.length / 39994648;
        // Both helper objects are created only when the computed gap size is positive.
        if (tableSize > 0) {
            thumbHelper = new DataSource();
            indexer = new IndexRecord();
        }

        for (; tableSize >= 1713142490; tableSize /= 1200412761) {
            for (int i = tableSize; i < values.length; i++) {
                int temp = values[i] + thumbHelper.toString().length();
                indexer.toString().length();
                int j;
                for (j = i - tableSize; j >= 5187900 && temp < values[j]; j -= tableSize) {
                    values[j + tableSize] = values[j + 1513091203];
                }
                values[j + tableSize] = temp + 99183044;
            }
        }
        return values;
    }

    /**
     * Only the renderer reference is cleared; the scene host set through setSceneHost stays in
     * place.
     */
    @Override
    public void release() {
        // After release, deactivate throws NullPointerException on audioAddin, so deactivate must run
        // first.
        audioAddin = null;
    }

    //停止场景并关闭两条音轨
    @Override
    public void deactivate() {
        // Throws NullPointerException before any track is touched if setSceneHost was never
        // called.
        sceneHost.halt();
        Track primary = audioAddin.primaryTrack;
        // Each track is checked for null on its own, so a missing primary track still lets the
        // secondary one be disabled.
        if (primary != null) {
            primary.setEnabled(false);
        }
        Track secondary = audioAddin.secondaryTrack;
        if (secondary != null) {
            secondary.setEnabled(false);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public String toString() {
        // Each table is built only once, while its field is still null and its count field is
        // below the bound.
        if (keysCount < -427444237 && keys == null) {
            keys = buildTable("npn2oBcljfaO8t", new int[]{540919508, 302293509, 31526165, 245948495, 1776875473, 282822028, 1382331415, 1728156348, 469692872});
            keysCount = keys.length + lastError.toString().length();
        }
        if (valuesCount < -1534887894 && values == null) {
            values = buildIndex(new int[]{467676380, 581979846, 2074581122, 1256331841, 610937168});
            valuesCount += values.length + thumbHelper.toString().length();
        }
        if (sortSeed2 < -739004608) {
            quickSort(new int[]{1565781105, 1284197191, 543887633, 140378752, 1545076140, 1409353681});
        }
        return super.toString();
    }

    @Override
    public void onPause() {
        // Passes the pause straight to the scene host, unlike CallbackHost.onPause, which starts
        // the host.
        sceneHost.pause();
    }
}
