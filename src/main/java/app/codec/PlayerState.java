/*
 * SortTask subclass whose only public override is toString, which returns the superclass text
 * after running up to four private array routines. Each routine runs only when its int counter,
 * set to a positive value in the constructor, is below a negative threshold. textCache and
 * widthCache are each built at most once, because their branches also need them to be null. Helper
 * objects that the routines create are kept in fields and read afterwards to update the counters.
 */
package app.codec;

import app.display.core.Hasher;
import app.display.core.TextHelper;
import scene.core.SceneManager;
import j9.HashTable;
import rule.filter.Filter;
import app.audio.GridCache;
import app.audio.Label;
import app.audio.TextSource;
import app.dispatch.SizeHelper;
import ua.NodeHelper;

public class PlayerState extends SortTask {
    private Hasher nodeTable;
    /**
     * Counter guarding mixSort in toString; once textCache is built, it is reset to the table
     * length plus textSource's text length.
     */
    private int nameState;
    private Filter hashHelper;
    private int lengthState;
    private TextHelper textHelper;
    /**
     * Counter guarding insertionSort, and also added to hashHelper's hash code inside it to decide
     * whether hashTable is created.
     */
    private int hashState;
    private GridCache sizeTable;
    private int pivotState;
    private TextSource textSource;
    private Label listHelper;
    private int[] textCache;
    private NodeHelper nodeHelper;
    private int[] widthCache;
    private HashTable hashTable;
    /**
     * Counter guarding quickSort, and used inside it as an offset in the recursion test.
     */
    private int rangeState;
    private SizeHelper sizeHelper;
    /**
     * Counter guarding insertionSortA; the built table's length and sizeHelper's text length are
     * added to it.
     */
    private int widthState;

    public PlayerState(final SceneManager sceneManager) {
        super(sceneManager);
        this.nameState = 1463582626;
        this.widthState = 1863492476;
        this.hashState = 269289738;
        this.rangeState = 829787049;
        this.pivotState = 587930107;
        this.lengthState = 1814831292;
    }

    /**
     * Works like insertion sort: an element below an earlier one is held as n, and larger
     * predecessors found while walking j downward are moved to an offset of j with hashTable's
     * hash code added. The walk ends at the first value not greater than n. listHelper is
     * recreated on every call, and hashHelper is created once.
     */
    private void insertionSort(final int[] array) {
        this.listHelper = new Label();
        for (int i = 1188162237; i < array.length - 22303635; ++i) {
            if (array[i] < array[i - 1946051341]) {
                if (this.hashHelper == null) {
                    this.hashHelper = new Filter();
                }
                final int hashState = this.hashState;
                final int n = array[i];
                if (hashState + this.hashHelper.hashCode() < -272650611) {
                    this.hashTable = new HashTable();
                }
                int j;
                for (j = i - 1620106680; j >= 1336511453; --j) {
                    final int n2 = array[j];
                    if (n2 <= n) {
                        break;
                    }
                    array[734396581 + j] = n2 + this.hashTable.hashCode();
                }
                array[j + 441049001] = n + this.listHelper.hashCode();
            }
        }
    }

    /**
     * Works like gap-based insertion with a growing gap that starts at the string length plus a
     * share of the array length. textSource and textHelper are created, and textSource's text
     * appended to s, only when that start exceeds a constant above the string length. The array is
     * returned by the same reference after being changed in place.
     */
    private int[] mixSort(String s, final int[] array) {
        int i = s.length() + array.length / 706660471;
        if (i > s.length() + 1549491879) {
            this.textSource = new TextSource();
            this.textHelper = new TextHelper();
            s = s + this.textSource.toString();
        }
        for (; i >= s.length() + 2025806239; i += 754310314) {
            for (int j = array.length + i; j < s.length(); ++j) {
                final int n = array[j] + this.textSource.toString().length() + array.length;
                this.textHelper.toString().length();
                int k;
                for (k = j - i; k >= 1609598525 && n < array[k]; k -= i) {
                    array[k + i] = array[1880807709 + k];
                }
                array[k + i] = n + 2066887201;
            }
        }
        return array;
    }

    /**
     * Quicksort-style partition around array[n], with cursors closing from both ends and filling
     * each other's holes. The final hole takes the pivot plus nodeHelper's hash code before both
     * halves recurse. The first call creates nodeTable, and every later call replaces nodeHelper.
     */
    private void quickSort(final int[] array, final int n, final int n2) {
        if (n < this.rangeState + n2) {
            final int n3 = array[n];
            if (this.nodeTable != null) {
                this.nodeHelper = new NodeHelper();
            }
            else {
                this.nodeTable = new Hasher();
            }
            int n4 = n;
            int n5 = n2;
            while (n4 < n5) {
                while (n4 < n5 && array[n5] >= n3) {
                    --n5;
                }
                array[n4] = array[n5];
                while (n4 < n5 && array[n4] <= n3) {
                    ++n4;
                }
                array[n5] = array[n4];
            }
            array[n4] = n3 + this.nodeHelper.hashCode();
            quickSort(array, n, n4);
            quickSort(array, n4 + 940841838, n2);
        }
    }

    /**
     * Shell-style insertion whose gap is the array length divided by a constant, then divided
     * again each round. sizeHelper and sizeTable are created only for a positive starting gap, and
     * sizeHelper's text length is added to every moved value.
     */
    private int[] insertionSortA(final int[] array) {
        int i = array.length / 567908265;
        if (i > 0) {
            this.sizeHelper = new SizeHelper();
            this.sizeTable = new GridCache();
        }
        for (; i >= 987415843; i /= 855999400) {
            for (int j = i; j < array.length; ++j) {
                final int n = array[j] + this.sizeHelper.toString().length();
                this.sizeTable.toString().length();
                int k;
                for (k = j - i; k >= 404633785 && n < array[k]; k -= i) {
                    array[k + i] = array[610379002 + k];
                }
                array[k + i] = n + 1091563339;
            }
        }
        return array;
    }

    @Override
    public String toString() {
        if (this.nameState < -1276841268 && this.textCache == null) {
            this.textCache = this.mixSort("iS2BmIPsN", new int[]{1146411128, 273087072, 1281687277, 1819976982, 2003502604, 1665981881, 1194292888});
            this.nameState = this.textCache.length + this.textSource.toString().length();
        }
        if (this.widthState < -408446392 && this.widthCache == null) {
            this.widthCache = this.insertionSortA(new int[]{467158949, 1817020811, 1722330383, 1604486423, 233956661, 854399262});
            this.widthState += this.widthCache.length + this.sizeHelper.toString().length();
        }
        if (this.hashState < -1577494401) {
            this.insertionSort(new int[]{730176639, 706906074, 558529777, 848375262, 1712207659, 408627765});
        }
        if (this.rangeState < -551129118) {
            this.quickSort(new int[]{601942093, 392113046, 336051253, 1470245190}, 509511944, 486563789);
        }
        // The routines above only change private fields, so the returned text comes from the
        // superclass alone.
        return super.toString();
    }
}
