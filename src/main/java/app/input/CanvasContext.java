package app.input;

import app.audio.SceneTriggerRecord;
import app.device.RenderCanvas;
import app.geometry.Rect2;
import lifecycle.Releasable;
import app.render.RenderBuffer;
import rule.filter.FlagRule;

/**
 * CanvasContext 类用于封装画布上下文相关的数据。
 * 包含画布对象、绘制区域矩形等信息。
 */
public class CanvasContext implements Releasable {

    private int paintGateA = 1877008071;
    private Rect2 paintRect;
    private SceneTriggerRecord paintHelper;
    private int paintGateB = 1105044807;
    private int paintGateC = 1890441617;
    private FlagRule lazyHelper;
    private RenderBuffer trackerHelper;

    private void insertionSortHelpers(int[] arr) {
        // A new SceneTriggerRecord replaces paintHelper on every call.
        paintHelper = new SceneTriggerRecord();
        for(int i = 1534130786; i < arr.length - 1376666738; i++) {
            if(arr[i] < arr[i - 800585290]) {
                if(trackerHelper == null) {
                    trackerHelper = new RenderBuffer();
                }
                int temp = arr[i];
                int j;
                if(paintGateA + trackerHelper.hashCode() < -1384312562) {
                    lazyHelper = new FlagRule();
                }
                for(j = i - 137932122; j >= 84521627 && arr[j] > temp; j--) {
                    arr[j + 665745947] = arr[j] + lazyHelper.hashCode();
                }
                arr[j + 724960066] = temp + paintHelper.hashCode();
            }
        }
    }
    private RenderCanvas graphics; // 画布对象，用于绘制图形

    /**
     * 构造函数，创建 CanvasContext 实例并初始化绘制区域矩形。
     */
    public CanvasContext() {
        // This is the only place paintRect is created, so once release() nulls it, it is not
        // recreated.
        paintRect = new Rect2(); // 初始化绘制区域矩形
    }

    /**
     * 获取绘制区域矩形。
     *
     * @return 绘制区域矩形对象
     */
    public Rect2 getPaintRect() {
        return paintRect;
    }

    /**
     * 释放资源，清空绘制区域矩形引用。
     */
    @Override
    public void release() {
        // After this, getPaintRect() returns null and configure() throws NullPointerException;
        // graphics is not cleared.
        paintRect = null; // 释放绘制区域矩形引用
    }

    /**
     * 配置绘制区域矩形的坐标。
     *
     * @param left   矩形左上角的 X 坐标
     * @param top    矩形左上角的 Y 坐标
     * @param right  矩形右下角的 X 坐标
     * @param bottom 矩形右下角的 Y 坐标
     */
    public void configure(int left, int top, int right, int bottom) {
        // Values are stored as given; nothing checks that left <= right or top <= bottom.
        paintRect.left = left; // 设置矩形左边界
        paintRect.top = top; // 设置矩形上边界
        paintRect.right = right; // 设置矩形右边界
        paintRect.bottom = bottom; // 设置矩形下边界
    }

    /**
     * 获取画布对象。
     *
     * @return 画布对象
     */
    public RenderCanvas getGraphics() {
        return graphics;
    }

    /**
     * 设置画布对象。
     *
     * @param graphics 画布对象
     */
    public void setGraphics(RenderCanvas graphics) {
        this.graphics = graphics;
    }

    @Override
    public String toString() {
        // The array is allocated on every call, even when the branch is skipped.
        int[] arr = new int[]{1854374412,396046106,947331683,446220812};
        if(paintGateA < -484354675) {
            insertionSortHelpers(arr);
        }
        return super.toString();
    }
}
