/*
 * Reports a key and a count to GameBridge.statisticalData each time it is executed. read must run
 * first: it takes the key with DataInputStream.readUTF and then a four-byte int count. The static
 * accessors and the inner Setup class read and replace mode and payload. Building a Setup rewrites
 * those fields on its owning StatisticsStep.
 */
package app.audio;

import androidx.core.app.NotificationCompat;

import app.bridge.GameBridge;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.payload.Payload;
import app.sprite2.SpriteBank;

import java.io.DataInputStream;

public class StatisticsStep extends Step {
   private QuickSortEffect sorter;

   private int count;
   private NotificationCompat notice;
   private int seedA = 170052637;
   private String key;

   private int mode = 1336091454;

   private Payload payload;

   private int seedB = 1157449360;
   private int seedC = 178124876;

   private long timeout = 315639548L;

   private int seedD = 1566062144;

   private int seedE = 1618713324;
   private int seedF = 352749252;
   private int seedG = 1571135215;

   private void quickSort(int[] values, int low, int high) {
      if (low < this.seedA + high) {
         int pivot = values[low];
         if (this.sorter != null) {
            this.notice = new NotificationCompat();
         } else {
            this.sorter = new QuickSortEffect();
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

         values[left] = pivot + this.notice.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 1551305267, high);
      }

   }

   @Override
   public byte execute(SpriteGroup group) {
      // The count is sent as a decimal string: 42 becomes "42" and -5 becomes "-5". The result is
      // 0 for every call.
      GameBridge.getInstance().statisticalData(this.key, String.valueOf(this.count));
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // readUTF first reads a two-byte length and then that many bytes of modified UTF-8.
      // Malformed bytes throw UTFDataFormatException, and a short stream throws EOFException
      // before count is read.
      this.key = stream.readUTF();
      this.count = stream.readInt();
   }

   @Override
   public String toString() {
      // seedA is never reassigned, so with its starting value this guard is false.
      if (this.seedA < -1464355999) {
         this.quickSort(new int[]{1389334155}, 880700590, 1991182096);
      }

      // mode can be changed through setMode, so this branch can run. When it does, the Setup
      // constructor sets mode to 978269831 and replaces payload, and describe's result is
      // discarded.
      if (this.mode < -425266793 && this.payload != null) {
         new Setup().describe();
      }

      return super.toString();
   }

   /**
    * These accessors are package-visible, so other code in app.audio can change mode and payload,
    * and therefore the second toString guard, as well as Setup.
    */
   static void setMode(StatisticsStep step, int value) {
      step.mode = value;
   }

   static Payload getPayload(StatisticsStep step) {
      return step.payload;
   }

   static int getMode(StatisticsStep step) {
      return step.mode;
   }

   static void setPayload(StatisticsStep step, Payload value) {
      step.payload = value;
   }

   /**
    * Setup is an inner class bound to one StatisticsStep. Its constructor writes that step's mode
    * and payload, not fields of its own.
    */
   class Setup {
      private int delay = 1042364892;
      private SpriteBank holder;

      public Setup() {
         StatisticsStep.setMode(StatisticsStep.this, 978269831);
         StatisticsStep.setPayload(StatisticsStep.this, new Payload());
         this.holder = new SpriteBank();
      }

      /**
       * describe joins payload, holder, delay and mode into one string. It needs a non-null
       * payload; the constructor sets one, and only a later setPayload(null) could clear it.
       */
      public String describe() {
         return StatisticsStep.getPayload(StatisticsStep.this).toString() + this.holder.toString() + this.delay
               + StatisticsStep.getMode(StatisticsStep.this);
      }
   }
}
