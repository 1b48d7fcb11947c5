package app.codec2;

public interface Callback
{
    int process(Glyph glyph);
    /**
     * Gets the glyph and the complete flag as passed by the caller.
     */
    void onFinish(Glyph glyph, boolean complete);
}
