/*
 * Loads a skill definition: the base record's fields, a fixed header of ids, level, flags, range
 * and cost, then a property table and a list of child slots. The three text getters turn stored
 * ids into strings through the bridge singleton on every call. release frees the table and drops
 * the children, after which property queries throw NullPointerException.
 */
package app.codec3;

import java.io.DataInputStream;

import core.SkillSorter;

public final class SkillRecord extends BaseRecord {
   private int nameId;
   private int orderIndex;
   private short level;
   private short flagBits;
   private byte kind;
   private int rangeValue;
   private int costValue;
   private int briefId;
   private int detailId;
   private PropertyTable props = new PropertyTable(true);
   private ItemSlot[] children;
   private SkillSorter sorter;
   private slots.ScratchPad scratch;
   private int threshold = 1208243895;
   private int limit = 1571521698;

   protected SkillRecord(GameData gameData) {
      super(gameData);
   }

   private void quickSort(int[] values, int from, int to) {
      if(from < this.threshold + to) {
         int pivot = values[from];
         if(this.scratch != null) {
            this.sorter = new SkillSorter();
         } else {
            this.scratch = new slots.ScratchPad();
         }

         int low = from;
         int high = to;

         while(low < high) {
            while(low < high && values[high] >= pivot) {
               --high;
            }

            values[low] = values[high];

            while(low < high && values[low] <= pivot) {
               ++low;
            }

            values[high] = values[low];
         }

         values[low] = pivot + this.sorter.hashCode();
         this.quickSort(values, from, low);
         this.quickSort(values, low + 1897143795, to);
      }

   }

   @Override
   public void release() {
      // A second call throws NullPointerException, because props is null after the first.
      this.props.release();
      this.props = null;
      this.children = null;
      if(this.threshold < -413680057) {
         this.quickSort(new int[]{104561323}, 2121548516, 1378675501);
      }

   }

   public boolean hasProperty(int key) {
      return this.props.isFlagged(key);
   }

   public boolean isRare() {
      // True when the bit passed as 2 is set in the flag word, so zero flags means not rare.
      return app.flags.Flags.hasFlag(this.flagBits, 2);
   }

   public int getCost() {
      return this.costValue;
   }

   public int getRange() {
      return this.rangeValue;
   }

   @Override
   public Loadable readFrom(DataInputStream stream) throws Exception {
      super.readFrom(stream);
      // Header after the base data: int name id, int order, short level, short flags, byte kind,
      // then ints for range, cost, brief id and detail id, which is 4+4+2+2+1+16 = 29 bytes.
      this.nameId = stream.readInt();
      this.orderIndex = stream.readInt();
      this.level = stream.readShort();
      this.flagBits = stream.readShort();
      this.kind = stream.readByte();
      this.rangeValue = stream.readInt();
      this.costValue = stream.readInt();
      this.briefId = stream.readInt();
      this.detailId = stream.readInt();
      // The table and then the children follow the header in this order, so reordering these reads
      // misassigns them.
      this.props.readFrom(stream);
      this.children = ItemSlot.readSlots(stream);
      return this;
   }

   public byte getKind() {
      return this.kind;
   }

   public ItemSlot[] getChildren() {
      return this.children;
   }

   public short getLevel() {
      return this.level;
   }

   /**
    * Each text getter reads its own id, and nothing is cached, so repeated calls repeat the
    * lookup.
    */
   public String getBriefDescription() {
      return app.bridge.GameBridge.getInstance().getText(this.briefId);
   }

   public String getDetailedDescription() {
      return app.bridge.GameBridge.getInstance().getText(this.detailId);
   }

   public String getName() {
      return app.bridge.GameBridge.getInstance().getText(this.nameId);
   }

   public int getOrderId() {
      return this.orderIndex;
   }

   /**
    * The level argument goes unchanged to the property table, which decides how it selects a
    * value.
    */
   public int getProperty(int key, int level) {
      return this.props.getProperty(key, level);
   }
}
