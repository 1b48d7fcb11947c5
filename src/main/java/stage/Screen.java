package stage;

/**
 * A screen of the game, as BaseActivity holds the current one.
 */
public interface Screen {
}
