/*
 * Starts the game on GameDataFile's asset and checks that the bridge's game-data addin reads every
 * kind of record. The checks cover their texts, their links to other records, and their level
 * rows. The expected numbers follow from the rows that GameDataFile writes, evaluated at a level
 * and clamped to the row's min and max.
 */
package app.codec3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.bridge.GameBridge;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private GameData start() throws Exception {
        // The asset has to be added before setup, because the addin is filled while the activity
        // starts.
        GameDataFile.install();
        Robolectric.buildActivity(MainActivity.class).setup();
        return GameBridge.getInstance().getGameDataAddin();
    }

    @Test
    public void theStartedGameLoadsEveryRecordKindAndItsTexts() throws Exception {
        GameData data = start();
        // Texts are looked up by their index in GameDataFile.TEXTS.
        assertEquals("Sword", GameBridge.getInstance().getText(3));

        // unit templates, their targets and texts
        ItemRecord wolf = (ItemRecord) data.getItems()[0];
        assertEquals(2, wolf.getKind());
        assertEquals("Wolf", wolf.getDescription());
        // Template 0 stored target 1, which resolves one lower to entry 0, while template 1 stored
        // 0 and has none.
        assertSame(data.getEntries()[0], wolf.getTarget());
        assertNull(((ItemRecord) data.getItems()[1]).getTarget());

        // equipment and goods: texts, parts, what they compose (goods by code kind 1)
        ItemTemplate sword = data.getEquipment((short) 5);
        assertEquals("Sword", sword.getName());
        assertEquals("Sharp", sword.getBriefDescription());
        assertEquals("A long blade", sword.getDetailedDescription());
        assertEquals(120, sword.getPrice());
        // There is one composition part, from one id-and-count pair, and one decomposition part,
        // written by every template.
        assertEquals(1, sword.getCompositionParts().length);
        assertEquals(1, sword.getDecompositionParts().length);
        ItemTemplate herb = data.getGoods((short) 9);
        assertEquals("Herb", herb.getName());
        assertEquals(1, herb.getItemType());
        // Codes resolve by their high bits: kind 1 finds goods 9 and a plain 5 finds equipment 5,
        // kept in the order they were written.
        assertArrayEquals(new ItemTemplate[] { herb, sword }, sword.getCanComposeItems());
        // Goods and equipment are separate tables, so id 5 exists only as equipment.
        assertNull(data.getGoods((short) 5));
        // the template's pieces: attack 3 * level 4 + 5 = 17, a new piece the same
        assertEquals(17, ((Equipment) sword).getPropertyDatas()[GameDataFile.ATTACK]);
        assertEquals(17, ((Equipment) sword).create().getPropertyDatas()[GameDataFile.ATTACK]);

        // item definitions with slot lists, flagged properties at a level
        ItemRecord2 item = (ItemRecord2) data.getItemDefs()[0];
        assertFalse(item.isStackable());
        assertTrue(item.isTradable());
        assertTrue(item.hasProperty(GameDataFile.ATTACK));
        // The row 2·L gives 2·7 = 14; at level 70, 140 is clamped to the row's max of 100.
        assertEquals(14, item.getProperty(GameDataFile.ATTACK, 7));
        assertEquals(100, item.getProperty(GameDataFile.ATTACK, 70));
        assertEquals(1, item.getPrimaryItems().length);
        assertEquals(0, item.getSecondaryItems().length);
        assertEquals(2, item.getTertiaryItems().length);

        // skills, jobs, item lists, item entries, stat definitions
        SkillRecord skill = (SkillRecord) data.getSkills()[0];
        assertEquals("Sharp", skill.getName());
        assertTrue(skill.isRare());
        // The row L² gives 25 at level 5, and at level 9 the 81 is clamped to 50.
        assertEquals(25, skill.getProperty(GameDataFile.GUARD, 5));
        assertEquals(50, skill.getProperty(GameDataFile.GUARD, 9));
        assertEquals(1, skill.getChildren().length);
        JobRecord job = (JobRecord) data.getJobs()[0];
        assertEquals(20, job.getMaxLevel());
        // The job's stored overlay index of 1 resolves to record 0, the one overlay, whose offset
        // x is 3.
        assertSame(data.getRecords()[0], job.getJobClass());
        assertEquals(3, job.getJobClass().getOffsetX());
        ItemList list = (ItemList) data.getItemLists()[0];
        assertEquals(2, list.getType());
        assertArrayEquals(new int[] { 40, 41 }, list.getIndices());
        assertEquals("Starter pack", list.getDescription());
        ItemEntry entry = data.getItemEntries()[0];
        assertEquals(9, entry.getItemID());
        assertEquals(3, entry.getItemCount());
        assertEquals("Hit points", ((StatDefinition) data.getStatDefs()[0]).getName());
        // The frame's stored 11 is read one lower.
        assertEquals(10, data.getAnimation(0).getFrame(0).getId());
    }
}
