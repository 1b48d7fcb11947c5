package app.codec2;

public interface Callback
{
    int process(Glyph en);
    /**
     * Gets the glyph and the IsComplate flag as passed by the caller.
     */
    void onFinish(Glyph en, boolean IsComplate);
}
