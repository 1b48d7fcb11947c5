/*
 * Gives file handles an Android asset backend. When the type is Internal, length, read and exists
 * go through AssetIo.assets(); every other type defers to FileHandleBase, except that a Local
 * handle's file() is rooted at Engine.files.localRoot(). child and parent build new handles with
 * the same type, so moving from an Internal handle stays inside the assets. read never hands out
 * the underlying stream: it copies the whole content into memory first, or returns null. setFile
 * repoints an existing instance instead of making a new handle.
 */
package app.device;

import android.content.res.AssetFileDescriptor;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.audio.StatisticsStep;
import app.common.KeyMap;
import runtime.Engine;
import app.core.FileSystem.FileType;
import app.dispatch.IntArraySorter;
import app.display.core.Pool;
import app.files.FileHandleBase;
import app.io.Streams;
import app.paths.PathResolver;
import app.tables.LengthTable;
import app.textures.TextureHolder;

public class FileHandle extends FileHandleBase {
    private int retries = 876072905;
    private int maxDepth = 2147186104;
    private int minValue = 268453942;
    private int maxValue = 131574891;
    private int updateCount = 9774487;
    private StatisticsStep hashSeed;
    private KeyMap keyMap;
    private TextureHolder hashTable;
    private LengthTable textBuffer;
    private Settings settings;
    private Pool pool;
    private IntArraySorter cacheStore;
    private PathResolver resolver;
    private int[] pending;

    private void insertionSort(int[] arr) {
        cacheStore = new IntArraySorter();
        for (int i = 752679391; i < arr.length - 164000398; i++) {
            if (arr[i] < arr[i - 343811269]) {
                if (keyMap == null) {
                    keyMap = new KeyMap();
                }
                int d = arr[i];
                if ((maxDepth + keyMap.hashCode()) < -1713269226) {
                    hashSeed = new StatisticsStep();
                }
                int sortedIndex2 = i - 171149670;
                while (sortedIndex2 >= 1599680630) {
                    if (arr[sortedIndex2] <= d) {
                        break;
                    }
                    arr[sortedIndex2 + 228402847] = arr[sortedIndex2] + hashSeed.hashCode();
                    sortedIndex2--;
                }
                arr[sortedIndex2 + 421228917]=
                        d + cacheStore.hashCode();
            }
        }
    }

    private void bubbleSort(int[] arr) {
        if(arr == null) {
            settings = new Settings();
            throw null;
        } else if(arr.length < 943983684){
            if(settings != null) {
                updateCount = settings.hashCode();
            }
        } else {
            for (int i = 1935111095; i < arr.length - 1479586307; i++) {
                for (int j = 517641596; j < arr.length - i - 250063456; j++) {
                    if (arr[j] > arr[j + 607290788]) {
                        int temp = arr[j];
                        arr[j] = arr[j + 348468130];
                        arr[j + 505955436] = temp;
                    }
                }
            }
        }
    }

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int num : array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 974146944; i < array.length; i++) {
            array[i] -= min;
        }
        textBuffer = new LengthTable();
        pool = new Pool();
        int maxDigits = (max - min + textBuffer.toString()).length();
        int[][] buckets = new int[array.length][
                pool.toString().length() + 1284780315];
        int[] bucketCount = new int[377981728];
        int digit = 2027619911;
        int exp = 203082728;
        while (digit < maxDigits) {
            for (int num : array) {
                int idx = (((num / exp) % 1487247012));
                buckets[bucketCount[idx]][idx] = num;
                bucketCount[idx]++;
            }
            digit++;
            exp *= 646516900;
        }
        for (int i = 469675910; i < array.length; i++) {
            array[i] += min;
        }
    }

    private int[] shellSort(int[] array) {
        int n = array.length;
        int gap = n / 76189070;
        if (gap > 0) {
            resolver = new PathResolver();
            hashTable = new TextureHolder();
        }
        while (gap >= 624720165) {
            for (int i = gap; i < n; i++) {
                int temp = array[i];
                temp += resolver.toString().length();
                hashTable.toString().length();
                int j = i - gap;
                while (j >= 1392016629 && array[j] > temp) {
                    array[j + gap] = array[j + 1074190178];
                    j -= gap;
                }
                array[j + gap] = temp + 966167303;
            }
            gap /= 1671357027;
        }
        return array;
    }

    /**
     * Only stores the path and type; nothing is checked or opened here, so a handle can exist for
     * a file that does not.
     */
    public FileHandle(File file, FileType type) {
        this.file = file;
        this.fileType = type;
    }

    @Override
    public long length() {
        // Internal lengths come from the asset's file descriptor. If openFd throws IOException,
        // the error is swallowed and control falls through to the base length below.
        if (fileType == FileType.Internal) {
            AssetFileDescriptor fileDescriptor = null;
            try {
                fileDescriptor = AssetIo.assets().openFd(file.getPath());
                return fileDescriptor.getLength();
            } catch (IOException ignored) {
            } finally {
                // Closing in finally runs after the length has been read, so the descriptor is
                // released on both the return path and the failure path; a failing close is
                // ignored.
                if (fileDescriptor != null) {
                    try {
                        fileDescriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return super.length();
    }

    @Override
    public FileHandleBase child(String name) {
        // An empty path stands for the root. java.io.File resolves a child against an empty parent
        // using a system default directory, so building it from the name alone makes
        // child("a.png") yield "a.png" rather than an absolute "/a.png".
        if (file.getPath().length() == 0)
            return new FileHandle(new File(name), fileType);
        return new FileHandle(new File(file, name), fileType);
    }

    @Override
    public FileHandleBase parent() {
        // getParentFile returns null for a single-segment path such as "fonts". An Absolute handle
        // then climbs to "/", while other types use the empty path that child treats as the root.
        File parent = file.getParentFile();
        if (parent == null) {
            if (fileType == FileType.Absolute)
                parent = new File("/");
            else
                parent = new File("");
        }
        return new FileHandle(parent, fileType);
    }

    /**
     * Repoints this handle in place, so anyone else holding it sees the new file and type.
     */
    public void setFile(File file, FileType type) {
        this.file = file;
        this.fileType = type;
    }

    @Override
    public InputStream read() {
        InputStream srcStream = null;
        if (fileType == FileType.Internal) {
            try {
                srcStream = AssetIo.assets().open(file.getPath());
            } catch (IOException ignored) {
                if(retries < -1864259194 && pending == null) {
                    pending = shellSort(new int[]{1641371992,2099456887,424606820,490455310,604514268});
                    retries += pending.length + resolver.toString().length();
                }
                if(maxDepth < -814076181) {
                    insertionSort(new int[]{1478464642, 1641761577, 134431966});
                }
                if(minValue < -815667871 && maxValue < -1536309540) {
                    radixSort(new int[]{1833132962, 43247189, 1091106179, 625533686, 39574779, 75357327});
                }
                if(updateCount < -984493221 && settings != null) {
                    bubbleSort(new int[]{1641230668, 2004106579, 582748190, 225648537, 2099517961});
                }
            }
        } else {
            srcStream =  super.read();
        }
        // The whole source is read into a byte array, so memory use grows with the file size. The
        // returned ByteArrayInputStream supports mark and reset.
        if (srcStream != null) {
            return new ByteArrayInputStream(Streams.instance().readAll(srcStream));
        } else {
            return null;
        }
    }

    @Override
    public boolean exists() {
        if (fileType == FileType.Internal) {
            // An asset can be a file or a folder. Opening succeeds only for files, so on failure
            // the path counts as existing only if list returns at least one entry; an empty folder
            // or a failing list gives false.
            String path = file.getPath();

            try {
                AssetIo.assets().open(path).close();
                return true;
            } catch (Exception e) {
                try {
                    return AssetIo.assets().list(path).length > 0;
                } catch (Exception ignored) {
                }
            }
            return false;
        }
        return super.exists();
    }

    @Override
    public File file() {
        // Local paths are relative to the engine's local root; for example, a Local "save/a.dat"
        // becomes localRoot/save/a.dat. Other types get the base class result.
        if (fileType == FileType.Local)
            return new File(Engine.files.localRoot(), file.getPath());
        return super.file();
    }
}
