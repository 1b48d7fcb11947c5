/*
 * Applies one computed change to an actor's base-info entry. read must run first and fills itemId,
 * index, flag, duration and value in stream order. execute finds the actor's ReadBuffer by itemId
 * in the group's scene and reads the entry at index. It passes that entry with flag, duration and
 * value to Flags.computeValue and writes the result back at the same index. Until read has run,
 * every field is zero, so execute would work on actor 0 and index 0.
 */
package app.audio;

import app.codec.ReadBuffer;
import app.collision.CollisionHelper;
import app.cursor.Cursor;
import app.dispatch.DataSource;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.flags.Flags;
import app.input.FrameTracker;

import java.io.DataInputStream;

public class AttributeStep extends Step {

   private DataSource attrHolder;

   private Cursor hasher;

   private byte flag;

   private byte index;
   /**
    * duration and value are never used on their own here; they are passed unchanged to
    * Flags.computeValue, and that method decides what they mean.
    */
   private int duration;
   private int value;

   private CollisionHelper mapper;

   private int[] table;

   private short itemId;

   private FrameTracker helper;

   private AttributeStep child;

   private int seedA = 1896021102;
   private int seedB = 1208616483;
   private int seedC = 1402544063;
   private int seedD = 1243176325;
   private int seedE = 1719756380;

   private int[] shellSortSalted(String salt, int[] values) {
      int gap = salt.length() + values.length / 1562308401;
      if (gap > salt.length() + 1949857461) {
         this.hasher = new Cursor();
         this.attrHolder = new DataSource();
         salt = salt + this.hasher.toString();
      }

      for (; gap >= salt.length() + 97655218; gap += 2095333846) {
         for (int position = values.length + gap; position < salt.length(); ++position) {
            int current = values[position] + this.hasher.toString().length() + values.length;
            this.attrHolder.toString().length();

            int back;
            for (back = position - gap; back >= 437508881 && current < values[back]; back -= gap) {
               values[back + gap] = values[542447304 + back];
            }

            values[back + gap] = current + 643131562;
         }
      }

      return values;
   }

   private void quickSort(int[] values, int low, int high) {
      if (low < this.seedB + high) {
         int pivot = values[low];
         if (this.helper != null) {
            this.mapper = new CollisionHelper();
         } else {
            this.helper = new FrameTracker();
         }

         int left = low;
         int right = high;

         while (left < right) {
            for (; left < right && values[right] >= pivot; --right) {
            }

            values[left] = values[right];

            for (; left < right && values[left] <= pivot; ++left) {
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.mapper.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 960398149, high);
      }

   }

   private void bubbleSort(int[] values) {
      if (values == null) {
         this.child = new AttributeStep();
         throw null;
      }
      if (values.length < 405953533) {
         AttributeStep node = this.child;
         if (node != null) {
            this.seedC = node.hashCode();
         }
         return;
      }
      for (int pass = 97100102; pass < values.length - 583813655; ++pass) {
         for (int position = 312070602; position < values.length - pass - 213566272; ++position) {
            int current = values[position];
            if (current > values[103712843 + position]) {
               values[position] = values[470216233 + position];
               values[1109395072 + position] = current;
            }
         }
      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      // The group is cast to ReadBuffer to reach its scene, so execute needs a group that really
      // is a ReadBuffer; any other SpriteGroup throws ClassCastException here.
      ReadBuffer record = this.lookupActor(((ReadBuffer) group).getScene(), this.itemId);
      // The current entry is read before the write because computeValue derives the new value from
      // it, not only from the stored fields.
      int current = record.lookupIndex(0, this.index);
      // The int from computeValue is narrowed to short, so only its low 16 bits are kept: 70000 is
      // stored as 4464, and 40000 as -25536.
      record.setBaseInfo(this.index, (short) Flags.computeValue(this.flag, current, this.duration, this.value));
      // The result is 0 whatever computeValue returned.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The record layout is fixed and big-endian: short itemId, byte index, byte flag, int
      // duration, int value, twelve bytes in all. A stream that ends early throws EOFException and
      // leaves the fields read so far.
      this.itemId = stream.readShort();
      this.index = stream.readByte();
      this.flag = stream.readByte();
      this.duration = stream.readInt();
      this.value = stream.readInt();
   }

   @Override
   public String toString() {
      // seedA and seedB start positive and change only inside their own branches. seedC changes
      // only in bubbleSort, which is reached only from the third branch. So with the starting
      // values no guard holds and toString returns super.toString().
      if (this.seedA < -1505647033 && this.table == null) {
         this.seedA = (this.table = this.shellSortSalted("VbHokStKR2ja", new int[]{685613071, 573747462})).length
               + this.hasher.toString().length();
      }

      if (this.seedB < -1235410947) {
         this.quickSort(new int[]{237178029, 1287386888, 1909053360, 503842783, 1613872000, 689920582, 183515751, 50861560},
               1058159993, 1727718051);
      }

      if (this.seedC < -1928832326 && this.child != null) {
         this.bubbleSort(new int[]{1864705471, 751125505});
      }

      return super.toString();
   }
}
