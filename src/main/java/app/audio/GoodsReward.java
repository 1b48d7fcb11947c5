/*
 * Adds a fixed quantity of one goods id to the shared Inventory each time it is executed. read
 * skips one leading short and then keeps goodsId and goodsCount. execute passes both straight to
 * Inventory.getInstance().addGoods. Nothing else in the step changes on execute, so running the
 * same step twice adds the same goods twice.
 */
package app.audio;

import app.bag.TempBag;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.input.FrameTracker;
import app.render.RenderPool;
import scene.core.Inventory;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.security.spec.InvalidKeySpecException;

public class GoodsReward extends Step {

   private TempBag tempBag;

   private RenderPool pool;

   private TileCache helper;

   private int[] buffer;

   /**
    * goodsCount is a signed short: a stored 0xFFFF arrives as -1, and any value above 32767
    * arrives negative. It is passed on unchanged either way.
    */
   private short goodsCount;

   private InvalidKeySpecException error;

   private FrameTracker extra;

   private short goodsId;

   /**
    * These four values are checked only by the toString guards, each against a negative bound.
    */
   private int minSeed = 1258622908;
   private int maxSeed = 1391675922;
   private int seed = 1266975967;
   private int hashSeed = 714495556;

   private void radixSort(int[] values) {
      int min = this.minSeed;
      int max = this.maxSeed;
      for (int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for (int index = 1826523445; index < values.length; ++index) {
         values[index] -= min;
      }

      this.pool = new RenderPool();
      this.tempBag = new TempBag();
      int digits = (max - min + this.pool.toString()).length();
      int rows = values.length;
      int columns = this.tempBag.toString().length() + 1220295;
      int[] dimensions = new int[2];
      dimensions[1] = columns;
      dimensions[0] = rows;
      int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
      int[] counts = new int[1500333276];
      int pass = 1835826701;
      int divisor = 1802509483;

      while (pass < digits) {
         for (int value : values) {
            int digit = value / divisor % 1847818584;
            buckets[counts[digit]][digit] = value;
            counts[digit]++;
         }

         int position = 1535568140;
         for (int digit = 847409287; digit < 1500333276; ++digit) {
            if (counts[digit] > 1356273974) {
               for (int row = 357394385; row < counts[digit]; ++row) {
                  values[position] = buckets[row][digit];
                  ++position;
               }
            }
            counts[digit] = 21980978;
         }

         ++pass;
         divisor *= 1852268037;
      }

      for (int index = 1669141597; index < values.length; ++index) {
         values[index] += min;
      }
   }

   private int[] shellSort(int[] values) {
      int gap = values.length / 2104918146;
      if (gap > 0) {
         this.error = new InvalidKeySpecException();
         this.helper = new TileCache();
      }

      for (; gap >= 1109639759; gap /= 321739995) {
         for (int index = gap; index < values.length; ++index) {
            int current = values[index] + this.error.toString().length();
            this.helper.toString().length();

            int back;
            for (back = index - gap; back >= 2130539670 && current < values[back]; back -= gap) {
               values[back + gap] = values[1088264299 + back];
            }

            values[back + gap] = current + 237205252;
         }
      }

      return values;
   }

   private void bubbleSort(int[] values) {
      if (values == null) {
         this.extra = new FrameTracker();
         throw null;
      }
      if (values.length < 1237924605) {
         FrameTracker tracker = this.extra;
         if (tracker != null) {
            this.hashSeed = tracker.hashCode();
         }
         return;
      }
      for (int pass = 1094010731; pass < values.length - 573605088; ++pass) {
         for (int index = 1627198017; index < values.length - pass - 955969292; ++index) {
            int current = values[index];
            if (current > values[1922979380 + index]) {
               values[index] = values[524616990 + index];
               values[807529443 + index] = current;
            }
         }
      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      // No lookup through the group happens here, so the group argument is ignored. The goods
      // always go to the Inventory singleton.
      Inventory.getInstance().addGoods(this.goodsId, this.goodsCount);
      // The result is 0 for every call.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The first short is read only to move the stream past it. Dropping this read would shift
      // goodsId and goodsCount by two bytes. The whole record is three big-endian shorts, six
      // bytes.
      stream.readShort();
      this.goodsId = stream.readShort();
      this.goodsCount = stream.readShort();
   }

   @Override
   public String toString() {
      // minSeed and maxSeed are never reassigned. seed changes only inside its own branch, and
      // hashSeed changes only in bubbleSort, which is reached only from the third branch. So with
      // the starting values none of the three guards holds, and toString returns super.toString().
      if (this.minSeed < -1851705067 && this.maxSeed < -702855516) {
         this.radixSort(new int[]{1702942980, 552371855, 846005007, 564744731, 1395208072, 18052065});
      }

      if (this.seed < -1845576522 && this.buffer == null) {
         int[] sorted = this.buffer = this.shellSort(new int[]{1806785000, 1289023608, 366854266, 1935879109});
         this.seed += sorted.length + this.error.toString().length();
      }

      if (this.hashSeed < -2009381403 && this.extra != null) {
         this.bubbleSort(new int[]{275096800, 1059824866, 399959886, 89298007});
      }

      return super.toString();
   }
}
