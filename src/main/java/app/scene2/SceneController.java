/*
 * Animation controller that forwards release, pause, opacity and rotation to the one TextureCache
 * it owns.
 */
package app.scene2;

import app.anim.AnimController;
import app.graphics.Frame;
import app.render.TextureCache;

public final class SceneController
        extends AnimController
{
    private TextureCache textureCache = new TextureCache();

    @Override
    public void release()
    {
        textureCache.release();
    }

    @Override
    public void blend(Frame from, Frame to)
    {
        // The target frame is applied first; then the cache entry found for from is retargeted to
        // it and committed.
        applyTarget(to);
        textureCache.find(from).withTarget(to).commit();
    }

    public void setOpacity(float opacity)
    {
        textureCache.setAlpha(opacity);
    }

    @Override
    public void pause()
    {
        textureCache.pause();
    }

    public void setRotation(float rotation)
    {
        textureCache.setAngle(rotation);
    }
}
