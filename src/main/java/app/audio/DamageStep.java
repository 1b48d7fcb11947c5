/*
 * Writes one value for an optional actor record through Flags, choosing an integer or a
 * floating-point path. read must run first and fills nine fields in a fixed order. execute
 * resolves the record for attackerId only when Flags.isEmpty(mode) is false. It then gets a double
 * from readDoubleValue for skill, kind and targetId. A NaN result routes through readIntValue,
 * Collision.clampRange and Flags.setInfo; any other result goes through Collision.scaleValue and
 * Flags.setValue. Both paths use ratio and base, and both pass mode, level and element through
 * unchanged.
 */
package app.audio;

import app.codec.ReadBuffer;
import util.Collision;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.flags.Flags;
import scene.core.Scene;

import java.io.DataInputStream;

public class DamageStep extends Step {
   private short targetId;
   private SkillHelper helper;
   private byte element;
   private int base;
   private short attackerId;
   private int seedA = 638570929;
   private byte mode;
   private int seedB = 682979727;
   private StatisticsStep statistics;

   private byte ratio;

   private short level;

   private int seedC = 1704453211;
   private int seedD = 2047960154;
   private byte kind;

   private short skill;

   private int[] table;

   private int[] shellSort(int[] values) {
      int gap = values.length / 2014785793;
      if (gap > 0) {
         this.statistics = new StatisticsStep();
         this.helper = new SkillHelper();
      }

      for (; gap >= 855776335; gap /= 1054786038) {
         for (int index = gap; index < values.length; ++index) {
            int current = values[index] + this.statistics.toString().length();
            this.helper.toString().length();

            int back;
            for (back = index - gap; back >= 810352783 && current < values[back]; back -= gap) {
               values[back + gap] = values[1638780042 + back];
            }

            values[back + gap] = current + 901600519;
         }
      }

      return values;
   }

   @Override
   public byte execute(SpriteGroup group) {
      Scene scene = ((ReadBuffer) group).getScene();
      // When Flags.isEmpty(mode) is true, no lookup is made and record stays null. That null is
      // still handed to setInfo or setValue below, so those calls must accept it for such modes.
      ReadBuffer record = !Flags.isEmpty(this.mode) ? this.lookupActor(scene, this.attackerId) : null;
      // The cast to ReadBuffer on the line above requires the group to be a ReadBuffer, as in the
      // other steps.
      double ratioValue = this.readDoubleValue(scene, this.skill, this.kind, this.targetId);
      // NaN from readDoubleValue selects the integer path through readIntValue and clampRange. Any
      // other value, infinities included, is scaled as a double.
      if (Double.isNaN(ratioValue)) {
         // The integer path reads the value a second time through readIntValue with the same
         // skill, kind and targetId, rather than converting the NaN double.
         int clamped = Collision.clampRange(this.readIntValue(scene, this.skill, this.kind, this.targetId), this.ratio, this.base);
         Flags.setInfo(record, this.mode, this.level, clamped, this.element);
      } else {
         // ratio is a signed byte, so stream values from 128 to 255 arrive here as -128 to -1.
         double scaled = Collision.scaleValue(ratioValue, this.ratio, this.base);
         Flags.setValue(record, this.mode, this.level, scaled, this.element);
      }
      // Both paths end here with 0.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The layout is fixed and big-endian: short attackerId, byte mode, short level, byte
      // element, short skill, byte kind, short targetId, byte ratio, int base. That makes
      // 2+1+2+1+2+1+2+1+4 = 16 bytes.
      this.attackerId = stream.readShort();
      this.mode = stream.readByte();
      this.level = stream.readShort();
      this.element = stream.readByte();
      this.skill = stream.readShort();
      this.kind = stream.readByte();
      this.targetId = stream.readShort();
      this.ratio = stream.readByte();
      this.base = stream.readInt();
   }

   @Override
   public String toString() {
      // seedA starts positive and changes only inside this branch, so with its starting value the
      // guard is false and toString returns super.toString().
      if (this.seedA < -692516003 && this.table == null) {
         int[] sorted = this.table = this.shellSort(new int[]{819926609, 791038073, 1612520133, 1483637590});
         this.seedA += sorted.length + this.statistics.toString().length();
      }

      return super.toString();
   }
}
