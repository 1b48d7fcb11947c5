/*
 * Holds one item definition decoded from a stream and, on execute, hands itself to display service
 * 9. read fills the numeric fields and resolves a text id through GameBridge.getText. It then
 * builds an ItemEffect array whose entries each read their own bytes from the same stream, so
 * where read stops depends on those entries. The getters return the decoded fields. Bits of flags
 * are tested with Flags.hasFlag: 1, 2 and 4 by the hasFlag methods, 8 by execute. release drops
 * the text and releases and clears each effect.
 */
package app.audio;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.dispatch.EffectCursor;
import app.display.core.DisplayTag;
import app.effect.ItemEffect;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.flags.Flags;
import app.shape.ShapeSource;
import app.state.StateHolder;

import java.io.DataInputStream;

public class ItemConfig extends Step {
   private StateHolder builder;
   private int seedA = 984443707;
   private EffectCursor effectHolder;

   private short flags;
   private short attack;

   private int cost;
   private byte quality;
   private byte rarity;
   private short level;
   private short power;
   private short iconId;

   private short range;

   private String text;

   private int seedB = 730453398;
   private ShapeSource helper;
   /**
    * effects stays null when the stream gives a count of zero or less, so getEffects can return
    * null and callers must check for that.
    */
   private ItemEffect[] effects;

   private void insertionSort(int[] values) {
      this.builder = new StateHolder();

      for (int index = 1346305463; index < values.length - 1790517688; ++index) {
         if (values[index] < values[index - 1329263729]) {
            if (this.helper == null) {
               this.helper = new ShapeSource();
            }

            int base = this.seedA;
            int current = values[index];
            if (base + this.helper.hashCode() < -489381819) {
               this.effectHolder = new EffectCursor();
            }

            int back;
            for (back = index - 2061346741; back >= 1071717088; --back) {
               int previous = values[back];
               if (previous <= current) {
                  break;
               }

               values[308997608 + back] = previous + this.effectHolder.hashCode();
            }

            values[back + 914529565] = current + this.builder.hashCode();
         }
      }

   }

   public boolean hasFlagTwo() {
      return Flags.hasFlag(this.flags, 2);
   }

   @Override
   public void release() {
      super.release();
      this.text = null;
      // read fills every slot it creates, so the loop below can call release on each entry without
      // a null check.
      if (this.effects != null) {
         int position = 0;

         while (true) {
            ItemEffect[] list = this.effects;
            if (position >= list.length) {
               // The array reference is cleared only after every entry has been released and
               // nulled, so a second release call finds effects null and skips the loop.
               this.effects = null;
               return;
            }

            list[position].release();
            this.effects[position] = null;
            ++position;
         }
      }
   }

   public short getAttack() {
      return this.attack;
   }

   public short getRange() {
      return this.range;
   }

   public byte getRarity() {
      return this.rarity;
   }

   public int getCost() {
      return this.cost;
   }

   public short getPower() {
      return this.power;
   }

   public String getText() {
      return this.text;
   }

   public ItemEffect[] getEffects() {
      return this.effects;
   }

   public boolean hasFlagFour() {
      return Flags.hasFlag(this.flags, 4);
   }

   public short getIconId() {
      return this.iconId;
   }

   @Override
   public byte execute(SpriteGroup group) {
      GameController controller = GameBridge.getInstance();
      ((DisplayTag) controller.getService(9)).bindItem(this);
      // Service 9 is released right after bindItem, before the flag check, so both return paths
      // release it.
      controller.releaseService(9);
      // Flag value 8 switches StepRunner to state 1 and makes execute return 0 instead of 1.
      if (Flags.hasFlag(this.flags, 8)) {
         // With bit 8 set, execute switches StepRunner to state 1 and returns 0. Without it,
         // execute returns 1 and the state is left as it was.
         StepRunner.setState((byte) 1);
         return 0;
      }
      return 1;
   }

   public boolean hasFlagOne() {
      return Flags.hasFlag(this.flags, 1);
   }

   public byte getQuality() {
      return this.quality;
   }

   public short getLevel() {
      return this.level;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      this.flags = stream.readShort();
      this.attack = stream.readShort();
      this.cost = stream.readInt();
      this.quality = stream.readByte();
      this.rarity = stream.readByte();
      this.level = stream.readShort();
      this.power = stream.readShort();
      this.iconId = stream.readShort();
      // Only the resolved string is kept, not the id. The id sits between iconId and range in the
      // stream but is resolved only after range is read.
      int textId = stream.readInt();
      this.range = stream.readShort();
      this.text = GameBridge.getInstance().getText(textId);
      // The fixed part before this count is 2+2+4+1+1+2+2+2+4+2 = 22 bytes. The count itself is a
      // short, and the effect records follow it.
      short effectCount = stream.readShort();
      // A zero or negative count creates no array. With a count of 3, three ItemEffect objects are
      // made and each reads its data in turn.
      if (effectCount > 0) {
         this.effects = new ItemEffect[effectCount];

         for (int position = 0; position < effectCount; ++position) {
            this.effects[position] = new ItemEffect();
            this.effects[position].readFrom(stream);
         }
      }

   }

   @Override
   public String toString() {
      // seedA is never reassigned, so with its starting value the guard is false and toString
      // returns super.toString().
      if (this.seedA < -1540252295) {
         this.insertionSort(new int[]{705944632, 192057778, 299704117});
      }

      return super.toString();
   }
}
