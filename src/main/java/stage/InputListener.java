/*
 * Declares one callback per touch phase; each gets the pointer index and integer coordinates and
 * answers whether it consumed the touch.
 */
package stage;

/**
 * Gets the game view's touches first, in virtual coordinates; returning true consumes the touch,
 * so it does not reach the activity's onTouchDown/Move/Up.
 */
public interface InputListener {
    boolean touchDown(int pointer, int x, int y);

    boolean touchMove(int pointer, int x, int y);

    boolean touchUp(int pointer, int x, int y);
}
