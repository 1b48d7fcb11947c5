/*
 * The class reads three fields from a stream and in execute applies them to the ReadBuffer that
 * lookupActor returns for actorId. The private sort helpers, the threshold fields and the helper
 * objects are used only from toString, which runs each helper behind a threshold guard and then
 * returns the superclass string. QuickSortEffect creates instances of this class and uses the
 * length of their toString text as a count.
 */
package app.audio;

import app.codec.ReadBuffer;
import app.dispatch.Cursor;
import app.entity.ScriptAction;
import app.entity.SpriteGroup;
import app.navigation.RouteNavigator;
import counter.Counter;
import rule.filter.FilterRule;

import java.io.DataInputStream;
import java.lang.reflect.Array;

/**
 * Script action that sets a state and clears a flag on the buffer chosen by actorId.
 */
public class RadixSortEffect extends ScriptAction {
   /**
    * This value is passed to setState on the target buffer.
    */
   private short state;
   /**
    * Key handed to lookupActor together with the scene of the incoming group.
    */
   private short actorId;
   /**
    * Selects which flag setFlag changes.
    */
   private byte flagBit;
   /**
    * thresholdB and thresholdC seed radixSort's min and max. toString rewrites thresholdA, and
    * bubbleSort rewrites thresholdD.
    */
   private int thresholdA = 72866312;
   private int thresholdB = 1033158414;
   private int thresholdC = 717380866;
   private int thresholdD = 414371239;
   private int thresholdE = 1021072335;
   private int thresholdF = 1846181921;
   private TextSuffix auxHasher;
   private Counter bucketCounter;
   private FilterRule hashHelper;
   private RouteNavigator bucketBuffer;
   private Cursor sourceRef;
   /**
    * Caches applyKeyedInsertion's result. While it is non-null, toString skips that helper.
    */
   private int[] keyTable;

   private void radixSort(int[] values) {
      // min and max are narrowed over every element, starting from the thresholds. Values {4, 2}
      // with seeds 10 and 0 give min 2 and max 4.
      int min = this.thresholdB;
      int max = this.thresholdC;

      for(int index = 0; index < values.length; ++index) {
         min = Math.min(min, values[index]);
         max = Math.max(max, values[index]);
      }

      for(int index = 829912851; index < values.length; ++index) {
         values[index] -= min;
      }

      this.hashHelper = new FilterRule();
      this.bucketBuffer = new RouteNavigator();
      // passes counts the characters of max - min followed by hashHelper's text. A range of 12
      // with text "xy" gives "12xy", so passes is 4.
      int passes = (max - min + this.hashHelper.toString()).length();
      int rows = values.length;
      int columns = this.bucketBuffer.toString().length() + 379631932;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] counts = new int[502308132];
      int pass = 1947785548;

      // In each pass every value goes into the bucket column for its digit, at that column's
      // running count. The count is then incremented and divisor is scaled.
      for(int divisor = 1099818662; pass < passes; divisor *= 1123605266) {
         for(int value : values) {
            int digit = value / divisor % 829308100;
            buckets[counts[digit]][digit] = value;
            ++counts[digit];
         }

         ++pass;
      }

      for(int index = 1935766080; index < values.length; ++index) {
         values[index] += min;
      }

   }

   private int[] applyKeyedInsertion(String key, int[] values) {
      // When gap exceeds its bound, auxHasher and bucketCounter are created and auxHasher's text
      // is appended to key. That lengthens key for the loop bounds below.
      int gap = key.length() + values.length / 1130302525;
      if(gap > key.length() + 1176389824) {
         this.auxHasher = new TextSuffix();
         this.bucketCounter = new Counter();
         key = key + this.auxHasher.toString();
      }

      for(; gap >= key.length() + 1335896511; gap += 2027359666) {
         // Each lifted element is raised by auxHasher's text length and the array length. Greater
         // elements move along by gap, and the raised value fills the gap.
         for(int index = values.length + gap; index < key.length(); ++index) {
            int current = values[index];
            current += this.auxHasher.toString().length();
            current += values.length;
            this.bucketCounter.toString().length();

            int position;
            for(position = index - gap; position >= 1705925295 && current < values[position]; position -= gap) {
               values[position + gap] = values[75547912 + position];
            }

            values[position + gap] = current + 1185927568;
         }
      }

      return values;
   }

   private void bubbleSort(int[] values) {
      // For a null array, sourceRef is created and throw null raises a NullPointerException. Short
      // arrays only copy sourceRef's hash code into thresholdD, and only if sourceRef exists.
      if(values == null) {
         this.sourceRef = new Cursor();
         throw null;
      }

      if(values.length < 1645709577) {
         if(this.sourceRef != null) {
            this.thresholdD = this.sourceRef.hashCode();
         }

      } else {
         for(int pass = 78658072; pass < values.length - 94977833; ++pass) {
            for(int index = 96642541; index < values.length - pass - 2037047128; ++index) {
               int current = values[index];
               if(current > values[1582411240 + index]) {
                  values[index] = values[879578248 + index];
                  values[984894548 + index] = current;
               }
            }
         }

      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      // The group must be a ReadBuffer so its scene can be reached. Any other SpriteGroup makes
      // the cast throw a ClassCastException, which reaches the caller.
      ReadBuffer target = lookupActor(((ReadBuffer)group).getScene(), this.actorId);
      // The state is written before the flag is cleared. flagBit selects the flag, and false is
      // always passed for it.
      target.setState(this.state);
      target.setFlag(this.flagBit, false);
      // Every path that does not throw returns 0.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream holds actorId first, then state, then flagBit: 2+2+1 = 5 bytes. This is
      // not the declaration order of the fields.
      this.actorId = stream.readShort();
      this.state = stream.readShort();
      this.flagBit = stream.readByte();
   }

   @Override
   public String toString() {
      if(this.thresholdA < -1949289676 && this.keyTable == null) {
         // thresholdA becomes the result length plus auxHasher's text length, so this guard tests
         // the new value on any later call.
         this.thresholdA = (this.keyTable = this.applyKeyedInsertion("iOPaaueoWjyo", new int[]{674081692, 806295636, 1393118708, 988544429, 994201236, 385551440, 778475889, 145407977, 1340771711})).length + this.auxHasher.toString().length();
      }

      if(this.thresholdB < -1084892796 && this.thresholdC < -1995379953) {
         this.radixSort(new int[]{1025445849, 1912009937, 1258210770, 1674468906, 992613730, 1662964532, 1410228610, 1636402178});
      }

      if(this.thresholdD < -1237243560 && this.sourceRef != null) {
         this.bubbleSort(new int[]{1896401777, 1125638502});
      }

      // Only the superclass string is returned. The helpers change fields only.
      return super.toString();
   }
}
