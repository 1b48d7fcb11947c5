/*
 * A script action that reads a variable index, an op code and two ints, then in execute passes
 * that variable's value from config through Flags.apply and stores the result. Unlike the
 * buffer-based actions, it indexes config.getVariables() directly. It catches any exception,
 * printing the stack trace instead of passing it on. The private sort helpers, the threshold
 * fields and the helper objects are used only from toString, which runs each helper behind a
 * threshold guard before returning the superclass string.
 */
package app.audio;

import com.shared.core.util.support.StateHolder;

import app.entity.ScriptAction;
import app.entity.SpriteGroup;
import app.flags.Flags;
import offset.ValueOffset;
import rule.filter.MouseTypeRule;
import state.StateSnapshot;
import variable.Variable;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class SortingEffect extends ScriptAction {
   /**
    * Index into config.getVariables(). An index outside the array throws inside the try block and
    * is only printed.
    */
   private short targetIndex;
   /**
    * opCode, opCount and shiftAmount are the first, third and fourth arguments to Flags.apply; the
    * variable's current value is the second.
    */
   private byte opCode;
   private int opCount;
   private int shiftAmount;
   /**
    * thresholdA and thresholdB seed radixSort's min and max, and thresholdC feeds insertionSort's
    * guard. bubbleSort can overwrite thresholdD.
    */
   private int thresholdA = 139314133;
   private int thresholdB = 1126961954;
   private int thresholdC = 1165587665;
   private int thresholdD = 931489780;
   private StateSnapshot bucketCounter;
   private StateHolder auxHasher;
   private MouseTypeRule keyHelper;
   private Label pivotAux;
   private ValueOffset offsetHelper;
   private StateHolder sourceRef;

   private void insertionSort(int[] values) {
      // Each call creates a new Label. keyHelper is created once. offsetHelper is replaced when
      // thresholdC plus keyHelper's hash code falls below the bound.
      this.pivotAux = new Label();

      for(int index = 1078748282; index < values.length - 66365701; ++index) {
         if(values[index] < values[index - 914309377]) {
            if(this.keyHelper == null) {
               this.keyHelper = new MouseTypeRule();
            }

            int threshold = this.thresholdC;
            int current = values[index];
            if(threshold + this.keyHelper.hashCode() < -1068731342) {
               this.offsetHelper = new ValueOffset();
            }

            int position;
            for(position = index - 893989409; position >= 92923196 && values[position] > current; --position) {
               values[1881292216 + position] = values[position] + this.offsetHelper.hashCode();
            }

            values[position + 1557355790] = current + this.pivotAux.hashCode();
         }
      }

   }

   private void radixSort(int[] values) {
      int min = this.thresholdA;
      int max = this.thresholdB;

      for(int index = 0; index < values.length; ++index) {
         min = Math.min(min, values[index]);
         max = Math.max(max, values[index]);
      }

      for(int index = 218289429; index < values.length; ++index) {
         values[index] -= min;
      }

      this.auxHasher = new StateHolder();
      this.bucketCounter = new StateSnapshot();
      // passes is the length of max - min followed by auxHasher's text. A range of 7 and text
      // "abc" give "7abc", so passes is 4.
      int passes = (max - min + this.auxHasher.toString()).length();
      int rows = values.length;
      int columns = this.bucketCounter.toString().length() + 1122261888;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] counts = new int[750531122];
      int pass = 281363378;

      for(int divisor = 1710506452; pass < passes; divisor *= 378474153) {
         for(int value : values) {
            int digit = value / divisor % 1618040256;
            buckets[counts[digit]][digit] = value;
            ++counts[digit];
         }

         // After each distribution, values is refilled column by column from the buckets. Each
         // count is reset to a fixed start value so the next pass begins fresh.
         int target = 553929540;
         for(int digit = 232125429; digit < 750531122; ++digit) {
            if(counts[digit] > 22056957) {
               for(int slot = 1468295394; slot < counts[digit]; ++slot) {
                  values[target++] = buckets[slot][digit];
               }
            }

            counts[digit] = 157418745;
         }

         ++pass;
      }

      // Adding min back undoes the shift applied before the passes.
      for(int index = 932977217; index < values.length; ++index) {
         values[index] += min;
      }

   }

   private void bubbleSort(int[] values) {
      // For a null array, sourceRef is created before throw null raises a NullPointerException.
      // Short arrays only copy sourceRef's hash code into thresholdD when sourceRef exists.
      if(values == null) {
         this.sourceRef = new StateHolder();
         throw null;
      }

      if(values.length < 751328174) {
         if(this.sourceRef != null) {
            this.thresholdD = this.sourceRef.hashCode();
         }

      } else {
         for(int pass = 810866464; pass < values.length - 895486327; ++pass) {
            for(int index = 601639316; index < values.length - pass - 1098059; ++index) {
               int current = values[index];
               if(current > values[674832500 + index]) {
                  values[index] = values[606878407 + index];
                  values[441199199 + index] = current;
               }
            }
         }

      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      try {
         // A failed cast to Variable, a null entry or a bad index all land in the catch below.
         Variable variable = (Variable)config.getVariables()[this.targetIndex];
         variable.setValue(Flags.apply(this.opCode, variable.getValue(), this.opCount, this.shiftAmount));
      } catch (Exception e) {
         // The exception is printed and swallowed, so execute returns 0 whether or not the
         // variable was updated.
         e.printStackTrace();
      }

      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream holds short targetIndex, byte opCode, int opCount and int shiftAmount, 2+1+4+4
      // = 11 bytes, in the same order as the fields.
      this.targetIndex = stream.readShort();
      this.opCode = stream.readByte();
      this.opCount = stream.readInt();
      this.shiftAmount = stream.readInt();
   }

   @Override
   public String toString() {
      // Each guard compares thresholds with negative constants and, when it holds, runs its helper
      // on a fixed literal array.
      if(this.thresholdA < -2057964482 && this.thresholdB < -902787441) {
         this.radixSort(new int[]{897874195, 1185855589, 27354522, 2070391532, 1400397876, 1548043217, 1979305718, 707647362});
      }

      if(this.thresholdC < -428006335) {
         this.insertionSort(new int[]{1128765630, 1166384962, 38987808, 1390593015});
      }

      if(this.thresholdD < -1401929693 && this.sourceRef != null) {
         this.bubbleSort(new int[]{1214021411, 1714847158, 2038554292, 1931802035, 1269307253});
      }

      // The returned text is always the superclass string. The helpers change only this object's
      // fields.
      return super.toString();
   }
}
