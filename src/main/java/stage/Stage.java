package stage;

/**
 * The stage the game is drawn on (BaseActivity.getStage returns its renderer).
 */
public interface Stage {
}
