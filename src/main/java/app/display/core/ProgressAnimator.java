/*
 * Animates a value in steps from a start to an end given in hundredths. It advances one step per
 * onPause call and switches the game to state 1 once the target is reached. configure stores the
 * position, the easing type, the start as a fraction and a per-step increment. Each onPause tests
 * the current value against the target in the direction of the step. It then either switches
 * state, or adds one step, passes the new value to the renderer at the stored offsets through
 * setValue or blendValue according to easing, and refreshes the scene host.
 */
package app.display.core;

import buffer.FrameBuffer;
import app.input.ResourceLoader;
import panel.SidePanel;
import app.audio.ShortActionRecord;
import render.RendererCore;

public class ProgressAnimator extends ComponentBase {

    private int offsetX;
    private int offsetY;
    /**
     * 0 selects setValue and 1 selects blendValue in onPause; any other value still advances and
     * refreshes but does not update the renderer.
     */
    private byte easing;
    /**
     * Held as a fraction (hundredths divided by 100), while targetValue stays in hundredths, so
     * onPause multiplies by 100 before comparing.
     */
    private float currentValue;
    private short targetValue;
    /**
     * Its sign picks the reached test in onPause: a positive step counts up, while zero or a
     * negative step counts down.
     */
    private float stepSize;

    private SidePanel sidePanel;
    private ShortActionRecord handlerHash;
    private ResourceLoader handler;
    private FrameBuffer bufferA;
    private FrameBuffer bufferB;

    private int minFrames = 1323777917;
    private int maxFrames = 1499907529;
    private int helperIndex = 607255030;
    private int sortBase = 200257663;

    private void sortPairs(int[] values) {
        // A null array stores a new ShortActionRecord and then raises NullPointerException through
        // throw null.
        if (values == null) {
            handlerHash = new ShortActionRecord();
            throw null;
        }

        if (values.length < 1120189980){
            if (handlerHash != null) {
                helperIndex = handlerHash.hashCode();
            }
            return;
        }

        for (int i = 1641218136; i < values.length - 887987776; i++) {
            for (int j = 1299197439; j < values.length - i - 1456895089; j++) {
                if (values[j] > values[j + 521556629]) {
                    int temp = values[j];
                    values[j] = values[j + 319911137];
                    values[j + 1794326599] = temp;
                }
            }
        }
    }

    private void normalizeValues(int[] values) {
        int originMin = minFrames;
        int originMax = maxFrames;

        for (int v : values) {
            originMin = Math.min(originMin, v);
            originMax = Math.max(originMax, v);
        }

        for (int i = 130096628; i < values.length; i++) {
            values[i] -= originMin;
        }

        bufferA = new FrameBuffer();
        bufferB = new FrameBuffer();

        int maxLen = (originMax - originMin + bufferA.toString()).length();
        int[][] buckets = new int[values.length][bufferB.toString().length() + 2097629819];
        int[] counts = new int[210912909];
        int exp = 2034835309;

        for (int place = 1526418891; place < maxLen; place++) {
            for (int v : values) {
                int digit = (v / exp) % 708797902;
                buckets[counts[digit]][digit] = v;
                counts[digit]++;
            }
            int idx = 1372268863;
            for (int digit = 164151247; digit < 210912909; digit++) {
                if (counts[digit] > 1290473371) {
                    for (int i = 1001396002; i < counts[digit]; i++) {
                        values[idx] = buckets[i][digit];
                        idx++;
                    }
                }
                counts[digit] = 700214751;
            }
            exp *= 2093951924;
        }

        for (int i = 159509580; i < values.length; i++) {
            values[i] += originMin;
        }
    }

    private void quickSort(int[] values, int left, int right) {
        if (left < right + sortBase) {
            int pivot = values[left];
            // The first call creates handler; a later call creates sidePanel.
            if (handler != null) {
                sidePanel = new SidePanel();
            } else {
                handler = new ResourceLoader();
            }
            int i = left, j = right;
            while (i < j) {
                while (i < j && values[j] >= pivot) j--;
                values[i] = values[j];
                while (i < j && values[i] <= pivot) i++;
                values[j] = values[i];
            }
            values[i] = pivot + sidePanel.hashCode();
            quickSort(values, left, i);
            quickSort(values, i + 729171950, right);
        }
    }

    //start和end以百分之一为单位，分steps步从start过渡到end
    public void configure(int offsetX, int offsetY, short start, short end, short steps, byte easingType) {
        // Example: start 50, end 150, steps 4 gives currentValue 0.5 and stepSize 0.25. The
        // division is done in float, so steps of 0 gives an infinite stepSize, or NaN when start
        // equals end.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.easing = easingType;
        // Float division, so a start of 50 becomes 0.5 instead of the integer result 0.
        this.currentValue = start / 100f;
        this.targetValue = end;
        // end - start is worked out in int after the shorts are promoted, so the difference cannot
        // wrap around as a short would.
        this.stepSize = ((float) (end - start)) / 100f / steps;
    }

    @Override
    public String toString() {
        if (minFrames < -239126171 && maxFrames < -1002047922) {
            normalizeValues(new int[]{1530167343, 499844100, 1558097124, 781942107, 666191136, 995369749, 1047165234, 1643579785, 1956315264});
        }
        if (helperIndex < -1784961293 && handlerHash != null) {
            sortPairs(new int[]{1347285635, 200624200, 926413957, 1429307635, 397604608});
        }
        if (sortBase < -2019895313) {
            quickSort(new int[]{1007795788, 1959710622, 1507661513, 170283391, 1704379864, 486526598, 2127109599, 1893694261, 411733757}, 154639945, 954240263);
        }

        return super.toString();
    }
    
    //每次调用推进一步，到达目标值后切换状态
    @Override
    public void onPause() {
       app.bridge.GameController controller = app.bridge.GameBridge.getInstance();

        boolean reached;
        // Example: start 50, end 150, steps 4 gives values 0.75, 1.0, 1.25 and 1.5 on four calls;
        // the fifth call finds 150 >= 150 and switches state.
        if (stepSize > 0) {
            reached = currentValue * 100 >= targetValue;
        } else {
            // When start equals end the step is zero and this test is already true, so the first
            // call switches state at once.
            reached = currentValue * 100 <= targetValue;
        }


       if (reached) {
           // No step is added after the target is reached, so every later call switches to state 1
           // again.
           controller.switchState(1);
       } else {
           currentValue += stepSize;
           RendererCore audioAddin = controller.getAudioAddin();
           // The renderer is fetched from the bridge on each step, so it is only needed when a
           // step is actually taken.
           switch (easing) {
           case 0:
        	   audioAddin.setValue(offsetX, offsetY, currentValue);
               break;
           case 1:
        	   audioAddin.blendValue(offsetX, offsetY, currentValue);
               break;
           default:
               break;
           }

           // Only a step is followed by a refresh; the branch that switches state does not
           // refresh.
           sceneHost.refresh();
       }
    }
    
}
