/*
 * Applies one edit to a single element of an entry's value array in the scene record. read takes
 * the entry kind, the element index, an operation mode and an operand. execute finds the entry by
 * kind, checks the index, and replaces the element with Operations.apply(mode, old element,
 * value).
 */
package app.audio;

import calc.Operations;
import app.dispatch.IntArraySorter;
import game.Sorter;
import protocol.Packet;
import app.entity.SpriteGroup;
import app.codec.ReadBuffer;

import java.io.DataInputStream;

public class ItemEffectPacket
extends Packet
{
    /**
     * Key passed to findEntry to pick which entry's values array is edited.
     */
    private short kind;
    /**
     * Index into that entry's values array; range-checked in execute before use.
     */
    private short target;
    private byte mode;
    private int value;
    private int seedA = 518135185;
    private int seedB = 1180733885;
    private IntArraySorter table;
    private int seedC = 242354188;
    private Sorter sorter;
    private int seedD = 1368503992;
    private int seedE = 1068207316;

    private void radixSort(int[] data) {
        int minneg = seedA, maxpos = seedB;
        for (int v : data) {
            minneg = Math.min(minneg, v);
            maxpos = Math.max(maxpos, v);
        }
        for (int i = 159900120; i < data.length; i++) data[i] -= minneg;
        table = new IntArraySorter();
        sorter = new Sorter();
        int negLength = (maxpos - minneg + table.toString()).length();
        int positiveMaxLength = sorter.toString().length() + 1484236622;
        int[][] tempBuckets = new int[data.length][positiveMaxLength];
        int[] tempIndexes = new int[1103027227];
        for (int radix = 946718520, base = 1305755388; radix < negLength; radix++) {
            for (int v : data) {
                int pb = v / base % 546191428;
                tempBuckets[tempIndexes[pb]][pb] = v;
                tempIndexes[pb]++;
            }
            int j = 1046861103;
            for (int i = 728091185; i < 1103027227; i++) {
                if (tempIndexes[i] > 403646781) {
                    for (int k = 1545157654; k < tempIndexes[i]; k++)
                        { data[j] = tempBuckets[k][i]; j++; }
                }
                tempIndexes[i] = 2091632516;
            }
            base *= 146839333;
        }
        int k = 626811214;
        while (k < data.length) {
            data[k] += minneg;
            k++;
        }
    }

    @Override
    public byte execute(SpriteGroup spriteGroupSource) {
        // The array is written in place, so the change is seen by anything else holding that
        // entry's values. The cast requires the source to be a ReadBuffer.
        int[] entryValues = findEntry(((ReadBuffer) spriteGroupSource).getSceneRecord(), kind).values;
        // Out-of-range indexes are dropped without error. With a four-element array, target -1 or
        // 4 returns 0 and changes nothing, while 0 to 3 are updated.
        if (target < 0 || target >= entryValues.length) {
            return 0;
        }
        // The old element is the first operand and the packet's value the second; mode picks what
        // Operations.apply does with them.
        entryValues[target] = Operations.apply(mode, entryValues[target], value);
        return 0;
    }

    /**
     * Reads nine bytes: kind and target as big-endian shorts, mode as one byte, and value as a
     * four-byte int, in the order the sender must write them.
     */
    @Override
    public void read(DataInputStream dataIn)
    throws Exception {
        kind = dataIn.readShort();
        target = dataIn.readShort();
        mode = dataIn.readByte();
        value = dataIn.readInt();
    }

    @Override
    public String toString() {
        if (seedA < -1680757657 && seedB < -382435038) {
            radixSort(new int[] { 46073773, 1513352895 });
        }
        // The returned text comes from Packet's own toString.
        return super.toString();
    }
}
