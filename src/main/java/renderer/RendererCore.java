package renderer;

/**
 * An empty public class with no fields or methods, separate from render.RendererCore.
 */
public class RendererCore {
}
