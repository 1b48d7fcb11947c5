package app.input;

import app.codec2.FontData;
import app.codec2.GlyphRun;
import app.device.RenderCanvas;

/**
 * Renderer 工厂接口，
 * 提供 GlyphRun 渲染器的创建。
 */
public interface RendererFactory {

    /**
     * 创建 FontData。
     *
     * @return FontData 实例
     */
    FontData createFontData();

    /**
     * 创建 GlyphRun 渲染器。
     *
     * @param canvas 渲染画布
     * @param state  视图状态对象
     * @param width  输出宽度
     * @param height 输出高度
     * @param x      X 坐标
     * @param y      Y 坐标
     * @return 创建的 GlyphRun 渲染器实例
     */
    GlyphRun createRenderer(RenderCanvas canvas, ViewState state,
                            int width, int height, float x, float y);

    /**
     * Renderer 是否准备就绪。
     *
     * @return true 表示已准备好，false 则不可用
     */
    boolean isReady();
}
