package scene.core;

import android.graphics.Color;
import android.graphics.Point;
import android.os.RemoteException;

import com.dratatro.engine.app.ScreenApplication;

import display.DisplayKey;
import app.display.core.SortHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.device.AssetIo;
import app.device.RecordStore;

import audio.AudioBuffer;
import app.audio.CameraSettingsRecord;
import audio.ComponentBase;
import app.audio.ItemEffectPacket;
import app.audio.QuickSortEffect;

import app.codec.ReadBuffer;
import codec.CodecPool;
import app.codec.CodecRegistry;
import codec.CodecTable;

import app.codec3.GameData;
import app.codec3.Loadable;
import app.codec3.StatDefinition;
import gamedata.StatRecord;

import app.bridge.GameBridge;
import app.bridge.GameController;

import entity.ActorEntry;

import app.input.ActionFrame;

import app.sprite2.TileLayer;

import rule.filter.FlagRule;
import rules.RangeRule;

import util.Collision;
import config.RecordFlags;
import tables.LengthTable;
import buffers.Builder;
import buffers.Storage;
import buffers.TextBuffer;
import events.Cursor;
import events.Listener;
import events.Pointer;
import state.StateTracker;
import ranges.RangeTable;
import render.RendererCore;
import lifecycle.Releasable;

/**
 * The Class RecordManager.
 */
public class RecordManager implements Releasable  {
    
    
    private Scene activeRecord;
    private int slot;
    private int previousSlot;
    private Cursor eventDispatcher;
    private SceneManager context;
    private HashMap<Integer ,int[][]> records;
    private ScreenApplication fileStore;
    
    /** The listener that releases the current record. */ 
    private Listener releaseListener = new Listener() {

        @Override
        public void onEvent(final Pointer e, final float x, final float y, final int slot) {
            //dissable present instance of Record
            if (activeRecord != null) {
                // flush runs before release so that the old record is written out while it is
                // still usable.
                activeRecord.flush();
                activeRecord.release();
                activeRecord = null;
            }
        }
    };
    
    /** The listener that creates a new record. */ 
    private Listener createListener = new Listener() {

        @Override
        public void onEvent(final Pointer e, final float x, final float y, final int slot) {
            activeRecord = createRecord(e,x,y,slot);
           
        }
    };

    /** The listener that applies the stored codes to the new record. */ 
    private Listener applyListener = new Listener() {

        @Override
        public void onEvent(final Pointer e, final float x, final float y, final int slot) {
            applyCodes();
        }
    };
    private ItemEffectPacket scratchBuffer;
    private Builder tempBuffer;
    private int codeSeed = 1737295643;
    private int codeOffset = 1697325659;
    private int version = 1737409628;   
    private SortHelper snapshot;   
    private ActionFrame sessionConfig;  
    private StateTracker stateTracker;    
    private int seedA = 214928875;
    private int[] hashes;
    private int codeSum = 2121964630;
    private Color colorMarker;
    private long timeMarker = 1541451755L;
    private SortHelper gameState;
    private Point pointMarker;
    private int seedC = 783423821;
    private int seedD = 393907777;
    private byte[] cachedBytes;
    private Storage storage;
    private int seedE = 460632492;
    private QuickSortEffect idStore;
    private int minKey = 1052394538;
    private int maxKey = 1184681659;
    private int limitA = 1239715100;
    private int limitB = 1146824029;
    private FlagRule codeBuffer;
    private CameraSettingsRecord hashSalt;
    private ComponentBase hashSeed;
    private RemoteException errorMarker;
    private RendererCore checksum;
    private short[] decodedShorts;
    
    
    /**
     * Inits a new RecordManager.
     * @param context the context to work with the records
     */
    protected RecordManager(final SceneManager context) {
        
        this.context = context;
        this.records = new HashMap<Integer, int[][]>();
        this.fileStore = GameBridge.getInstance().getApplication();
        eventDispatcher = new Cursor();
        // These are added in the order release, create, apply. applyCodes needs the record made by
        // createRecord, and the old record must be flushed and released before it is replaced.
        eventDispatcher.addListener(releaseListener);
        eventDispatcher.addListener(createListener);
        eventDispatcher.addListener(applyListener);
        
    }

    /**
     * Save actors.
     * @param out the out
     * @param chunk the chunk
     * @throws Exception any exception cause by the process
     */
    private void saveActors(final DataOutputStream out, final int chunk) throws Exception {

        int i;

        final ReadBuffer[] entities = Scene.getActors();

        // The slot and the entity count are packed into one int. loadState splits them with
        // unpackSlot and unpackCount, and the count sets how many entries loadActors reads. A
        // negative chunk means the current slot is used.
        out.writeInt(Collision.packHeader((short) (chunk < 0 ? slot : chunk), (short) entities.length));
        out.writeShort(Scene.getNextId());

        for (i = 0; i < entities.length; i++) {
            final ReadBuffer entity = (ReadBuffer) activeRecord.getActorAt(i);

            // The field order here must match what loadActors reads: the shorts, then offsets, then
            // two int arrays, then the extra data. Any change needs a matching reader change and a
            // new format version.
            entity.pauseBuffs();
            Collision.writeShort(entity.shortStates, out);
            Collision.writeInts(entity.intStates, out);
            Collision.writeInts(entity.intsA, out);
            Collision.writeInts(entity.intsB, out);
            entity.writeState(out);
            entity.resumeBuffs();
            entity.writeAux(out);
        }
    }

    /**
     * Save codes.
     * @param out the out
     * @throws Exception any exception cause by the process
     */
    private void saveTiles(final DataOutputStream out) throws Exception {

        // Layout: an entry count, then for each entry an int key, a short row count and one int
        // array per row. A row count above 32767 wraps to a negative number, and reading it back
        // fails on the negative array size.
        out.writeInt(records.size());
        for (final Integer key: records.keySet()) {
            final int[][] data = records.get(key);
            out.writeInt(key);
            out.writeShort((short) data.length);
            for (final int[] codes: data) {
                Collision.writeInts(codes, out);
            }
        }
    }

    /**
     * Save events.
     * @param out the out
     * @param types the types
     * @throws Exception any exception caused by the process
     */
    private void saveEvents(final DataOutputStream out, final byte types) throws Exception {

        // The count written is the one StatRecord reports, not the number of records written
        // below. Any types value other than 0 or 1 writes a count of 0 and no records.
        out.writeInt(types == 0 ? StatRecord.getBaseCount() : (types == 1 ? StatRecord.getFullCount() : 0));
        final Loadable[] statRecords = GameBridge.getInstance().getGameDataAddin().getStatArray();
        
        for (final Loadable loadable: statRecords) {
            final StatRecord stat = (StatRecord) loadable;
            final byte vtype = stat.getKind();
            // Kinds 0 and 3 pair with loadEvents(in, 0, 3), and kinds 1 and 4 pair with
            // loadEvents(in, 1, 4).
            if (types == 0) {
                if (vtype == 0 || vtype == 3) {
                    stat.write(out);
                }
            } else if (types == 1) {
                if (vtype == 1 || vtype == 4) {
                    stat.write(out);
                }
            }
        }
    }

    /**
     * Write a new record.
     * @param p the Pointer event that detect the record
     * @param minX the minimun of the range in Y that the record covers
     * @param maxX the maximun of the range in Y that the record covers
     * @param row the aproximate slot of the tiles that the record will cover
     * @return a pointer to the Current Record
     */
    private Scene createRecord(final Pointer p, final float minX, final float maxX, final int row) {
        
        // The slot is set before the try, so it changes even when building the record fails and
        // null is returned.
        this.slot = row;

        // The range is split into thirds to report progress. With minX 0 and maxX 300, len is 100,
        // and progress goes to 100 after the tile layer and to 200 after the actor lookup.
        final float len = (maxX - minX) / 3;
        Scene record;
        final float x1 = minX + len;
        final float x2 = x1 + len;
        TileLayer tiles;
        ActorEntry[] codes;
        try {

            tiles = context.getSpriteBank().getLayer(slot, true);
            p.setProgress((int) x1);
            final StringBuilder slotPath = AssetIo.appendSlot(new StringBuilder(), slot);
            codes = context.getActorTables().lookup(slotPath.toString());
            p.setProgress((int) x2);

            record = new SceneImpl(context, this);
            record.setTileLayer(tiles);
            record.setActors(codes);
            record.setTriggers(context.getActorTables().getTriggers(slotPath.toString()));
            record.setScript(context.getResourceIndex().loadEntry((short) slot));
            // The same builder is emptied and reused for the name key, so its old contents must be
            // cleared first.
            slotPath.delete(0, slotPath.length());
            record.setName(AssetIo.appendSlotKey(slotPath, slot).toString());
            return record;
            
        } catch (final Exception e) {
            e.printStackTrace();    
            if (seedA<-10430576 && hashes==null){
                hashes = sortCodes(new int[]{359690055,11370572,199676877});
seedA += hashes.length+ idStore.toString().length();
}
if (minKey<-1848365563 && maxKey<-2051138568){
    normalizeCodes(new int[]{1804356442,671907892});
}
if (limitA<-1723125378){
    sortRange(new int[]{2053548377,1844469265,1067954872,840873927,1122697422,1566274554},177491696,581347731);
}
if (limitB<-44609908){
    insertionSort(new int[]{625091874,835367060,448136567,1076923584,282785307,443259764,584225345,276042908,410286506});
}
if (timeMarker<-1272791451L && gameState!=null && colorMarker==null){
    ShortDecoder shortdecoderObject = new ShortDecoder();
    codeSum = (decodedShorts = shortdecoderObject.decodeShorts("rUe",638373594))[1270690413];
    if (codeSum<211138130 && shortdecoderObject.toString()!=null){
        timeMarker = decodedShorts[1335148702]+colorMarker.hashCode();
    }
}
            
            
            return null;
        }

        
    }

    class ShortDecoder {
    private int stride = 1056293030;
    private TextBuffer textBuf;
    private AudioBuffer audioBuffer;
    
        public ShortDecoder(){
            timeMarker = codeSum+748549843;
gameState = new SortHelper();
textBuf = new TextBuffer();
colorMarker = new Color();
audioBuffer = new AudioBuffer();
        }
        
        public short[] decodeShorts(String s,int n){
        if (textBuf!=null && s.length()<textBuf.toString().length()){
            return null;
        }
        short[] shorts = new short[s.length()/stride];
        while (timeMarker<colorMarker.toString().length()){
            timeMarker++;
        if (stride==codeSum+1060889615){
            audioBuffer = null;
            continue;
        }
        timeMarker = audioBuffer.hashCode()+261621386;
    }
    for (int i = gameState.toString().length(); i<s.length()/1541451755;i++){
        shorts[i]=(short)(Integer.parseInt(s.substring(753403860*i+n,1934120890*i+1324212857),337650872)*551198710+Integer.parseInt(s.substring(722727037*i+1650161501,256679838*i+395045438+n),textBuf.toString().length())+1528313534+(2014701626+n+audioBuffer.toString().length()));
    }
    return shorts;
    }
    
        @Override
    public String toString(){
    return textBuf.toString()+audioBuffer.toString();
    }
}

class ByteDecoder {
    private int stride = 1555248542;
    private LengthTable table;
    
        public ByteDecoder(){
            seedC = seedD +1715190565;
storage = new Storage();
table = new LengthTable();
        }
        
        public byte[] decodeBytes(String s){
        if ((s.length())<seedC){
            return null;
        }
        byte[] bytes = new byte[s.length()/stride];
        for (int i = storage.toString().length(); i<s.length()/393907777;i++){
        bytes[i]=(byte)(Integer.parseInt(s.substring(1167069995*i,1597419233*i+379471088),1069014783)*277291998+Integer.parseInt(s.substring(1904155491*i+849751485,141548211*i+850881429),table.toString().length()));}
    return bytes;
    }
}
    
    class RangeMaxFinder {
    private int shift = 698282552;
    private RangeTable table;
    
        public RangeMaxFinder(){
            codeSeed = 762979713;
stateTracker = new StateTracker();
table = new RangeTable();
        }
        
    public int findMax(int[]range,int s,int e){
    int max = 0;
    if (s>=seedE+e){
        return range[s+shift];
    }
    int m = (s+e+ codeSeed)/309687367;
    int maxL = findMax(range, s, m);
    int maxR = findMax(range, m+ stateTracker.toString().length(), e+table.toString().length());
    max = maxL<=maxR ? maxR : maxL;
    return max;
    }
}
    
    class IndexSearcher {
private int expectedLength = 1115106405;
    private RangeRule rule;
    
        public IndexSearcher(){
            codeOffset = 1504170104;
snapshot = new SortHelper();
rule = new RangeRule();
        }
        
    public int findIndex(int[] codes,int match) {
    if (codes.length!=expectedLength){
        int min = codeOffset;int max = snapshot.hashCode()+codes.length;
while (min<=max) {
    int med= (min+max)/rule.toString().length();
    int midCode = codes[med];
        if (match>midCode) {
        min = med+1808414030;
    } else if (match<midCode) {
        max = med-101963567;
    } else {
        return med;
    }
    }
    }
    return 382675867;
    }
}

class KeyBuilder {
private int salt = 54335885;
    private DisplayKey keySource;
    
        public KeyBuilder(){
            version = 293046697;
sessionConfig = new ActionFrame();
keySource = new DisplayKey();
        }
        
    public String buildKey() {
        return sessionConfig.toString() + keySource.toString()+salt+version;
    }
}

    
    private void sortRange(final int[] sort, final int low, final int high) {

    if (low < limitA +high) {
        final int dividerValue = sort[low];       
        if (codeBuffer!=null){
            hashSeed = new ComponentBase();
        }
        else{
            codeBuffer = new FlagRule();
        }
        int left = low;
        int right = high;
        
        while (left < right) {
            while(left < right && sort[right] >= dividerValue) right--; 
            sort[left] = sort[right];   
            while(left < right && sort[left] <= dividerValue) left++; 
            sort[right] = sort[left];   
        }

        sort[left] =dividerValue+hashSeed.hashCode(); 
        // recursive 
        sortRange(sort, low, left);  
        sortRange(sort, left+ 1863821594, high);
    }
}

    private void insertionSort(final int[] dataSet) {
    checksum = new RendererCore();
        for (int i = 3918965; i < dataSet.length-1146038227; i++) {
            if (dataSet[i] < dataSet[i-238409664]) {
                if (errorMarker==null){
                errorMarker = new RemoteException();
                }
                
                int key = limitB+errorMarker.hashCode();
                
                if (key<-961000875){
                    hashSalt = new CameraSettingsRecord();
                }
                
                int a;
                key=dataSet[i];
                for (a=i-733666882;a>=1699013803; a--) {
                    if (dataSet[a] > key) {
                        dataSet[a+1442233808] = dataSet[a]+hashSalt.hashCode();
                    } else {
                        break;
                    }
                }
                dataSet[a+240706736] = key+checksum.hashCode();
            }
        }
    }
    
    private void normalizeCodes(final int[] sort) {
    int min = minKey;
    int max = maxKey;
    for (final int num : sort) {
        min = Math.min(min, num);
        max = Math.max(max, num);
    }
    for (int i = 796614297;i < sort.length;i++) {
        sort[i] -= min;
    }
    scratchBuffer = new ItemEffectPacket();
    tempBuffer = new Builder();
    int k=(max-min+scratchBuffer.toString()).length();
    int n=sort.length;
    int d=(tempBuffer.toString().length())+1097210878;
    int[][] temp = new int[n][d];
    int[] order = new int[1041447253];
    int lsd=810565510;
    for (int i=1422866937,j=lsd; j<k; i=i*588144310, j++) {
        for (final int z: sort) {
            int lsdVal=z/i%1589297991;
            temp[order[lsdVal]][lsdVal]=z;
            order[lsdVal]++;
        }
    }
    for (int i = 866195151; i < sort.length; i++) {
        sort[i] += min;
    }
}

    private int[] sortCodes(final int[] sort) {
    int step = sort.length/557211874;
    if (step>0){
        idStore = new QuickSortEffect();
        pointMarker = new Point();
    }
    while (step>=1809629444){
        for (int i = step; i<sort.length; i++){
            final int key = sort[i]+idStore.toString().length();
            pointMarker.toString().length();
            int j = i-step;
            
            while (j>=468128933 && key<sort[j]){
                sort[j+step] = sort[j+372256028];
                j = j - step;
            }
            sort[j+step]=key+1274702574;
        }
        step = step/958459268;
    }
    return sort;
}
    
    
    

    /**
     * Add an array of codes in a specific Row/Column.
     * @param row the Row.
     * @param column the Column
     * @param data the array of ints codes
     */
    public void putCodes(final int row, final int column, final int[][] data) {

        // The key is built from previousSlot, not from row. Storing codes again for the same slot
        // and column replaces the earlier array.
        final int tileKey = makeKey(row, previousSlot, column);

        records.put(tileKey, data);

    }

  
    /**
     * Applay specific codes in all previously defined slots.
     */
    private void applyCodes() {

        
        // This relies on createListener having already stored the new record in activeRecord, so
        // applyListener must run after it. Only entries whose upper 16 bits equal the current slot
        // are applied, and none when the record could not be built.
        for (final Integer key: records.keySet()) {
            // This reverses makeKey. The key 196613 gives chunkId 3 and tileId 5. The upper half
            // is read as a signed short, so it only matches a slot within the short range.
            final short chunkId = (short) ((key & 0xFFFF0000) >> 16);
            final int tileId = key & 0x0000FFFF;
            if (slot == chunkId && activeRecord != null) {
                final int[][] data = records.get(key);

                activeRecord.putTiles(tileId, data);
            }
        }

        // After this, putCodes keys new codes to the slot that was just applied until setSlot or
        // another record changes it.
        previousSlot=slot;//reset previous slot
    }
    
    /**
     * Reads the stored bytes of a record.
     * @param recordIndex the index of the record
     * @param recordName the name of the record file
     * @return the stored bytes
     * @throws Exception Any exception cause by the process
     */
    private byte[] loadBytes(final int recordIndex, final String recordName) throws Exception {


        final RecordStore rfile = RecordStore.open(recordName);
        final byte[] save;
        try {
            save = rfile.read(recordIndex);
        } finally {
            rfile.close();
        }

        return save;
    }
    
    /**
     * Load actors.
     * @param in the DataInputStream to read from
     * @param count the number of entities to read, or 0 for all of them
     * @throws Exception the exception
     */
    private void loadActors(final DataInputStream in, final int count) throws Exception {

        Scene.setNextId(in.readShort());

        Scene.reserveActors(count);
        final ReadBuffer[] actors = Scene.getActors();

        // A count of 0 means every current actor slot is read. A count larger than the actor array
        // grows it first (a game started afresh keeps no actors yet).
        final int size = (count == 0 ? actors.length : count);

        int i;

        for (i = 0; i < size; i++) {
            short[] shortStates = Collision.readShorts(in);
            int[] intStates = Collision.readInts(in);
            int[] intsA =Collision.readInts(in);
            int[] intsB = null;
            // Versions 2 and 3 each add fields, so formatVersion must already hold this file's
            // version. load sets it by reading the version file first.
            if (RecordFlags.formatVersion >= 2) {
                intsB = Collision.readInts(in);
            }
            // A missing actor is looked up by the chunk id at shortStates[0] and the code index at
            // shortStates[10], so at least 11 shorts are needed.
            if (actors[i] == null) {
                final short chunkId = shortStates[0];
                final short codeIndex = shortStates[ReadBuffer.INDEX_ID];
                actors[i] = context.findActor(chunkId, codeIndex);
            }
            
            actors[i].applyFrame(shortStates, intsA, intsB);
            // intStates must be at least as long as the saved array, otherwise arraycopy throws.
            System.arraycopy(intStates, 0, actors[i].intStates, 0, intStates.length);
            
            if (RecordFlags.formatVersion >= 3) {
                actors[i].readState(in);
            }
            actors[i].readAux(in);
        }
    }
    
    /**
     * Load codes.
     * @param in the in
     * @throws Exception any exception caused by the process
     */
    private void loadTiles(final DataInputStream in) throws Exception {

        final int size = in.readInt();
        
        // Older formats have no tile entries. Only the count is read, and records is left
        // unchanged.
        if (RecordFlags.formatVersion >= 2) {
            for (int i = 0; i < size; i++) {

                final int tileKey = in.readInt();

                final short chunkSize = in.readShort();
                final int[][] chunk = new int[chunkSize][];
                for (int a = 0; a < chunkSize; a++) {
                    chunk[a] = Collision.readInts(in);
                }

                // Entries are merged into records. Existing keys are overwritten and keys absent
                // from the file are kept.
                records.put(tileKey, chunk);
            }
        }
    }
    
    /**
     * Load events.
     * @param in the in
     * @param type1 the type1
     * @param type2 the type2
     * @throws Exception any exception cause by the process
     */
    private void loadEvents(final DataInputStream in, final byte type1, final byte type2) throws Exception {

        final int queueSize = in.readInt();

        int pos = 0;
        final Loadable[] statRecords = GameBridge.getInstance().getGameDataAddin().getStatArray();

        for (final Loadable loadable: statRecords) {
            final StatRecord stat = (StatRecord) loadable;
            final int vtype = stat.getKind();
            // This stops once queueSize matching records have been read. pos is incremented before
            // the check, so a count of 0 never stops early and every matching record is read.
            if (vtype == type1 || vtype == type2) {
                stat.read(in);
                pos++;
                if (pos == queueSize) {
                    return;
                }
            }
        }
    }
    
    /**
     * Reads the save format version.
     * @param in the DataInputStream to read from
     * @throws Exception the exception
     */
    private void loadFormatVersion(final DataInputStream in) throws Exception {

        // If readInt throws, the version stays 0 and the version-gated fields are not read.
        RecordFlags.formatVersion = 0x00000000;
        RecordFlags.formatVersion = in.readInt();

    }

    /**
     * Loads the saved state.
     * @param in the DataInputStream to read from
     * @param chunk the location for the current record
     * @throws Exception the exception
     */
    private void loadState(final DataInputStream in, final int chunk) throws Exception {

        final GameData data = GameBridge.getInstance().getGameDataAddin();

        // This skips the save time written by saveState.
        in.readLong();
        GameBridge.getInstance().frameCount = in.readInt();
        
        final int packedHeader = in.readInt();

        slot = Collision.unpackSlot(packedHeader);
        final short chunkSize = Collision.unpackCount(packedHeader);
        previousSlot=slot;
        
        // A chunk of -1 or less keeps the slot stored in the file. Any other value replaces both
        // slot and previousSlot.
        if (chunk > -1) {
            slot = chunk;
            previousSlot=chunk;
        }

        // chunkSize comes from the header that saveActors packed, so exactly that many actor
        // entries are read.
        loadActors(in, chunkSize);

        CodecRegistry.getState().read(in);

        final Loadable[] items = data.getStatDefs();

        final int size = in.readInt();

        for (int i = 0; i < size; i++) {

            if (i < items.length) {
                ((StatDefinition)(items[i])).setValue(in.readShort());
            } else {
                in.readShort();
            }
        }

        // These kinds must match saveEvents(out, 1) in saveState.
        loadEvents(in, (byte) 1, (byte) 4);
        
        loadTiles(in);

    }
    
    /**
     * Writes the save format version.
     * @param out the DataOutputStream to write to
     * @throws Exception the exception
     */
    private void saveFormatVersion(final DataOutputStream out) throws Exception {

        // This is the highest version loadActors checks. Raising it needs matching reads there and
        // in loadTiles.
        out.writeInt(3);
    }

    /**
     * Saves the current state.
     * @param out the OutputStream
     * @param chunk the location for the current record
     * @throws Exception the exception
     */
    private void saveState(final DataOutputStream out, final int chunk) throws Exception {
        final GameController controller = GameBridge.getInstance();

        final GameData data = GameBridge.getInstance().getGameDataAddin();

        // Each write here is read back in this same order by loadState. Reordering either method
        // breaks the other.
        out.writeLong(System.currentTimeMillis());
        out.writeInt(controller.frameCount);

        saveActors(out, chunk);

        CodecRegistry.getState().write(out);

        final Loadable[] items = data.getStatDefs();

        out.writeInt(items.length);

        for (final Loadable loadable: items) {
            out.writeShort(((StatDefinition) loadable).getValue());
        }

        saveEvents(out, (byte) 1);

        // This stays before saveTiles, so anything flush puts into records is included in this
        // save.
        activeRecord.flush();
        
        
        saveTiles(out);

    }

    /**
     * Sets the slot id.
     * @param slotid the new slot
     */
    public void setSlot(final int slotid) {
    // The old slot is kept so that putCodes still keys codes to it until applyCodes runs.
    previousSlot=slot;
        this.slot = slotid;
    }

    @Override
    public void release() {
       
        if (activeRecord != null) {
            activeRecord.release();
            activeRecord = null;
        }

        for (int i = 0; i < Scene.getActors().length;i++) {
            final ReadBuffer ch = Scene.getActors()[i];
            if (ch != null) {
                ch.release();
                Scene.getActors()[i] = null;

            }
        }

        // eventDispatcher is null after this, so createRecordAt must not be called afterwards.
        eventDispatcher.release();
        eventDispatcher = null;
        CodecPool.clear();
        CodecTable.clear();
      
        
    }


    /**
     * Removes codes from the HashMap that match the specific chunks
     * @param chunks the chunks to be deleted
     */
    public void removeSlots(final int... chunks) {
        
        // Removing through the iterator avoids a ConcurrentModificationException from changing the
        // map while iterating. The break stops after the first matching chunk.
        for (final Iterator<Map.Entry<Integer, int[][]>> iter = records.entrySet().iterator(); iter.hasNext(); ) {
            final Map.Entry<Integer, int[][]> entry = iter.next();
            final short chunkId = (short) ((entry.getKey() & 0xFFFF0000) >> 16);
            for (final int chunk: chunks) {
                if (chunkId == chunk) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Gets the active record.
     * @return the active record
     */
    public Scene getActiveRecord() {
        return  activeRecord;
    }
    
    /**
     * Gets the slot id being modified.
     * @return the current slot id
     */
    public int getSlot() {
        return slot;
    }
    
    /**
     * Creates a new record in specific row.
     * @param row the approximate slot in Y to be modified
     * @param minX the minimun x position in pixels
     * @param maxX the maximun x position in pixels
     * @param e the Pointer event created by the user
     * @return the current record
     */
    protected Scene createRecordAt(final int row, final Pointer e,
        final float minX, final float maxX) {
        // minX and maxX travel as the x and y event values, which createRecord takes as the ends
        // of the range.
        eventDispatcher.dispatch(e, minX, maxX, row);
        
        // This is null if building the record failed.
        return activeRecord;
    }
    
    /**
     * Loads the record file with the given name.
     * @param recordIndex the index of the record
     * @param slot the slot to restore, or -1 to keep the stored one
     * @param recordName the name of the record file
     * @return if the load was successfull or not
     */
    public boolean load(final int recordIndex, final int slot, final String recordName) {
        byte[] save = null;
        try {
            save = loadBytes(recordIndex, recordName);
            // The debug file is read only when the record file holds nothing for this index.
            if (save == null) {
                if (RecordFlags.debugStorage) {
                    save = fileStore.loadFile("/record/", recordIndex + recordName);
                }
                if (save == null) {
                    
                    return false;
                }
            }
            final ByteArrayInputStream bais = new ByteArrayInputStream(save);
            final DataInputStream in = new DataInputStream(bais);
       
            // The main file first loads the version file so that formatVersion is set before
            // loadState reads version-gated fields. The result of that nested load is ignored.
            if (recordName.equals(".LwEmTBocs4CE")) {
                load(recordIndex, slot, ".ufQs");
                loadState(in, slot);
            } else if (recordName.equals(".eH5osgGjwSsP")) {
                loadEvents(in, (byte) 0, (byte) 0x03);

            } else if (recordName.equals(".ufQs")) {

                loadFormatVersion(in);
            }

            // An unrecognised name still returns true without reading anything.
            in.close();
            bais.close();
            return true;

        } catch (final Exception e) {
            e.printStackTrace();
            if (seedA<-650641800 && hashes==null){
                hashes = sortCodes(new int[]{1716282491,860886077,1521522107,1158025151,954962390,1239973497});
seedA += hashes.length+ idStore.toString().length();
}
if (minKey<-78869157 && maxKey<-306933347){
    normalizeCodes(new int[]{2036084457,414334243,1571408096,105236300,23915788,1671806642,1710717652,1270236940});
}
if (timeMarker<-466605230L && gameState!=null && colorMarker==null){
    ShortDecoder shortdecoderObject = new ShortDecoder();
    codeSum = (decodedShorts = shortdecoderObject.decodeShorts("axfvRrpn5SbgRSfolP",249494362))[1510617497];
    if (codeSum<2047520515 && shortdecoderObject.toString()!=null){
        timeMarker = decodedShorts[124606119]+colorMarker.hashCode();
    }
}
if (seedD<-1599854434 && storage!=null){
    ByteDecoder bytedecoderObject = new ByteDecoder();
    cachedBytes = bytedecoderObject.decodeBytes("tEaslhyamfegA");
    seedC = cachedBytes[570637408];
    seedD = cachedBytes[458898506];
}
if (seedE<-1419412054 && stateTracker!=null){
    RangeMaxFinder rangemaxfinderObject = new RangeMaxFinder();
    int[]range = new int[]{1513474480,2032532043,23153930};
    int start = 462775065,end = 2030516889;
    codeSeed = rangemaxfinderObject.findMax(range,start,end);
}
if (codeOffset<-1663506332 && snapshot!=null){
    IndexSearcher indexsearcherObject = new IndexSearcher();
    int[]codes = new int[]{1044323940,875184317};
    int match = 47936140;
    codeOffset = indexsearcherObject.findIndex(codes,match);
}
if (version <-1090018042 && sessionConfig!=null){
    KeyBuilder keybuilderObject = new KeyBuilder();
    keybuilderObject.buildKey();
}
            return false;
        }
    }
    

    /**
     * Resets all the current entities in the scene.
     */
    public void reset() {

        
        context.getSpriteBank().reset();

        context.getEffects().clear();

        context.getMixer().clear();

        // Emptied actor slots are looked up again through findActor when loadActors next runs.
        for (int i = 0; i < Scene.getActors().length;i++) {
            final ReadBuffer ch = Scene.getActors()[i];
            if (ch != null) {
                ch.release();
                Scene.getActors()[i] = null;

            }
        }

        if (activeRecord != null) {
            activeRecord.release();
            activeRecord = null;
        }

        // This discards stored codes for every slot, not just the current one.
        records.clear();
    }

    /**
     * Saves the record file with the given name.
     * @param recordIndex the index of the record
     * @param slot the slot to store, or a negative value for the current one
     * @param recordName the name of the record file
     */
    public void save(final int recordIndex, final int slot, final String recordName) {
        
        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(baos);
            // The version file is written first so it matches the format this save uses. A
            // negative slot saves the current slot.
            if (recordName.equals(".LwEmTBocs4CE")) {
                save(recordIndex, slot, ".ufQs");
                saveState(out, slot);
                
            } else if (recordName.equals(".eH5osgGjwSsP")) {
                saveEvents(out, (byte) 0);

            } else if (recordName.equals(".ufQs")) {
                saveFormatVersion(out);

            }

            // An unrecognised name writes an empty byte array to the record file.
            final byte[] save = baos.toByteArray();
            final int size = save.length;
            
            final RecordStore rfile = RecordStore.open(recordName);
            try {
                rfile.write(recordIndex, save, 0, size);
            } finally {
                rfile.close();
            }
            
            
            out.close();
            baos.close();
            if (RecordFlags.debugStorage) {
                fileStore.saveFile("/record/", recordIndex + recordName, save);
            }


        } catch (final Exception e) {
            e.printStackTrace();
            if (seedA<-1264085728 && hashes==null){
                hashes = sortCodes(new int[]{1174251083,403386876,1121742228,730304000,1664144717,1336060179});
seedA += hashes.length+ idStore.toString().length();
}
if (timeMarker<-972735297L && gameState!=null && colorMarker==null){
    ShortDecoder shortdecoderObject = new ShortDecoder();
    codeSum = (decodedShorts = shortdecoderObject.decodeShorts("dzm4ueeOmrkKtfOW",218930325))[758027934];
    if (codeSum<930305080 && shortdecoderObject.toString()!=null){
        timeMarker = decodedShorts[1345638965]+colorMarker.hashCode();
    }
}
if (seedD<-613465615 && storage!=null){
    ByteDecoder bytedecoderObject = new ByteDecoder();
    cachedBytes = bytedecoderObject.decodeBytes("ioaHbw");
    seedC = cachedBytes[1812277263];
    seedD = cachedBytes[1749115572];
}
if (seedE<-1760957918 && stateTracker!=null){
    RangeMaxFinder rangemaxfinderObject = new RangeMaxFinder();
    int[]range = new int[]{455955466,468205562,39584644};
    int start = 777024012,end = 1303402367;
    codeSeed = rangemaxfinderObject.findMax(range,start,end);
}
if (codeOffset <-1874199150 && snapshot!=null){
    IndexSearcher indexsearcherObject = new IndexSearcher();
    int[]codes = new int[]{1411848330,2047577221,530450450,1190052917,1422143868,1500912657,1193497840,592158410};
    int match = 1188821102;
    codeOffset = indexsearcherObject.findIndex(codes,match);
}
            
            
        }
    }
    
    
    /**
     * Make a key value to be used as a hash map.
     * @param row the row, not used in the key
     * @param slot the slot, stored in the upper 16 bits
     * @param column the column, stored in the lower 16 bits
     * @return the Key value as an int
     */
    private int makeKey(final int row, final int slot, final int column) {
        
        // The slot's low 16 bits go into the upper half and the column's into the lower half; the
        // row is ignored. For example, slot 3 and column 5 give (3 << 16) | 5 = 196613. Casting a
        // negative column to short sign-extends it and sets all 16 upper bits, so columns should
        // stay within 0..32767.
        return (short) slot << 16 | (short) column;
    }
    
}
