/*
 * A script action that reads a flag, two mode bytes, a shift amount and a limit from a stream. In
 * execute it hands them to the scene's applySettings, with the limit capped by the scene settings'
 * own limit. read must run before execute, which uses only the five fields read fills. The private
 * sort helpers, the thresholds and the helper objects are reached only from toString, which runs
 * each helper behind a threshold guard and then returns the superclass string. radixSort builds a
 * RadixSortEffect only to take the length of its toString text.
 */
package app.audio;

import android.content.IntentSender;
import android.os.Handler;

import app.codec.ReadBuffer;
import app.entity.ScriptAction;
import app.entity.SpriteGroup;
import hash.HashSeed;
import scene.core.Cache;
import scene.core.Scene;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class QuickSortEffect extends ScriptAction {
   /**
    * shiftAmount, modeA and modeB come from the stream and go to applySettings unchanged.
    */
   private short shiftAmount;
   /**
    * The limit requested by the script. execute uses the smaller of this and the scene settings'
    * limit.
    */
   private short limit;
   private boolean flagA;
   private byte modeA;
   private byte modeB;
   /**
    * These fields are guards for toString. toString rewrites thresholdA and thresholdC, and
    * bubbleSort rewrites thresholdB. thresholdD and thresholdE seed radixSort's min and max, and
    * thresholdF is added to high in quickSort's range test.
    */
   private int thresholdA = 2139927752;
   private int thresholdB = 1340432948;
   private int thresholdC = 1084840955;
   private int thresholdD = 269842575;
   private int thresholdE = 798282121;
   private int thresholdF = 437971379;
   private FlagRecord auxHasher;
   private TextCache bucketCounter;
   private HashSeed hashHelper;
   private CommandEvent bucketBuffer;
   private RadixSortEffect helperRef;
   private ImageRecord tableRef;
   /**
    * cachedKeys and keyTable hold the results of applyKeyedInsertion and insertionSortPass. Once
    * one of them is set, toString skips that helper on later calls.
    */
   private int[] cachedKeys;
   private int[] keyTable;
   private Cache errorRef;
   /**
    * quickSort sets these fields. Its first call creates the Handler, and every later call creates
    * a new SendIntentException.
    */
   private IntentSender.SendIntentException sendError;
   private Handler handler;

   private void radixSort(int[] values) {
      // min and max start from the thresholds and are then narrowed over every element. For
      // example, with thresholdD 5, thresholdE 7 and values {3, 9}, min ends as 3 and max as 9.
      int min = this.thresholdD;
      int max = this.thresholdE;

      for(int index = 0; index < values.length; ++index) {
         min = Math.min(min, values[index]);
         max = Math.max(max, values[index]);
      }

      for(int index = 1173715714; index < values.length; ++index) {
         values[index] -= min;
      }

      this.helperRef = new RadixSortEffect();
      this.bucketBuffer = new CommandEvent();
      // passes is the length of the string formed by concatenating max - min with helperRef's
      // text. With a range of 6 and text "ab", the string is "6ab" and passes is 3.
      int passes = (max - min + this.helperRef.toString()).length();
      int rows = values.length;
      int columns = this.bucketBuffer.toString().length() + 478027220;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      // Array.newInstance with a two-element dimensions array builds an int matrix with
      // values.length rows and the computed number of columns.
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] counts = new int[1395048400];
      int pass = 1138231528;

      // Each pass stores every value in the bucket column chosen by its digit, at that column's
      // current count. The count then grows by one, and divisor is scaled for the next pass.
      for(int divisor = 387715505; pass < passes; divisor *= 1569252389) {
         for(int value : values) {
            int digit = value / divisor % 2048050094;
            buckets[counts[digit]][digit] = value;
            ++counts[digit];
         }

         ++pass;
      }

      // Adding min back undoes the earlier shift of every element.
      for(int index = 958371367; index < values.length; ++index) {
         values[index] += min;
      }

   }

   private int[] applyKeyedInsertion(String key, int[] values) {
      // gap starts from the key length plus a share of the array length. When gap passes its
      // bound, both helpers are created and auxHasher's text is appended to key, which lengthens
      // every later key.length() test.
      int gap = key.length() + values.length / 466661829;
      if(gap > key.length() + 96756184) {
         this.auxHasher = new FlagRecord();
         this.bucketCounter = new TextCache();
         key = key + this.auxHasher.toString();
      }

      // In each gapped pass, an element is lifted into current and increased by auxHasher's text
      // length and the array length. Elements greater than it are moved along by gap, and current
      // is stored in the freed position.
      for(; gap >= key.length() + 1502288976; gap += 307867581) {
         for(int index = values.length + gap; index < key.length(); ++index) {
            int current = values[index];
            current += this.auxHasher.toString().length();
            current += values.length;
            this.bucketCounter.toString().length();

            int position;
            for(position = index - gap; position >= 1208447886 && current < values[position]; position -= gap) {
               values[position + gap] = values[1832994427 + position];
            }

            values[position + gap] = current + 1515453698;
         }
      }

      // The same array that was passed in is returned, changed in place.
      return values;
   }

   private int[] insertionSortPass(int[] values) {
      // gap starts as a fraction of the array length and is divided after each round. hashHelper
      // and tableRef are created only when the starting gap is positive.
      int gap = values.length / 2073109890;
      if(gap > 0) {
         this.hashHelper = new HashSeed();
         this.tableRef = new ImageRecord();
      }

      for(; gap >= 1357104217; gap /= 1976704965) {
         for(int index = gap; index < values.length; ++index) {
            int current = values[index];
            current += this.hashHelper.toString().length();
            this.tableRef.toString().length();

            int position;
            for(position = index - gap; position >= 1921398945 && current < values[position]; position -= gap) {
               values[position + gap] = values[529763478 + position];
            }

            values[position + gap] = current + 17471772;
         }
      }

      return values;
   }

   private void quickSort(int[] values, int low, int high) {
      // This uses the same two-pointer partition as the other quickSort helpers. The pivot is
      // values[low], and thresholdF widens the range test.
      if(low < this.thresholdF + high) {
         int pivot = values[low];
         if(this.handler != null) {
            this.sendError = new IntentSender.SendIntentException();
         } else {
            this.handler = new Handler();
         }

         int left = low;
         int right = high;

         while(left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.sendError.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 1055367789, high);
      }

   }

   private void bubbleSort(int[] values) {
      // For a null array, errorRef is created before throw null raises a NullPointerException. A
      // short array only copies errorRef's hash code into thresholdB, and only when errorRef is
      // set.
      if(values == null) {
         this.errorRef = new Cache();
         throw null;
      }

      if(values.length < 718642658) {
         if(this.errorRef != null) {
            this.thresholdB = this.errorRef.hashCode();
         }

      } else {
         for(int pass = 1355952205; pass < values.length - 125199722; ++pass) {
            for(int index = 664021739; index < values.length - pass - 172237889; ++index) {
               int current = values[index];
               if(current > values[269901868 + index]) {
                  values[index] = values[973841572 + index];
                  values[1125625098 + index] = current;
               }
            }
         }

      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      Scene scene = ((ReadBuffer)group).getScene();
      // Math.min works on int, so the result is cast back to short. For example, a limit of 40
      // against a settings limit of 25 yields 25.
      short count = (short)Math.min(this.limit, scene.getSettings().getLimit());
      // The argument order is flagA, shiftAmount, modeA, modeB, then the capped count, which is
      // not the stream order.
      scene.applySettings(this.flagA, this.shiftAmount, this.modeA, this.modeB, count);
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream holds boolean flagA, byte modeA, short shiftAmount, byte modeB and short limit,
      // 1+1+2+1+2 = 7 bytes. This order differs from the field declarations and must match the
      // writer.
      this.flagA = stream.readBoolean();
      this.modeA = stream.readByte();
      this.shiftAmount = stream.readShort();
      this.modeB = stream.readByte();
      this.limit = stream.readShort();
   }

   @Override
   public String toString() {
      if(this.thresholdA < -253989848 && this.cachedKeys == null) {
         // thresholdA becomes the result length plus auxHasher's text length, so this guard tests
         // the new value on any later call.
         this.thresholdA = (this.cachedKeys = this.applyKeyedInsertion("RugGIjU", new int[]{79284412, 985690220, 2059079129, 1379226568, 242819843, 618858236, 1576662733})).length + this.auxHasher.toString().length();
      }

      if(this.thresholdB < -1529304521 && this.errorRef != null) {
         this.bubbleSort(new int[]{1507665947, 1976446449, 699883520, 745254427, 205097718, 450527451});
      }

      if(this.thresholdC < -1647779122 && this.keyTable == null) {
         // keyTable stores the result for the one-element array. thresholdC then grows by its
         // length plus hashHelper's text length.
         int[] sorted = this.keyTable = this.insertionSortPass(new int[]{1934183463});
         this.thresholdC += sorted.length + this.hashHelper.toString().length();
      }

      if(this.thresholdD < -202201420 && this.thresholdE < -330927153) {
         this.radixSort(new int[]{1686928199, 1503531411, 1123116824, 1706862390, 1218691945});
      }

      if(this.thresholdF < -646869576) {
         this.quickSort(new int[]{1955319094, 1249658179, 171751730, 923717743, 2133003385}, 1017742101, 227715976);
      }

      // Whatever the guards did, the superclass string is returned unchanged.
      return super.toString();
   }
}
