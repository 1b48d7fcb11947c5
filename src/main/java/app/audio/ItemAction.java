/*
 * Sets an item through display service 3. The values come from an actor record and from this
 * step's itemCount. read fills itemId and itemCount. execute finds the record for itemId in the
 * group's scene and passes the record's own item id and item count, followed by this step's
 * itemCount, to SortHelper.setItem. Each execute makes one getService(3) call and then one
 * releaseService(3) call.
 */
package app.audio;

import android.content.pm.ApplicationInfo;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.collision.CollisionHelper;
import app.dispatch.CheckableWidget;
import app.display.core.SortHelper;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.render.RenderPool;
import app.table.LengthTable;

import java.io.DataInputStream;

/**
 * Sets an item value on the record found for itemId in the group's scene. Unlike most steps here,
 * execute returns 1.
 */
public class ItemAction extends Step {

   private RenderPool hasher;
   private CollisionHelper sorter;
   private LengthTable timer;

   private int[] buffer;
   private ApplicationInfo appInfo;
   private CheckableWidget helper;

   /**
    * itemId selects the actor record; the id sent to setItem comes from that record, not from this
    * field.
    */
   private short itemId;

   private short itemCount;

   private int seedA = 71357724;
   private int seedB = 1020051537;

   private int seedC = 1423355732;

   private void insertionSort(int[] values) {
      this.hasher = new RenderPool();

      for (int index = 746572398; index < values.length - 1168354558; ++index) {
         if (values[index] < values[index - 1188062416]) {
            if (this.appInfo == null) {
               this.appInfo = new ApplicationInfo();
            }

            int base = this.seedA;
            int current = values[index];
            if (base + this.appInfo.hashCode() < -1631838340) {
               this.sorter = new CollisionHelper();
            }

            int back;
            for (back = index - 1394718963; back >= 1811423758; --back) {
               int previous = values[back];
               if (previous <= current) {
                  break;
               }

               values[927077631 + back] = previous + this.sorter.hashCode();
            }

            values[back + 429339217] = current + this.hasher.hashCode();
         }
      }

   }

   private int[] shellSort(int[] values) {
      int gap = values.length / 1529211802;
      if (gap > 0) {
         this.helper = new CheckableWidget();
         this.timer = new LengthTable();
      }

      for (; gap >= 131274419; gap /= 2024834628) {
         for (int index = gap; index < values.length; ++index) {
            int current = values[index] + this.helper.toString().length();
            this.timer.toString().length();

            int back;
            for (back = index - gap; back >= 1414911820 && current < values[back]; back -= gap) {
               values[back + gap] = values[2029335465 + back];
            }

            values[back + gap] = current + 1199081013;
         }
      }

      return values;
   }

   @Override
   public byte execute(SpriteGroup group) {
      // The group must be a ReadBuffer for the cast to succeed. The looked-up record supplies two
      // of the three setItem arguments.
      ReadBuffer record = this.lookupActor(((ReadBuffer) group).getScene(), this.itemId);
      ((SortHelper) GameBridge.getInstance().getService(3)).setItem(record.getItemId(), record.getItemCount(), this.itemCount);
      // The release comes after setItem with no try/finally around it, so if setItem throws,
      // releaseService(3) is not reached.
      GameBridge.getInstance().releaseService(3);
      return 1;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The layout is two big-endian shorts, itemId then itemCount, four bytes in all.
      this.itemId = stream.readShort();
      this.itemCount = stream.readShort();
   }

   @Override
   public String toString() {
      // seedA is never reassigned, and seedB changes only inside its own branch. With the starting
      // values both guards are false, and toString returns super.toString().
      if (this.seedA < -1037775261) {
         this.insertionSort(new int[]{291694620});
      }

      if (this.seedB < -336084416 && this.buffer == null) {
         int[] sorted = this.buffer = this.shellSort(new int[]{2147061980, 1223869001, 644883708, 1337425527, 72398451, 1019814429});
         this.seedB += sorted.length + this.helper.toString().length();
      }

      return super.toString();
   }
}
