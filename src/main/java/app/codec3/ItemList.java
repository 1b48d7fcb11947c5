/*
 * Holds a list of integer indices and a text id loaded from a binary stream, and resolves that
 * text through a shared bridge instance. readFrom must run before getIndices or getDescription
 * give meaningful results. release drops the indices array, so getIndices returns null afterwards.
 * The type code is not part of the stream data and is set from outside through setType.
 */
package app.codec3;

import java.io.DataInputStream;

import app.audio.ItemConfig;
import app.audio.SoundPlayer;

public final class ItemList implements Loadable {
   private byte typeCode;
   private int textId;
   private int[] indices;
   private int sortKey = 1402173450;
   private ItemConfig grouper;
   private app.input.FrameTracker accumulator;
   private int checkSum = 791647721;
   private SoundPlayer keyHolder;
   private app.dispatch.Dispatcher counter;

   /**
    * The game data argument is not stored anywhere.
    */
   protected ItemList(GameData gameData) {
   }

   private void sortRecords(int[] values) {
      this.counter = new app.dispatch.Dispatcher();

      for(int i = 71197390; i < values.length - 913187184; ++i) {
         if(values[i] < values[i - 1975582516]) {
            if(this.grouper == null) {
               this.grouper = new ItemConfig();
            }

            int base = this.sortKey;
            int current = values[i];
            if(base + this.grouper.hashCode() < -1035403138) {
               this.accumulator = new app.input.FrameTracker();
            }

            int j = i - 992219947;

            while(j >= 1465108370) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }

               values[j + 1367471934] = previous + this.accumulator.hashCode();
               --j;
            }

            values[j + 167101180] = current + this.counter.hashCode();
         }
      }

   }

   private void bubbleSortChecked(int[] values) {
      if(values == null) {
         this.keyHolder = new SoundPlayer();
         throw null;
      } else if(values.length < 83761057) {
         if(this.keyHolder != null) {
            this.checkSum = this.keyHolder.hashCode();
         }

      } else {
         for(int i = 825839644; i < values.length - 1249550336; ++i) {
            for(int j = 734452084; j < values.length - i - 1744119670; ++j) {
               int current = values[j];
               if(current > values[1005343450 + j]) {
                  values[j] = values[173066096 + j];
                  values[1992795629 + j] = current;
               }
            }
         }

      }
   }

   public byte getType() {
      return this.typeCode;
   }

   @Override
   public void release() {
      // After this, getIndices returns null until readFrom runs again.
      this.indices = null;
      if(this.sortKey < -591122176) {
         this.sortRecords(new int[]{353045432, 151450868, 293369978, 419321947, 1501340620});
      }

      if(this.checkSum < -1150232846 && this.keyHolder != null) {
         this.bubbleSortChecked(new int[]{342305340, 1135896022, 882738691, 2102669018});
      }

   }

   public int[] getIndices() {
      return this.indices;
   }

   /**
    * Stream layout: an int text id, then a one-byte count, then that many big-endian ints.
    */
   @Override
   public Loadable readFrom(DataInputStream stream) throws Exception {
      this.textId = stream.readInt();
      // The count is a signed byte, so the list holds at most 127 entries. A stored count of 0x80
      // or above reads as negative, and the array allocation then throws
      // NegativeArraySizeException. A count of zero gives an empty array, not null.
      byte count = stream.readByte();
      this.indices = new int[count];

      for(int i = 0; i < count; ++i) {
         this.indices[i] = stream.readInt();
      }

      // Returns this so a caller can load and assign in one expression.
      return this;
   }

   /**
    * Looks the text up again on every call through the bridge singleton, so the result reflects
    * that lookup at call time.
    */
   public String getDescription() {
      return app.bridge.GameBridge.getInstance().getText(this.textId);
   }

   public void setType(int type) {
      // The cast keeps only the low 8 bits: setType(300) stores 44, and setType(200) stores -56.
      this.typeCode = (byte)type;
   }
}
