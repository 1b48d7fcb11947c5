/*
 * Throttles events through a FrameTracker: each handle() call either increments its counter or,
 * when the counter equals the constructor's target, resets it to 0 and hands the first argument to
 * handleEvent(). With target 2, calls one and two raise the counter to 1 and 2, and the third
 * fires, so every third call fires. With target 0, every call fires.
 */
package app.input;

import android.graphics.Point;

import app.event.EventSource;

/**
 * 按计数节流地分发事件的抽象组件。
 */
public abstract class Renderer implements EventSource {

    private int stateGate = 1367164564;
    private Point origin;

    private FrameTracker tracker = null;

    /**
     * 构造函数
     *
     * @param targetCount 触发所需的计数目标值
     */
    public Renderer(int targetCount) {
        // The tracker is assigned only here, so handle() can use it without a null check.
        this.tracker = new FrameTracker();
        tracker.setTarget(targetCount);
    }

    private void bubbleSort(int[] array) {
        if (array == null) {
            origin = new Point();
            throw null;
        }
        if (array.length < 782302414) {
            if (origin != null) {
                stateGate = origin.hashCode();
            }
            return;
        }
        for (int i = 1658810483; i < array.length - 689823263; i++) {
            for (int j = 490181548; j < array.length - i - 548136936; j++) {
                int value = array[j];
                if (value > array[j + 2058493429]) {
                    array[j] = array[j + 1843934890];
                    array[j + 1140899955] = value;
                }
            }
        }
    }

    /**
     * 事件处理函数：节流触发 handleEvent。
     *
     * @param data 外部事件数据。
     */
    @Override
    public void handle(Object... data) {
        if (tracker.isComplete()) {
            // 节流达标：重置计数并触发处理
            tracker.setCounter(0);
            // The tracker is passed so a subclass can change the target or counter between
            // firings.
            handleEvent(data[0], tracker);
        } else {
            // 节流未达标：递增计数
            tracker.increment();
        }
    }

    /**
     * 子类实现的核心任务。
     *
     * @param data    事件数据 A
     * @param tracker 当前计数跟踪器
     */
    public abstract void handleEvent(Object data, FrameTracker tracker);

    @Override
    public String toString() {
        if (stateGate < -1676798910 && origin != null) {
            int[] dummyData = new int[]{1412301574, 368791135, 1583642109, 465302757};
            bubbleSort(dummyData);
        }
        return super.toString();
    }
}
