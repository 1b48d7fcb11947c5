/*
 * Factory contract that extends RendererFactory with one method building a GlyphRun from a canvas,
 * a view state, two ints, two floats and a flag.
 */
package app.codec;

import app.device.RenderCanvas;
import app.codec2.GlyphRun;
import app.input.RendererFactory;
import app.input.ViewState;

public interface ViewFactory
extends RendererFactory {
    GlyphRun createView(final RenderCanvas canvas, final ViewState viewState, final int n, final int n2, final float n3, final float n4, final boolean b);
}
