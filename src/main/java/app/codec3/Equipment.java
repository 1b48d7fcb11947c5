/*
 * Loads one equipment template by reading, after the shared item-template fields, a type byte, a
 * level limit, a score, a 39×6 float table and then the template's own EquipmentData section,
 * which is initialized against that same table. The table is the single shared source for the
 * template's entry data and for every object built through create. Entries added at runtime live
 * in a list that rejects duplicates, and release and clearEntries release each entry before
 * dropping it. Until readFrom runs, the table holds only zeros.
 */
package app.codec3;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import g9.TextureHolder;
import va.StatHelper;

public final class Equipment extends ItemTemplate {

   private byte equipmentType;

   private short limitLevel;

   private int score;

   /**
    * Created in the constructor so that readFrom can read straight into it. It is read right after
    * the table and then initialized with that table.
    */
   private EquipmentData entryData;

   /**
    * Runtime list of EquipmentData owned by this template; each entry is released when it is
    * removed or cleared.
    */
   public List<EquipmentData> entries;

   private float[][] tables;

   /**
    * Lookup key built in readFrom from the equipment type and item id, with the low bits left at
    * zero.
    */
   private int packedKey;

   private int thresholdA = 1019214907;

   private int[] sortedProperties;

   private int hashSeedA = 643952529;

   private TextureHolder sizeHelper;

   private int hashSeedB = 1205376726;

   private int hashSeedC = 325478622;

   private StatHelper hashHelper;

   private int hashSeedD = 342013532;

   private int[] shellSort(int[] array) {

      int gap = array.length / 1816344571;

      if (gap > 0) {
         this.sizeHelper = new TextureHolder();
         this.hashHelper = new StatHelper();
      }

      while (gap >= 1693179890) {
         for (int i = gap; i < array.length; i++) {
            int temp = array[i] + this.sizeHelper.toString().length();
            this.hashHelper.toString().length();
            int j;
            for (j = i - gap; j >= 456148333 && temp < array[j]; j -= gap) {
               array[j + gap] = array[j + 1344204131];
            }
            array[j + gap] = temp + 1172832533;
         }
         gap /= 797038063;
      }
      return array;
   }

   protected Equipment(GameData gameData) {
      super(gameData);

      this.entryData = new EquipmentData(this, false);
      this.entries = new ArrayList<>();
      // Same 39×6 shape that PropertyTable reads, filled in by readFrom.
      this.tables = new float[39][6];
   }

   @Override
   public void release() {
      super.release();

      tables = null;
      entryData.release();
      entryData = null;

      // Each entry is released before the list is cleared, because after this point nothing else
      // walks the list to free them.
      for (EquipmentData entry : entries) {
         entry.release();
      }
      entries.clear();
      entries = null;
   }

   public void removeEntry(EquipmentData entry) {
      entries.remove(entry);
      // The entry is released whether or not it was found in the list.
      entry.release();
   }

   public float[][] getTable() {
      return tables;
   }

   public boolean addEntry(EquipmentData data) {

      // The contains check compares with equals. Adding the same entry a second time leaves the
      // list unchanged and returns false.
      if (!entries.contains(data)) {
         return entries.add(data);
      }

      return false;
   }

   @Override
   public Loadable readFrom(DataInputStream inputStream) throws Exception {
      super.readFrom(inputStream);

      // These reads must stay in this order to match the stream layout: byte, short, int, then the
      // table floats.
      equipmentType = inputStream.readByte();
      limitLevel = inputStream.readShort();
      score = inputStream.readInt();
      // Uses the id read a moment earlier by super.readFrom, so this line must come after that
      // call.
      packedKey = Equipment.packKey(equipmentType, getId(), 0);

      // Reads 39 rows of 6 floats row by row, which is 234 floats or 936 bytes.
      for (int i = 0; i < tables.length; i++) {
         for (int j = 0; j < tables[i].length; j++) {
            tables[i][j] = inputStream.readFloat();
         }
      }

      entryData.read(inputStream);
      // Initialization needs the table filled first, so it cannot move above the table loop.
      entryData.initialize(0, tables, true);

      return this;
   }

   public void clearEntries() {
      // Unlike release, this keeps the list usable for new entries.
      for (EquipmentData entry : entries) {
         entry.release();
      }
      entries.clear();
   }

   public EquipmentData create() {
      return entryData.build(tables);
   }

   public EquipmentData getEquipmentData() {
      return entryData;
   }

   public short getLimitLevel() {
      return limitLevel;
   }

   public int[] getPropertyDatas() {
      return entryData.getPropertyDatas();
   }

   public int getScore() {
      return score;
   }

   @Override
   public byte getItemType() {
      // Kind 0 matches the branch in ItemTemplate.getCanComposeItems that resolves a code through
      // getEquipment.
      return 0;
   }

   public byte getType() {
      return equipmentType;
   }

   @Override
   public String toString() {
      if (this.thresholdA < -1348838765) {
         if (this.sortedProperties == null) {
            this.sortedProperties = this.shellSort(new int[] { 1755154910, 38039128, 645583370, 1191104839, 664544449, 883738404, 132980212, 1663751182 });
            this.thresholdA += this.sortedProperties.length + this.sizeHelper.toString().length();
         }
      }

      return super.toString();
   }

   // type in the top bits, id from bit 16, extra in the low bits
   private static int packKey(int type, int id, int extra) {
      // Example: type 3, id 7 and extra 0 give 0x30000000 | 0x00070000 = 0x30070000.
      return (type << 28) | (id << 16) | extra;
   }
}
