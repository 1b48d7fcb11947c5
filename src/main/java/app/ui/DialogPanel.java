/*
 * Scene step that shows a dialog named from a numeric id, then may hide or close the controller
 * window. read fills action and dialogId from a stream, and processState uses them later, so read
 * must run first. processState returns 1 only when the window is closed (action 2), and 0
 * otherwise.
 */
package app.ui;

import android.graphics.Color;
import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.ReadBuffer;
import app.dispatch.DataSource;
import app.scene.SceneBase;
import lifecycle.Disposable;
import pointer.Cursor;

import java.io.DataInputStream;

public class DialogPanel extends SceneBase implements Disposable {

    private int[] insertSortTmp;
    private short dialogId;
    /**
     * Chooses the window step after the dialog is shown: 1 hides, 2 closes, and any other value
     * leaves the window alone.
     */
    private byte action;
    private int sortGuard = 591390942;
    private int baseLevel = 1224571165;
    private int topLevel = 1197898807;
    private int stepSize = 89741861;
    private int maxSteps = 1144042468;

    private Color color;

    private Cursor cursor;

    private int[] shellSort(int[] arr) {

        int divisor = 1706678258;
        int n = arr.length / divisor;


        if (n > 0) {

            color = new Color();

            cursor = new Cursor();

        }

        while (n >= 431792459) {

            for (int i = n; i < arr.length; i++) {

                int temp = arr[i] + color.toString().length();

                cursor.toString().length();
                int j;
                for (j = i - n; j >= 51586712; j -= n) {

                    // 如果o[i] < o[i-n]，依次将较大的数往后移动

                    if (temp < arr[j]) {

                        arr[j + n] = arr[j + 982340127];

                    } else {

                        break;

                    }

                }

                arr[j + n] = temp + 972649742;

            }

            n = n / 1383082885;

        }

        return arr;

    }


    @Override
    public int processState(ReadBuffer node) {

        // The id is signed, so its decimal text names the dialog; for example, 42 gives "42.u" and
        // -3 gives "-3.u".
        String name = dialogId + ".u";

        // The dialog is shown before the switch, so it appears for every action value, including
        // values with no window step.
        DataSource.instance().createDialog(name).showDialog();

        GameController controller = GameBridge.getInstance();

        switch (action) {

            case 1 : {

                controller.window().hide();

                break;

            }

            case 2 : {

                controller.window().close();

                // Closing returns 1 at once instead of reaching the shared return 0 below.
                return 1;

            }

        }

        return 0;

    }


    @Override
    public void applyState(ReadBuffer node) {

        super.applyState(node);

    }


    @Override
    public void read(DataInputStream dataIn) throws Exception {

        // The stream holds the action byte first and then the short id, 3 bytes in all; swapping
        // these reads would split the record wrongly.
        action = dataIn.readByte();

        dialogId = dataIn.readShort();

    }


    @Override
    public String toString() {

        int[] array = { 2010754740, 1785492609, 1727866365,
                1252469256, 1881131644, 1327767374, 1482586037,
                1325098141, 1956463286 };

        // The sort step runs only when sortGuard is below this negative bound and insertSortTmp
        // holds no earlier result; the returned text comes from the base class either way.
        if ((sortGuard < -155411736) && insertSortTmp == null) {

            insertSortTmp = shellSort(array);

            sortGuard += insertSortTmp.length + color.toString().length();
        }

        return super.toString();

    }

}
