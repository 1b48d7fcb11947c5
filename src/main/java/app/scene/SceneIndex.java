/*
 * Maps a script's short type id to a new condition or action instance through two switch tables,
 * and returns null for ids outside them. Every call builds a fresh object, so two script elements
 * of the same type never share fields. The factory itself holds no state, so one instance can
 * serve any number of lookups.
 */
package app.scene;

import app.config.ArrayParsingTrigger;
import app.config.ChildGroup;
import app.config.ConfigBlock;
import app.config.MouseTrigger;
import app.config.RadixSortTrigger;
import app.config.ReportingTrigger;
import app.config.SortingTrigger;
import app.config.SoundZone;
import app.config.StateTrigger;
import app.config.TouchArea;
import app.ui.AnimationDataReader;
import app.ui.BlendModeEffect;
import app.ui.DialogPanel;
import app.ui.FlagRecord;
import app.ui.FrameDelayEffect;
import app.ui.RadixSortTask;
import app.ui.ScatterTileEffect;
import app.ui.ShaderEffect;
import app.ui.ShellSortTask;
import app.ui.ShortSortTask;
import app.ui.SkinRecord;
import app.ui.SortHelper;
import app.ui.SortingModule;
import app.ui.SortingView;
import app.ui.SpriteConfig;
import app.ui.SpriteRenderer;
import app.ui.TableReader;
import app.ui.TintEffect;

/**
 * The factory of event-script elements: makes a condition block or an action procedure from the
 * short type id that the script stream holds before the element's own fields.
 */
public class SceneIndex {

    /**
     * Block (condition) type ids, numbered in this table's order. Nothing in the code fixes them;
     * script data follows this table. Any other id gives null.
     */
    public BaseSorter getBlock(short type) {
        // Valid ids are 0 to 9. Reordering or inserting cases changes what scripts that are
        // already stored decode to.
        switch (type) {
            case 0: return new ArrayParsingTrigger();
            case 1: return new ChildGroup();
            case 2: return new ConfigBlock();
            case 3: return new MouseTrigger();
            case 4: return new RadixSortTrigger();
            case 5: return new ReportingTrigger();
            case 6: return new SortingTrigger();
            case 7: return new SoundZone();
            case 8: return new StateTrigger();
            case 9: return new TouchArea();
            // An unknown id gives null rather than an exception, so a caller must check for null
            // before reading fields into the result.
            default: return null;
        }
    }

    /**
     * Procedure (action) type ids, numbered in this table's order. Nothing in the code fixes them;
     * script data follows this table. Any other id gives null.
     */
    public Procedure getProc(short type) {
        // Valid ids are 0 to 17, numbered apart from the block ids: id 3 here is an action, but in
        // getBlock it is a condition.
        switch (type) {
            case 0: return new AnimationDataReader();
            case 1: return new BlendModeEffect();
            case 2: return new DialogPanel();
            case 3: return new FlagRecord();
            case 4: return new FrameDelayEffect();
            case 5: return new RadixSortTask();
            case 6: return new ScatterTileEffect();
            case 7: return new ShaderEffect();
            case 8: return new ShellSortTask();
            case 9: return new ShortSortTask();
            case 10: return new SkinRecord();
            case 11: return new SortHelper();
            case 12: return new SortingModule();
            case 13: return new SortingView();
            case 14: return new SpriteConfig();
            case 15: return new SpriteRenderer();
            case 16: return new TableReader();
            case 17: return new TintEffect();
            // As with blocks, an unknown id returns null, and the caller must check for it before
            // calling read.
            default: return null;
        }
    }

    /**
     * The factory keeps no elements, so there is nothing to drop.
     */
    public void release() {
    }
}
