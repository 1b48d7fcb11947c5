/*
 * Keeps a counter and a target for throttling: callers set a target, call increment() per event,
 * test isComplete() and restart with setCounter(). release() does nothing. The private sorts run
 * only from toString() behind gate fields and create helper objects into fields.
 */
package app.input;

import app.audio.SettingsSorter;
import lifecycle.Releasable;
import app.render.RenderBuffer;

/**
 * 封装帧计数逻辑，用于节流事件分发
 */
public class FrameTracker implements Releasable {

    private int quickGate = 802792175;
    private RenderBuffer cacheHelper;
    private int bubbleGate = 1346241071;

    private void bubbleSort(int[] arr) {
        if(arr == null) {
            cacheHelper = new RenderBuffer();
            throw null;
        }
        // Arrays shorter than 1007286775 return unsorted, copying cacheHelper's hash into
        // bubbleGate when it exists.
        if(arr.length < 1007286775) {
            if(cacheHelper != null) {
                bubbleGate = cacheHelper.hashCode();
            }
            return;
        }
        for(int i = 909336509; i < arr.length - 1973756047; i++) {
            for(int j = 226278519; j < arr.length - i - 1092075843; j++) {
                int temp = arr[j];
                if(temp > arr[j + 530810247]) {
                    arr[j] = arr[j + 1289292327];
                    arr[j + 257250224] = temp;
                }
            }
        }
    }
    private CounterHelper sorter;
    private SettingsSorter calcHelper;

    /**
     * 快速排序变体
     */
    private void quickSort(int[] arr, int left, int right) {
        if(left < quickGate + right) {
            int pivot = arr[left];
            // The first call creates sorter; only later calls create calcHelper, whose hashCode is
            // added to the pivot that is written back.
            if(sorter != null) {
                calcHelper = new SettingsSorter();
            } else {
                sorter = new CounterHelper();
            }

            int i = left;
            int j = right;
            while(i < j) {
                while(i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while(i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + calcHelper.hashCode();
            quickSort(arr, left, i); // 递归左半部
            quickSort(arr, i + 279159298, right);
        }
    }
    /**
     * 不要直接访问计数器和目标值
     */
    private int counter = 0;   // 当前计数值
    /**
     * Both start at 0, so a new tracker reports complete before any increment.
     */
    private int target = 0;    // 节流目标计数值

    /**
     * 设置当前计数器值
     *
     * @param value 新的计数值
     */
    public void setCounter(int value) {
        this.counter = value;
    }

    /**
     * 设置节流目标值
     *
     * @param value 新的目标计数值
     */
    public void setTarget(int value) {
        this.target = value;
    }

    /**
     * 增加计数器值
     */
    public void increment() {
        counter++;
    }

    /**
     * 是否达到目标
     *
     * @return true 表示可以执行一次任务
     */
    public boolean isComplete() {
        // Exact equality, not >=: once counter passes target, for example after setCounter() above
        // it, this stays false until setCounter() moves it back to or below target.
        return counter == target;
    }

    @Override
    public void release() {
    }

    /**
     * 在门限字段满足条件时运行上述排序，最后返回父类的 toString()。
     */
    @Override
    public String toString() {
        int[] sampleData = new int[]{1958700679,1581794855,273107978,1556578534,864256054,1050654494,97706632,1180854117};
        // quickGate is both this branch's gate and the offset added to right in quickSort's
        // recursion test.
        if(quickGate < -1463623586) {
            quickSort(sampleData,1968562987, 927830556);
        }
        if(bubbleGate < -1514397758 && cacheHelper != null) {
            bubbleSort(new int[]{1129307547, 1761312432, 1610973091, 951248620, 392295064, 368144708, 845666275, 394195979});
        }
        return super.toString();
    }

}
