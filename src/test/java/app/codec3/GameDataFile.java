/*
 * Writes in memory the single game-data asset "13" that the tests' started game loads. Record
 * kinds come in a fixed sequence, each block led by an int count, except where a block writes its
 * own count. Records refer to TEXTS by index, so id 3 is "Sword" and id 7 is "Hit points". Every
 * property block writes 39 rows of six floats; the tests bear out the value a·L³ + b·L² + c·L + d,
 * clamped to min and max. install must run before the activity is set up.
 */
package app.codec3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;

import scene.core.SceneFiles;

/**
 * The game-data file of the tests (asset "13", layout of GameData.load), added to the app's
 * assets before the activity starts.
 */
public final class GameDataFile {

    /** Texts by id. */
    public static final String[] TEXTS = { "Game", "Hero", "Wolf", "Sword", "Sharp", "A long blade", "Herb", "Hit points", "Starter pack" };

    /** Property rows of the unit templates (index 13 is the level). */
    public static final int GAUGE = 0, FULL = 1, ATTACK = 4, GUARD = 5, LEVEL = 13;

    private GameDataFile() {
    }

    public static void install() throws Exception {
        // Replaces any asset "13" with a freshly built copy, so each call gives the loader the
        // same bytes.
        SceneFiles.addAssets(Collections.singletonMap("13", build()));
    }

    static byte[] build() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(TEXTS.length);
        for (String text : TEXTS)
            out.writeUTF(text);

        // stat definitions: name id, type, description id
        out.writeInt(2);
        // Stat definition 0 names text 7, which GameDataTest reads as "Hit points".
        out.writeInt(7); out.writeByte(0); out.writeInt(7);
        out.writeInt(1); out.writeByte(1); out.writeInt(1);

        // stat records: kind, start value (kinds 0/3 system, 1/4 archive)
        out.writeInt(4);
        out.writeByte(0); out.writeInt(11);
        out.writeByte(1); out.writeInt(22);
        out.writeByte(3); out.writeInt(33);
        out.writeByte(4); out.writeInt(44);

        // unit templates: kind 2 with target 1, kind -1 with none
        out.writeInt(2);
        // A stored target of 1 links to entry 0 and a target of 0 links to none, as GameDataTest
        // checks.
        unit(out, 2, 1);
        unit(out, -1, 0);

        out.writeInt(1); // targets (no fields)
        // one overlay: a shadow entry (sheet 0) with offsets 3, 4
        out.writeInt(1);
        // The one overlay record is read back as record 0, with offset x 3.
        out.writeByte(0); out.writeShort(4); out.writeShort(3); out.writeShort(0);
        out.writeInt(1); out.writeInt(2); out.writeShort(16); out.writeShort(2);

        // one animation set: frame i plays animation 10 + i (stored one higher)
        out.writeInt(1);
        for (int i = 0; i < 8; i++) {
            // Animation ids are stored one higher, so frame i reads back as 10 + i; frames 6 and 7
            // give the 16 and 17 that UnitSnapshotTest expects.
            out.writeShort(10 + i + 1);
            out.writeShort(i); out.writeShort(i + 1); out.writeShort(-i); out.writeShort(-i - 1);
        }

        // equipment 5 (Sword): made of 2 goods 9; it composes goods 9 and equipment 5
        out.writeInt(1);
        // A part or code packs a kind in its high 16 bits with an id: 1 << 16 | 9 is goods 9, and
        // a plain 5 is equipment 5.
        template(out, 5, 3, 4, 5, 120, new int[] { 1 << 16 | 9, 2 }, new int[] { 1 << 16 | 9, 5 });
        out.writeByte(2); out.writeShort(30); out.writeInt(400);
        for (int i = 0; i < 39; i++)
            row(out, 0, 0, i == ATTACK ? 3 : 0, i == ATTACK ? 5 : 0, 0, i == ATTACK ? 20 : 0);
        out.writeShort(4); // the pieces' level

        // goods 9 (Herb)
        out.writeInt(1);
        // The Herb has no composition parts and no codes, but like every template it gets one
        // decomposition part from template().
        template(out, 9, 6, 7, 7, 15, new int[0], new int[0]);

        // item definitions (ItemRecord2): id 40, not stackable (flag 4), tradable (flag 2)
        out.writeInt(1);
        out.writeShort(40); out.writeInt(3); out.writeInt(8); out.writeShort(6); out.writeByte(1);
        out.writeInt(99); out.writeInt(3);
        // Each row is followed by a flag; only the attack row is flagged, so hasProperty is true
        // for ATTACK alone. The row 2·L has a max of 100.
        for (int i = 0; i < 39; i++) {
            row(out, 0, 0, i == ATTACK ? 2 : 0, 0, 0, 100);
            out.writeBoolean(i == ATTACK);
        }
        // Three slot lists follow: one pair, none, and two pairs. They are read back as the
        // primary, secondary and tertiary items.
        slots(out, 9, 2);
        slots(out);
        slots(out, 5, 1, 9, 3);

        // skills: id 70, name 4, level 3, rare (flag 2), range 2, cost 12, brief 5, detail 5
        out.writeInt(1);
        out.writeShort(70); out.writeInt(4); out.writeInt(1); out.writeShort(3); out.writeShort(2);
        out.writeByte(4); out.writeInt(2); out.writeInt(12); out.writeInt(5); out.writeInt(5);
        for (int i = 0; i < 39; i++) {
            // b = 1 makes the value L², clamped to 50; only the guard row is flagged.
            row(out, 0, 1, 0, 0, 0, 50);
            out.writeBoolean(i == GUARD);
        }
        slots(out, 40, 1);

        // jobs: id 3, levels 1..20, class overlay 0 (stored one higher)
        out.writeInt(1);
        // The overlay index 1 is stored one higher and links the job to overlay record 0.
        out.writeByte(3); out.writeShort(1); out.writeShort(20); out.writeShort(1);
        for (int i = 0; i < 39; i++)
            row(out, 0, 0, 1, 0, 0, 99);

        // item lists: type 2, text 8, items 40 and 41
        out.writeInt(1);
        // The byte 2 is the number of item ids that follow.
        out.writeByte(2); out.writeInt(8); out.writeByte(2); out.writeInt(40); out.writeInt(41);

        // item entries: goods 9 x 3
        out.writeInt(1);
        out.writeByte(1); out.writeShort(9); out.writeInt(3);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * A unit template: full gauge 10*level + 50 up to 120, attack level^3 / 2 up to 1000, guard
     * 0..50, level 1..10.
     */
    private static void unit(DataOutputStream out, int kind, int target) throws Exception {
        // The kind 2 template gets description text 2 ("Wolf") and the other template gets text 1.
        out.writeByte(kind);
        out.writeByte(1); out.writeShort(7);
        out.writeByte(0); out.writeInt(0); out.writeInt(kind == 2 ? 2 : 1);
        out.writeShort(target);
        out.writeByte(0);
        out.writeByte(0);
        for (int i = 0; i < 39; i++) {
            // With a = 0.5, attack is L³/2. Full is 10·L + 50 with max 120, level has min 1 and
            // max 10, and every other row is 0 with max 999.
            if (i == FULL)
                row(out, 0, 0, 10, 50, 0, 120);
            else if (i == ATTACK)
                row(out, 0.5f, 0, 0, 0, 0, 1000);
            else if (i == GUARD)
                row(out, 0, 0, 0, 0, 0, 50);
            else if (i == LEVEL)
                row(out, 0, 0, 0, 0, 1, 10);
            else
                row(out, 0, 0, 0, 0, 0, 999);
        }
    }

    private static void template(DataOutputStream out, int id, int name, int brief, int detail, int price, int[] parts, int[] codes) throws Exception {
        out.writeShort(id); out.writeInt(name); out.writeInt(1); out.writeInt(brief); out.writeInt(detail); out.writeInt(price);
        // parts holds id-and-count pairs, so half its length is the number of parts written.
        out.writeShort(parts.length / 2);
        for (int i = 0; i < parts.length; i += 2) {
            out.writeInt(parts[i]); out.writeShort(parts[i + 1]);
        }
        out.writeShort(1); out.writeInt(9); out.writeShort(1); // decomposed into one goods part
        out.writeShort(codes.length);
        for (int code : codes)
            out.writeInt(code);
    }

    private static void row(DataOutputStream out, float a, float b, float c, float d, float min, float max) throws Exception {
        for (float f : new float[] { a, b, c, d, min, max })
            out.writeFloat(f);
    }

    /**
     * idCount holds id-and-count pairs; the count written is the number of pairs, followed by
     * every value as a short.
     */
    private static void slots(DataOutputStream out, int... idCount) throws Exception {
        out.writeShort(idCount.length / 2);
        for (int v : idCount)
            out.writeShort(v);
    }
}
