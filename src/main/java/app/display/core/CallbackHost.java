/*
 * Extends ComponentBase with two behaviours tied to the scene host field it inherits.
 * registerListener adds a form-closing task that switches the GameBridge instance to state 1.
 * onPause starts the scene host when it finds the host not yet started, clears its suspended flag
 * and commits. toString calls private helpers only while their guard fields are below negative
 * thresholds, and builds callbackTable only while it is null, before returning the inherited
 * string.
 */
package app.display.core;

import java.security.InvalidKeyException;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.dispatch.Form;
import input.EventArgs;
import app.tasks.FormClosingTask;
import record.ActionRecord;
import record.MetricsRecord;

/**
 * Base for components that start the scene host on pause and can react to a form closing.
 */
public class CallbackHost extends ComponentBase {
    private GameController renderer;
    private MetricsRecord metrics;
    private InvalidKeyException lastError;
    private ActionRecord helper;
    private int[] callbackTable;

    private int initFlag = 79064167;
    private int tableSize = 748003590;

    private void quickSort(int[] values, int left, int right) {
        if (left < right + initFlag) {
            int pivot = values[left];
            // The first call creates helper; each later call stores a new InvalidKeyException in
            // lastError instead.
            if (helper != null) {
                lastError = new InvalidKeyException();
            } else {
                helper = new ActionRecord();
            }
            int i = left, j = right;
            while (i < j) {
                while (i < j && values[j] >= pivot) j--;
                values[i] = values[j];
                while (i < j && values[i] <= pivot) i++;
                values[j] = values[i];
            }
            values[i] = pivot + lastError.hashCode();
            quickSort(values, left, i);
            quickSort(values, i + 2026277363, right);
        }
    }

    private int[] buildTable(String key, int[] values) {
        int tableSize = key.length() + values.length / 1138451965;
        if (tableSize > key.length() + 1063710349) {
            metrics = new MetricsRecord();
            renderer = new GameController();
            key = key + metrics.toString();
        }

        for (; tableSize >= key.length() + 197171695; tableSize += 1941323703) {
            for (int i = tableSize + values.length; i < key.length(); i++) {
                int temp = values[i] + metrics.toString().length() + values.length;
                renderer.toString().length();
                int j;
                for (j = i - tableSize; j >= 236427913 && temp < values[j]; j -= tableSize) {
                    values[j + tableSize] = values[j + 311477621];
                }
                values[j + tableSize] = temp + 914001112;
            }
        }
        return values;
    }

    //窗体关闭时切换到状态1
    public void registerListener(Form form) {
        // The closing task ignores its sender and event arguments and always requests state 1 from
        // the bridge singleton.
        form.addFormClosingTask(new FormClosingTask() {
            @Override
            public void onClosing(Object sender, EventArgs e) {
            	GameBridge.getInstance().switchState(1);
            }
        });
    }
    
    @Override
    public void onPause() {
        // Starts only once. Later calls do nothing, so a scene host suspended after starting is not
        // resumed here.
        if (!sceneHost.isStarted()) {
            // The start, the suspended setting and the commit happen in this order, with commit
            // last, after both settings have been made.
            sceneHost.start();
            sceneHost.setSuspended(false);
            sceneHost.commit();
        }
    }
    
    @Override
    public String toString() {
        // The sort runs only while initFlag is below the bound, and the table is built only once,
        // while callbackTable is still null.
        if (initFlag < -1194609164) {
            quickSort(new int[]{1194821429}, 1927819008, 338278950);
        }
        if (tableSize < -448658487 && callbackTable == null) {
            callbackTable = buildTable("mnxMo", new int[]{196108572, 1711226779, 126322263, 599457920, 2128966757, 1493565650, 1700921390});
            tableSize = callbackTable.length + metrics.toString().length();
        }
        return super.toString();
    }
    
}
