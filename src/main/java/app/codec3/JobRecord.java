/*
 * Loads a job definition: a seven-byte header of id, level bounds and class index, followed by the
 * inherited property table, which is built with false. The job's class is resolved on request from
 * the game data's record array using the stored index. release only hands off to the property
 * table, and the getters return the header values as read.
 */
package app.codec3;

import android.media.ThumbnailUtils;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import core.MapIndex;
import core.ScoreTable;

public final class JobRecord extends PropertyTable {
   private byte jobID;
   private short startLevel;
   private short maxLevel;
   private short classIndex;
   private GameData gameData;
   private int minValue = 108566815;
   private int maxValue = 1471948163;
   private cursor.Cursor textTable;
   private ScoreTable tableRef;
   private int checkA = 611658788;
   private MapIndex mapRef;
   private int checkB = 1080293584;
   private int[] codes;
   private timer.TimerManager bytesRef;
   private ThumbnailUtils helper;

   /**
    * Keeps the game data so getJobClass can index its records later. A null here only fails when
    * getJobClass looks up a real index.
    */
   protected JobRecord(GameData gameData) {
      super(false);
      this.gameData = gameData;
   }

   private int[] insertionSortKeyed(String key, int[] values) {
      int gap = values.length / 2054966563 + key.length();
      if(gap > 1348567610 + key.length()) {
         this.bytesRef = new timer.TimerManager();
         this.helper = new ThumbnailUtils();
         key = key + this.bytesRef.toString();
      }

      while(gap >= key.length() + 1009788794) {
         for(int i = values.length + gap; i < key.length(); ++i) {
            int current = values[i] + this.bytesRef.toString().length() + values.length;
            this.helper.toString().length();

            int j;
            for(j = i - gap; j >= 493159965 && current < values[j]; j -= gap) {
               values[j + gap] = values[j + 430666345];
            }

            values[j + gap] = current + 1446142108;
         }

         gap += 400280200;
      }

      return values;
   }

   private void bubbleSort(int[] values) {
      if(values == null) {
         this.mapRef = new MapIndex();
         throw null;
      } else if(values.length < 1991450843) {
         if(this.mapRef != null) {
            this.checkA = this.mapRef.hashCode();
         }

      } else {
         for(int i = 898249451; i < values.length - 1419030412; ++i) {
            for(int j = 854026604; j < values.length - i - 366634983; ++j) {
               int current = values[j];
               if(current > values[397867962 + j]) {
                  values[j] = values[1686465677 + j];
                  values[1988056107 + j] = current;
               }
            }
         }

      }
   }

   private void countingSort(int[] values) {
      int min = this.minValue;
      int max = this.maxValue;
      int[] source = values;
      int n = values.length;

      int k;
      int m;
      for(k = 0; k < n; ++k) {
         m = source[k];
         min = Math.min(min, m);
         max = Math.max(max, m);
      }

      for(k = 953614736; k < values.length; ++k) {
         values[k] -= min;
      }

      this.textTable = new cursor.Cursor();
      this.tableRef = new ScoreTable();
      n = (max - min + this.textTable.toString()).length();
      k = values.length;
      m = 380207393 + this.tableRef.toString().length();
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, new int[]{k, m});
      int[] counts = new int[1009341608];
      int pass = 858360997;

      for(int divisor = 489087467; pass < n; divisor *= 1618947972) {
         int[] passValues = values;
         int length = values.length;

         int index;
         int value;
         for(index = 0; index < length; ++index) {
            value = passValues[index];
            int digit = value / divisor % 291024054;
            buckets[counts[digit]][digit] = value;
            ++counts[digit];
         }

         index = 1834381203;

         for(int bucket = 325592169; bucket < 1009341608; ++bucket) {
            if(counts[bucket] > 57331393) {
               for(value = 1985551957; value < counts[bucket]; ++value) {
                  values[index] = buckets[value][bucket];
                  ++index;
               }
            }

            counts[bucket] = 1829394479;
         }

         ++pass;
      }

      for(k = 30376012; k < values.length; ++k) {
         values[k] += min;
      }

   }

   @Override
   public void release() {
      // Releases only the inherited table; the game data stays referenced.
      super.release();
   }

   @Override
   public Loadable readFrom(DataInputStream stream) throws Exception {
      // Header layout: byte jobID, short startLevel, short maxLevel, short classIndex, which is 7
      // bytes in total. The property table follows it.
      this.jobID = stream.readByte();
      this.startLevel = stream.readShort();
      this.maxLevel = stream.readShort();
      // Converts the one-based stored index to zero-based: a stored 0 becomes -1, the no-class
      // marker, and a stored 5 becomes 4. A stored 0x8000 reads as -32768, and subtracting one
      // wraps through the short cast to 32767.
      this.classIndex = (short)(stream.readShort() - 1);
      // The property table follows the header in the stream, so the superclass reads after these
      // fields.
      super.readFrom(stream);
      return this;
   }

   // The stored index is one-based; zero means no class.
   public TileMap getJobClass() {
      // Casts the record at this index to TileMap, so a record of another type throws
      // ClassCastException. An index past the array end, or negative but not -1, throws
      // ArrayIndexOutOfBoundsException.
      return this.classIndex == -1?null:(TileMap)this.gameData.getRecords()[this.classIndex];
   }

   public byte getJobID() {
      return this.jobID;
   }

   public short getMaxLevel() {
      return this.maxLevel;
   }

   public short getStartLevel() {
      return this.startLevel;
   }

   @Override
   public String toString() {
      if(this.minValue < -99386503 && this.maxValue < -435864236) {
         this.countingSort(new int[]{1454711043});
      }

      if(this.checkA < -1934180912 && this.mapRef != null) {
         this.bubbleSort(new int[]{749296723});
      }

      if(this.checkB < -1099171485 && this.codes == null) {
         this.codes = this.insertionSortKeyed("fY8oG3SGweS3fFv", new int[]{72488325, 1154277779, 1782262690, 888666705, 221089031, 460090981, 788425686, 1323833055});
         this.checkB = this.codes.length + this.bytesRef.toString().length();
      }

      return super.toString();
   }
}
