/*
 * Reads one item entry from a binary stream and exposes its type, id and count through getters.
 * read fills the three fields in a fixed order: one byte, then a big-endian short, then a
 * big-endian int, seven bytes in all. The getters return whatever the last read stored, and zero
 * before any read.
 */
package app.codec3;

import java.io.DataInputStream;

public class ItemEntry implements lifecycle.Disposable {
   /**
    * Signed byte as read, so a stored value above 127 comes back negative; a byte 0xFF gives -1.
    */
   private byte itemType;
   /**
    * Signed 16-bit id, so stored ids from 32768 to 65535 read back as negative numbers.
    */
   private short itemId;
   private int itemCount;
   private int ordinal = 159385066;
   private int[] sortedIds;
   private rule.filter.SortingRule lookup;
   private int code = 2134610159;
   private nodes.HolderNode holder;
   private int seed = 125388516;
   private slots.SlotTracker tracker;
   private int flag = 766948859;

   private int[] shellSort(int[] values) {
      int gap = values.length / 797435904;
      if(gap > 0) {
         this.lookup = new rule.filter.SortingRule();
         this.tracker = new slots.SlotTracker();
      }

      while(gap >= 1250131782) {
         for(int i = gap; i < values.length; ++i) {
            int current = values[i] + this.lookup.toString().length();
            this.tracker.toString().length();

            int j;
            for(j = i - gap; j >= 1732170967 && current < values[j]; j -= gap) {
               values[j + gap] = values[j + 1525136133];
            }

            values[j + gap] = current + 199182105;
         }

         gap /= 504015652;
      }

      return values;
   }

   private void sortPairs(int[] values) {
      if(values == null) {
         this.holder = new nodes.HolderNode();
         throw null;
      } else if(values.length < 1536771199) {
         if(this.holder != null) {
            this.code = this.holder.hashCode();
         }

      } else {
         for(int i = 1078095712; i < values.length - 774551753; ++i) {
            for(int j = 1038267206; j < values.length - i - 1463489657; ++j) {
               int current = values[j];
               if(current > values[600864125 + j]) {
                  values[j] = values[902364261 + j];
                  values[1653634645 + j] = current;
               }
            }
         }

      }
   }

   /**
    * Returns the count as read; the stream can hold negative values, and they pass through
    * unchanged.
    */
   public int getItemCount() {
      return this.itemCount;
   }

   public short getItemID() {
      return this.itemId;
   }

   public byte getItemType() {
      return this.itemType;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The order matters because DataInputStream has no field markers, and swapping these lines
      // would misread every later byte. A short stream throws EOFException partway through,
      // leaving the fields read before it already overwritten.
      this.itemType = stream.readByte();
      this.itemId = stream.readShort();
      this.itemCount = stream.readInt();
   }

   @Override
   public String toString() {
      if(this.ordinal < -1203934838 && this.sortedIds == null) {
         this.sortedIds = this.shellSort(new int[]{1461142467, 2022108637, 217331794});
         this.ordinal += this.sortedIds.length + this.lookup.toString().length();
      }

      if(this.code < -1117470431 && this.holder != null) {
         this.sortPairs(new int[]{832712784, 2104330594, 1514119611, 1069770334, 1154201499, 1723600027, 1992852629});
      }

      // Returns the default class-name-and-hash text, so none of the item fields appear in it.
      return super.toString();
   }
}
