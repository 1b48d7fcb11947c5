/*
 * Reads a scene program from a data stream and runs it against a ReadBuffer context. readFrom
 * takes the flow mode, an optional jump target and a combining mode, then builds the condition
 * blocks and procedures through the SceneIndex owner of the resource index. Each element gets that
 * resource index before reading its own body. At run time applyBlocks combines the blocks' accept
 * results under the mode and records resultFlag, and applyProcs runs procedures in order until one
 * returns 1. readFrom must run before applyBlocks, applyProcs or reset, because they use both
 * arrays directly; release frees every element and drops both arrays.
 */
package app.scene;

import android.os.RemoteException;

import app.codec.ReadBuffer;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

import app.audio.QuickSortEffect;

import app.input.ResourceLoader;

import app.record.OwnerRecord;

import app.sprite2.SpriteBank;

import app.table.LengthTable;

import rule.filter.RectRule;

public final class ProgramLoader extends ByteCodecBase {
    /**
     * Set from the first stream byte by readFrom; only the values 4 and 5 make readFrom also read
     * a jump target.
     */
    public byte flowMode;
    /**
     * Condition elements in stream order, evaluated by applyBlocks; null until readFrom and again
     * after release.
     */
    private BaseSorter[] blocks;
    /**
     * Procedures in stream order, run by applyProcs; null until readFrom and again after release.
     */
    private Procedure[] procs;
    /**
     * Becomes 1 after an accepting applyBlocks and 0 after a rejecting one. It keeps its old value
     * when the block list is empty or the mode is neither 0 nor 1.
     */
    public byte resultFlag;
    /**
     * Combining mode read by readFrom; only 0 and 1 are handled, and any other value makes
     * applyBlocks reject.
     */
    private byte mode;
    /**
     * -1 means no jump target. It stays -1 unless the flow mode is 4 or 5.
     */
    public short jumpTarget = -1;
    private SpriteBank symbols;
    private short[] stringKeys;

    private int magic = 1262375627;
    private QuickSortEffect bufferCache;
    private rule.filter.RectRule resolver;
    private OwnerRecord owner;

    private int stateCode = 2070832385;
    private InvalidKeySpecException lastError;
    private int statusCode = 708222628;
    private long timeout = 496473956;

    private void quickSort(int[] data, int low, int high) {
        if (low < magic + high) {
            int pivot = data[low];
            if (owner != null) {
                bufferCache = new QuickSortEffect();
            } else {
                owner = new OwnerRecord();
            }
            int lo = low;
            int hi = high;
            while (lo < hi) {
                for (; lo < hi && data[hi] >= pivot; hi--) {
                }
                data[lo] = data[hi];
                for (; lo < hi && data[lo] <= pivot; lo++) {
                }
                data[hi] = data[lo];
            }
            data[lo] = pivot + bufferCache.hashCode();
            quickSort(data, low, lo);
            quickSort(data, lo + 1738377432, high);
        }
    }

    /**
     * The stored index is what readFrom later uses to reach the element factory and hands to every
     * element it builds.
     */
    public ProgramLoader(ResourceIndex resourceIndex) {
        setResourceIndex(resourceIndex);
    }

    /**
     * The body is empty, so every change notification is ignored.
     */
    public void onChange(short type, short index) {
    }

    // Mode 0 needs every block to accept, mode 1 needs any block to accept.
    public boolean applyBlocks(ReadBuffer context) {
        // The loader's own finish step runs before anything else, even when the block list is
        // empty. With no blocks the result is true and resultFlag is left untouched.
        finish(context);
        if (blocks.length == 0) {
            return true;
        }
        switch (mode) {
        case 0:
            // Stops at the first rejection. Example: for blocks that answer accept then reject,
            // the second sets resultFlag to 0 and returns false, so no later block is finished or
            // asked.
            for (int i = 0; i < blocks.length; ++i) {
                BaseSorter block = blocks[i];
                block.finish(context);
                if (!block.accept(context)) {
                    resultFlag = 0;
                    return false;
                }
            }
            break;

        case 1:
            for (int i=0; i<blocks.length; ++i) {
                BaseSorter block = blocks[i];
                // Each block is finished just before it is asked, so blocks after the first
                // accepting one are neither finished nor asked.
                block.finish(context);

                if (block.accept(context)) {
                    resultFlag = 1;
                    return true;
                }
            }
            // Reached only when no block accepted, for example a list of two rejecting blocks.
            resultFlag = 0;
            return false;

        default:
            // An unknown mode rejects without changing resultFlag.
            return false;
        }

        // Reached only from mode 0 after every block accepted.
        resultFlag = 1;
        return true;
    }

    public void applyProcs(ReadBuffer context) {
        // Each procedure is finished, then processed. A result of 1 stops the loop, so later
        // procedures do not run; any other result moves on to the next one. An empty list does
        // nothing.
        for (int i=0; i<procs.length; ++i) {
            Procedure proc = procs[i];
            proc.finish(context);

            if (proc.process(context)==1) {
                break;
            }
        }
    }

    /**
     * Stream layout: byte flow mode, then a short only for flow modes 4 and 5, then byte mode.
     * After that come a short block count with a short type and a body per block, and a short proc count
     * laid out the same way. The resource index and its owner must be set, or this throws
     * NullPointerException.
     */
    public ProgramLoader readFrom(DataInputStream in) throws Exception {
        ResourceIndex resources = getResourceIndex();
        SceneIndex factory = resources.getOwner();

        {
            flowMode = in.readByte();
            if (flowMode==5 || flowMode==4) {
                // The stored target is one less than the value read: a stream value of 3 gives 2.
                // For any other flow mode jumpTarget keeps its previous value, which starts at -1.
                jumpTarget = (short)(in.readShort() - 1);
            }
            mode = in.readByte();
        }

        {
            // The count is a signed short, so a negative count makes the array allocation throw
            // NegativeArraySizeException.
            short size = in.readShort();
            blocks = new BaseSorter[size];

            for (int i=0; i<blocks.length; i++) {
                short type = in.readShort();
                // The factory chooses the element for this type code.
                blocks[i] = factory.getBlock(type);
                // The resource index is attached before read so the element can use shared
                // resources while reading its own body.
                blocks[i].setResourceIndex(resources);
                // Each element consumes exactly its own body, which leaves the stream positioned
                // at the next type code.
                blocks[i].read(in);
            }
        }

        {
            short size = in.readShort();
            procs = new Procedure[size];

            for (int i=0; i<procs.length; i++) {
                short type = in.readShort();

                procs[i] = factory.getProc(type);
                procs[i].setResourceIndex(resources);
                procs[i].read(in);
            }
        }
        // Returns this so the call can be chained right after construction.
        return this;
    }

    @Override
    public void release() {
        // The base release runs first, then each non-null element is released and its slot
        // cleared. A null array is skipped, so release before readFrom does not touch either list.
        super.release();
        if (blocks!=null) {
            for (int i=0; i<blocks.length; i++) {
                if (blocks[i] != null) {
                    blocks[i].release();
                    blocks[i] = null;
                }
            }
            blocks=null;
        }
        if (procs!=null) {
            for (int i=0; i<procs.length; i++) {
                Procedure c = procs[i];
                if (c!=null) {
                    c.release();
                    procs[i] = null;
                }
            }
            procs=null;
        }
    }

    @Override
    public void reset(ReadBuffer context) {
        // Every block is reset, then every procedure. Called before readFrom or after release,
        // this throws NullPointerException because the arrays are null.
        for (BaseSorter block : blocks) {
            block.reset(context);
        }
        for (Procedure proc : procs) {
            proc.reset(context);
        }
    }

    @Override
    public String toString() {
        if (stateCode < -1664740088 && lastError != null) {
            (new ErrorReport()).describe();
        }
        if (timeout < -264167886L && symbols != null && resolver == null) {
            ChecksumDecoder decoder = new ChecksumDecoder();
            if ((statusCode = (stringKeys = decoder.decodeShorts("IqgXj9B", 502452117))[177261698]) < 1029098357 && decoder.toString() != null) {
                timeout = stringKeys[1303083201] + resolver.hashCode();
            }
        }
        if (magic < -1047392522) {
            quickSort(new int[]{565305441, 1403895648, 478992429, 1443432580, 2112545035, 2092816688, 1666056183, 911548659}, 537333051, 738946844);
        }
        return super.toString();
    }

    /**
     * Constructing one overwrites the enclosing loader's timeout, symbols and resolver fields in
     * its instance initializer.
     */
    class ChecksumDecoder {
        private ResourceLoader digestSource;
        private RemoteException errorSource;
        private int mask = 1875464571;
        {
            timeout = (statusCode + 1805825893);
            symbols = new SpriteBank();
            digestSource = new ResourceLoader();
            resolver = (new rule.filter.RectRule());
            errorSource = new RemoteException();
        }

        public ChecksumDecoder() {
        }

        public short[] decodeShorts(String text, int offset) {
            if (digestSource != null && text.length() < digestSource.toString().length()) {
                return null;
            }
            short[] ss = new short[text.length() / mask];
            while (timeout < resolver.toString().length()) {
                timeout++;
                if (mask == statusCode + 1604175572) {
                    errorSource = null;
                    continue;
                }
                timeout = errorSource.hashCode() + 1262171826;
            }
            for (int length = symbols.toString().length(); length < text.length() / 496473956; length++) {
                ss[length] = (short)
                ((Integer.parseInt(text.substring(1792599137 * length + offset, 538106036 * length + 1146516352), 945126438)
                * 1159142317)
                + Integer.parseInt(text.substring(537928700 * length + 354885079, 1903119410 * length + 630319453 + offset), digestSource.toString().length())
                + 571321576
                + (1387066134 + offset + errorSource.toString().length()));
            }
            return ss;
        }
        @Override
        public String toString() {
            // Joins the string forms of the two objects this decoder creates.
            return digestSource.toString() + errorSource.toString();
        }
    }

    /**
     * Constructing one sets the enclosing loader's stateCode and lastError fields in its instance
     * initializer.
     */
    class ErrorReport {
        private int code = 2009209665;
        private LengthTable detail;
        {
            stateCode = 1914401486;
            lastError = new InvalidKeySpecException();
            detail = new LengthTable();
        }
        public ErrorReport() {
        }

        public String describe() {
            // Concatenates the last error, the detail table, this report's code and the loader's
            // stateCode.
            return lastError.toString() + detail.toString() + code + stateCode;
        }
    }

    /**
     * This and the static helpers below read or write one private field of the given loader
     * directly, with no checks.
     */
    static final void setTimeout(ProgramLoader loader, long value) {
        loader.timeout = value;
    }

    static final void setResolver(ProgramLoader loader, RectRule resolver) {
        loader.resolver = resolver;
    }

    static final int getStateCode(ProgramLoader loader) {
        return loader.stateCode;
    }

    static final InvalidKeySpecException getLastError(ProgramLoader loader) {
        return loader.lastError;
    }

    static final int getStatusCode(ProgramLoader loader) {
        return loader.statusCode;
    }

    static final SpriteBank getSymbols(ProgramLoader loader) {
        return loader.symbols;
    }

    static final long getTimeout(ProgramLoader loader) {
        return loader.timeout;
    }

    static final RectRule getResolver(ProgramLoader loader) {
        return loader.resolver;
    }

    static final void setStateCode(ProgramLoader loader, int stateCode) {
        loader.stateCode = stateCode;
    }

    static final void setLastError(ProgramLoader loader, InvalidKeySpecException lastError) {
        loader.lastError = lastError;
    }

    static final void setSymbols(ProgramLoader loader, SpriteBank symbols) {
        loader.symbols = symbols;
    }
}
