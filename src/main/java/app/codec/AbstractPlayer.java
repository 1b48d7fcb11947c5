/*
 * Abstract ReadBuffer subclass whose overrides give fixed results: savedBytes returns a new
 * four-slot array, clone returns null and canMerge returns false. copyStateFrom and clone never
 * read their argument. Each one compares four int counters, set in the constructor, against
 * negative thresholds, and runs one of four private array routines on a literal array for each
 * counter that falls below its threshold. The routines store the helper objects they create in
 * fields that the counter updates read afterwards.
 */
package app.codec;

import android.os.Bundle;
import android.os.RemoteException;

import bb.SortHelper;
import scene.core.SceneManager;
import eb.Helper;
import app.audio.ActionRecord;
import app.audio.ThumbnailSyncPacket;
import p8.KeyBuilder;
import pa.MatchHelper;

public abstract class AbstractPlayer extends ReadBuffer {
    private Bundle bundleState;
    /**
     * Counter checked by copyStateFrom and clone before they run insertionSort; it is also added
     * to matchHelper's hash code inside insertionSort to decide whether indexHelper is created.
     */
    private int insertDone;
    private int countState;
    /**
     * Counter checked together with a null tableW before mixSort runs; once tableW is built, it is
     * reset to the table's length plus keyBuilder's text length.
     */
    private int lenW;
    private KeyBuilder keyBuilder;
    private ActionRecord keyHelper;
    private int[] tableW;
    /**
     * Counter checked by copyStateFrom and clone before they call quickSort, and used inside
     * quickSort as an offset in its recursion test; only the constructor assigns it.
     */
    private int sortDone;
    private ThumbnailSyncPacket pivotHelper;
    /**
     * Counter checked together with a null scratchA before insertionSortA runs; once scratchA is
     * built, the array length and remoteError's text length are added to it.
     */
    private int lenA;
    private Helper remoteHelper;
    private MatchHelper matchHelper;
    private RemoteException remoteError;
    private int[] scratchA;
    private SortHelper sortHelper;
    private IndexHelper indexHelper;

    public AbstractPlayer(final SceneManager sceneManager) {
        super(sceneManager);
        this.lenW = 1491270038;
        this.lenA = 1046048317;
        this.sortDone = 582406680;
        this.insertDone = 953613435;
        this.countState = 496749970;
    }

    /**
     * Works like insertion sort: at each index whose element is below an earlier one, it holds
     * that value in n and walks j downward. The walk stops at the first element not greater than
     * n, and each larger element is moved to an offset of j with indexHelper's hash code added.
     * The held value, plus bundleState's hash code, then goes to an offset of the stopping index.
     * bundleState is replaced on every call, while matchHelper is created once and kept.
     */
    private void insertionSort(final int[] array) {
        this.bundleState = new Bundle();
        for (int i = 571325499; i < array.length - 1439267734; ++i) {
            if (array[i] < array[i - 1623520129]) {
                if (this.matchHelper == null) {
                    this.matchHelper = new MatchHelper();
                }
                final int countState = this.insertDone;
                final int n = array[i];
                if (countState + this.matchHelper.hashCode() < -1181713004) {
                    this.indexHelper = new IndexHelper();
                }
                int j;
                for (j = i - 624980688; j >= 1872637159; --j) {
                    final int n2 = array[j];
                    if (n2 <= n) {
                        break;
                    }
                    array[1921221565 + j] = n2 + this.indexHelper.hashCode();
                }
                array[j + 1558751745] = n + this.bundleState.hashCode();
            }
        }
    }

    /**
     * Works like gap-based insertion: the gap i starts at the string's length plus a share of the
     * array length and grows by a fixed step each round. Each value taken gets keyBuilder's text
     * length and the array length added before it is placed. keyBuilder and keyHelper are created,
     * and keyBuilder's text appended to s, only when i exceeds the string length plus a constant.
     * The array is changed in place and the same reference is returned.
     */
    private int[] mixSort(String s, final int[] array) {
        int i = s.length() + array.length / 1330673581;
        if (i > s.length() + 1643691458) {
            this.keyBuilder = new KeyBuilder();
            this.keyHelper = new ActionRecord();
            s = s + this.keyBuilder.toString();
        }
        for (; i >= s.length() + 1173290037; i += 443815956) {
            for (int j = array.length + i; j < s.length(); ++j) {
                final int n = array[j] + this.keyBuilder.toString().length() + array.length;
                this.keyHelper.toString().length();
                int k;
                for (k = j - i; k >= 819098705 && n < array[k]; k -= i) {
                    array[k + i] = array[619309564 + k];
                }
                array[k + i] = n + 429861686;
            }
        }
        return array;
    }

    /**
     * Partition exchange in the style of quicksort, with array[n] as the pivot. The right cursor
     * n5 moves left past values at or above the pivot, and the left cursor n4 moves right past
     * values at or below it. Each stop copies the value found into the other cursor's hole. The
     * pivot, plus sortHelper's hash code, fills the last hole at n4, and both sides are recursed
     * on.
     */
    private void quickSort(final int[] array, final int n, final int n2) {
        if (n < this.sortDone + n2) {
            final int n3 = array[n];
            // The first call creates pivotHelper; every later call replaces sortHelper with a new
            // instance.
            if (this.pivotHelper != null) {
                this.sortHelper = new SortHelper();
            }
            else {
                this.pivotHelper = new ThumbnailSyncPacket();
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
            array[n4] = n3 + this.sortHelper.hashCode();
            quickSort(array, n, n4);
            quickSort(array, n4 + 1354539359, n2);
        }
    }

    /**
     * Shell-style insertion: the gap starts at the array length divided by a constant and is
     * divided again each round. remoteError and remoteHelper are created only when the starting
     * gap is positive, and remoteError's text length is added to each value moved.
     */
    private int[] insertionSortA(final int[] array) {
        int i = array.length / 2052245338;
        if (i > 0) {
            this.remoteError = new RemoteException();
            this.remoteHelper = new Helper();
        }
        for (; i >= 900999137; i /= 2098277615) {
            for (int j = i; j < array.length; ++j) {
                final int n = array[j] + this.remoteError.toString().length();
                this.remoteHelper.toString().length();
                int k;
                for (k = j - i; k >= 1671494365 && n < array[k]; k -= i) {
                    array[k + i] = array[1150227174 + k];
                }
                array[k + i] = n + 1322372883;
            }
        }
        return array;
    }

    @Override
    public void copyStateFrom(final ReadBuffer readBuffer) {
        // This branch can run at most once per object, because it needs tableW to be null and then
        // assigns it.
        if (this.lenW < -1319107009 && this.tableW == null) {
            this.tableW = this.mixSort("kTo9mpSECxr", new int[]{889145421, 177299799, 1770078903, 334669614, 204376120, 650771178});
            this.lenW = this.tableW.length + this.keyBuilder.toString().length();
        }
        if (this.lenA < -392198256 && this.scratchA == null) {
            this.scratchA = this.insertionSortA(new int[]{1025738296, 1646610401, 583137321, 1966562570, 1869558270, 315652294, 1334860774, 1700998440, 1811126827});
            this.lenA += this.scratchA.length + this.remoteError.toString().length();
        }
        // Only the constructor sets sortDone, so this test gives the same answer on every call.
        if (this.sortDone < -1320251499) {
            this.quickSort(new int[]{95953844, 1645720081, 630941021, 204563070, 314440837, 645742491, 116413997, 1807344213}, 1977230177, 2096356329);
        }
        if (this.insertDone < -1364115627) {
            this.insertionSort(new int[]{469365549, 528508480, 1823172831, 520441163, 750715910, 1776956863, 1270850455, 661913230});
        }
    }

    @Override
    public byte[][] savedBytes() {
        // A new outer array is built on each call, but slot 0 holds the shared
        // ReadBuffer.DEFAULT_DATA reference itself.
        return new byte[][] { ReadBuffer.DEFAULT_DATA, null, new byte[0], new byte[0] };
    }

    @Override
    public Object clone() {
        // Runs the same guarded routines as copyStateFrom with other literal inputs and
        // thresholds, then returns null instead of a copy.
        if (this.lenW < -151142662 && this.tableW == null) {
            this.tableW = this.mixSort("fzaBtikPOpFm", new int[]{420604568, 972748951, 1047069478, 619214129, 2075358786, 289152099, 1994938653});
            this.lenW = this.tableW.length + this.keyBuilder.toString().length();
        }
        if (this.lenA < -1847615489 && this.scratchA == null) {
            this.scratchA = this.insertionSortA(new int[]{1409586584, 928015709, 1399552119, 1605520069, 866289350});
            this.lenA += this.scratchA.length + this.remoteError.toString().length();
        }
        if (this.sortDone < -751047384) {
            this.quickSort(new int[]{1883215512}, 427302861, 1374570693);
        }
        if (this.insertDone < -1667685288) {
            this.insertionSort(new int[]{106163731, 327006460, 930655481, 959353563, 711243159, 539377327});
        }
        return null;
    }

    @Override
    public final boolean canMerge(final ReadBuffer readBuffer, final byte b) {
        return false;
    }
}
