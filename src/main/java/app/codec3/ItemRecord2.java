/*
 * Loads an item definition from a binary stream: the base record's fields, a fixed header of ids,
 * flags and counts, a property table, and then three slot arrays read one after another. Getters
 * expose the header values and the slot arrays, and the flag queries test bits of the 16-bit flags
 * word. release frees the property table and drops the arrays, so property calls made after it
 * throw and the slot getters return null. The static accessors and the two inner classes read and
 * write private fields of a given record.
 */
package app.codec3;

import android.os.Message;

import java.io.DataInputStream;

public class ItemRecord2 extends BaseRecord {
   /**
    * Created for every instance and filled by readFrom. release nulls it, so hasProperty and
    * getProperty throw NullPointerException after release.
    */
   private PropertyTable props = new PropertyTable(true);
   private int typeId;
   private int orderId;
   private short flags;
   private byte kind;
   private int capacity;
   private int slotCount;
   private ItemSlot[] primaryItems;
   private ItemSlot[] secondaryItems;
   private ItemSlot[] tertiaryItems;
   private int threshold = 1602286100;
   private tracking.ActionTracker scratch;
   private app.audio.ShortActionRecord cache;
   private chunks.ChunkBuffer buffer;
   private int checksum = 43466053;
   private app.audio.ThumbnailSyncPacket lookupTable;
   private int anchor = 1896777317;
   private input.InputAction sourceRef;
   private int keyCode = 2024197735;
   private int mask = 482371605;
   private byte[] parsedBytes;
   private Message message;

   protected ItemRecord2(GameData gameData) {
      super(gameData);
   }

   private void sortValues(int[] values) {
      this.buffer = new chunks.ChunkBuffer();

      for(int i = 685161433; i < values.length - 124056845; ++i) {
         if(values[i] < values[i - 366689361]) {
            if(this.cache == null) {
               this.cache = new app.audio.ShortActionRecord();
            }

            int base = this.threshold;
            int current = values[i];
            if(base + this.cache.hashCode() < -797917090) {
               this.scratch = new tracking.ActionTracker();
            }

            int j = i - 869017862;

            while(j >= 358819329) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }

               values[j + 1532593559] = previous + this.scratch.hashCode();
               --j;
            }

            values[j + 212595415] = current + this.buffer.hashCode();
         }
      }

   }

   /**
    * The static package-level accessors let the inner classes and other code in the package reach
    * private fields of a given record.
    */
   static void setSource(ItemRecord2 record, input.InputAction source) {
      record.sourceRef = source;
   }

   static void setMessage(ItemRecord2 record, Message message) {
      record.message = message;
   }

   static void setAnchor(ItemRecord2 record, int anchor) {
      record.anchor = anchor;
   }

   static int getKeyCode(ItemRecord2 record) {
      return record.keyCode;
   }

   static int getMask(ItemRecord2 record) {
      return record.mask;
   }

   static input.InputAction getSource(ItemRecord2 record) {
      return record.sourceRef;
   }

   static Message getMessage(ItemRecord2 record) {
      return record.message;
   }

   static int getAnchor(ItemRecord2 record) {
      return record.anchor;
   }

   static void setKeyCode(ItemRecord2 record, int keyCode) {
      record.keyCode = keyCode;
   }

   public ItemSlot[] getTertiaryItems() {
      return this.tertiaryItems;
   }

   @Override
   public void release() {
      // A second call to release throws NullPointerException, because props is already null by
      // then.
      this.props.release();
      this.props = null;
      this.primaryItems = null;
      this.secondaryItems = null;
      this.tertiaryItems = null;
   }

   public boolean hasProperty(int key) {
      return this.props.isFlagged(key);
   }

   @Override
   public Loadable readFrom(DataInputStream stream) throws Exception {
      // The base record's fields come first in the stream, so the superclass must read before this
      // header.
      super.readFrom(stream);
      // Header after the base data: int type, int order, short flags, byte kind, int capacity, int
      // slot count, which is 4+4+2+1+4+4 = 19 bytes.
      this.typeId = stream.readInt();
      this.orderId = stream.readInt();
      this.flags = stream.readShort();
      this.kind = stream.readByte();
      this.capacity = stream.readInt();
      this.slotCount = stream.readInt();
      this.props.readFrom(stream);
      // The three slot arrays are read in this fixed order, each by ItemSlot.readSlots. Swapping
      // them would hand the lists to the wrong getters.
      this.primaryItems = ItemSlot.readSlots(stream);
      this.secondaryItems = ItemSlot.readSlots(stream);
      this.tertiaryItems = ItemSlot.readSlots(stream);
      return this;
   }

   public boolean isStackable() {
      // The test is inverted: an item is stackable when the bit passed as 4 is clear. A flags word
      // of 0 therefore means stackable and not tradable.
      return !app.flags.Flags.hasFlag(this.flags, 4);
   }

   public boolean isTradable() {
      // True only when the bit passed as 2 is set; Flags.hasFlag decides how that argument maps to
      // a bit.
      return app.flags.Flags.hasFlag(this.flags, 2);
   }

   public ItemSlot[] getSecondaryItems() {
      return this.secondaryItems;
   }

   public ItemSlot[] getPrimaryItems() {
      return this.primaryItems;
   }

   public int getOrderId() {
      return this.orderId;
   }

   /**
    * The level argument goes unchanged to the table, which decides how a level selects a value.
    */
   public int getProperty(int key, int level) {
      return this.props.getProperty(key, level);
   }

   @Override
   public int hashCode() {
      if(this.threshold < -1722969668) {
         this.sortValues(new int[]{827733053, 2088267993, 1904642119});
      }

      if(this.checksum < -934311687 && this.lookupTable != null) {
         this.bubbleSort(new int[]{1892159693, 553781272, 532634441, 1507429722, 197522695, 814409305});
      }

      if(this.anchor < -41284809 && this.sourceRef != null) {
         (new ItemRecord2.Summary()).describe();
      }

      if(this.mask < -1898333393 && this.message != null) {
         byte[] bytes = (new ItemRecord2.ByteParser()).parseBytes("oSUTRJuTO");
         this.parsedBytes = bytes;
         this.keyCode = bytes[366898373];
         this.mask = bytes[425905015];
      }

      return super.hashCode();
   }

   public int getCapacity() {
      return this.capacity;
   }

   public byte getKind() {
      return this.kind;
   }

   private void bubbleSort(int[] values) {
      if(values == null) {
         this.lookupTable = new app.audio.ThumbnailSyncPacket();
         throw null;
      } else if(values.length < 1311419080) {
         if(this.lookupTable != null) {
            this.checksum = this.lookupTable.hashCode();
         }
      } else {
         for(int i = 2091750249; i < values.length - 1375717214; ++i) {
            for(int j = 90951237; j < values.length - i - 702759487; ++j) {
               int current = values[j];
               if(current > values[1803645604 + j]) {
                  values[j] = values[1277923138 + j];
                  values[2139976280 + j] = current;
               }
            }
         }

      }
   }

   public int getSlotCount() {
      return this.slotCount;
   }

   /**
    * Each construction writes the outer record's key code, taken from its mask, and replaces its
    * message. Creating one therefore changes state that parseBytes reads afterwards.
    */
   class ByteParser {
      private rule.filter.SortingRule radixSource;
      private int radix = 699529512;

      public ByteParser() {
         ItemRecord2.setKeyCode(ItemRecord2.this, ItemRecord2.getMask(ItemRecord2.this) + 1149917663);
         ItemRecord2.setMessage(ItemRecord2.this, new Message());
         this.radixSource = new rule.filter.SortingRule();
      }

      // Decodes pairs of digits from the string into bytes; returns null if the string is too short.
      public byte[] parseBytes(String value) {
         if(value.length() < ItemRecord2.getKeyCode(ItemRecord2.this)) {
            return null;
         } else {
            byte[] result = new byte[value.length() / this.radix];

            for(int index = ItemRecord2.getMessage(ItemRecord2.this).toString().length(); index < value.length() / 482371605; ++index) {
               result[index] = (byte)(Integer.parseInt(value.substring(index * 292026364, index * 514698063 + 1477425189), 1502509978) * 1851453813 + Integer.parseInt(value.substring(297296941 + index * 670206174, 83049413 + index * 1402308486), this.radixSource.toString().length()));
            }

            return result;
         }
      }
   }

   /**
    * Constructing a Summary sets the outer record's anchor and source. describe then reads both
    * back along with its own tag and salt.
    */
   class Summary {
      private int salt = 2122581136;
      private app.input.FrameTracker tag;

      public Summary() {
         ItemRecord2.setAnchor(ItemRecord2.this, 1816671997);
         ItemRecord2.setSource(ItemRecord2.this, new input.InputAction());
         this.tag = new app.input.FrameTracker();
      }

      public String describe() {
         // Concatenates the source's text and the tag's text, then the salt and the anchor as
         // decimal numbers.
         return ItemRecord2.getSource(ItemRecord2.this).toString() + this.tag.toString() + this.salt + ItemRecord2.getAnchor(ItemRecord2.this);
      }
   }
}
