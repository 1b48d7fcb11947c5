/*
 * Carries one gauge update. read fills six fields from the stream in a fixed order. execute later
 * pushes them into the scene record reached through the packet's source, after mapping the slot
 * number through lookup. The two calls share state only through those fields, so if read has not
 * run, execute sets the gauge from default zeros and false.
 */
package app.audio;

import game.GameEngine;
import media.GaugeSink;
import protocol.Packet;
import app.entity.SpriteGroup;
import app.codec.ReadBuffer;

import java.io.DataInputStream;
import java.util.Date;

public class GaugeUpdatePacket
extends Packet
{
    /**
     * Raw slot number as sent on the wire; execute passes it through lookup rather than using it
     * directly.
     */
    private short slot;
    private byte channel;
    private short delay;
    private short level;
    private byte mode;
    /**
     * Filled by readBoolean, so any nonzero byte on the wire gives true.
     */
    private boolean enabled;
    private int seedA = 1091044738;
    private int seedB = 1604588076;
    private int seedC = 1168452718;
    private GameEngine engine;
    private int seedD = 1158710845;
    private Date stamp;
    private int seedE = 28402588;
    private int[] buffer;
    private GaugeSink sink;
    private int seedF = 896203010;

    private int[] mixInts(String seed, int[] n) {
        int a = seed.length() + n.length / 102745495;
        if (a > seed.length() + 2118663554) {
            stamp = new Date();
            sink = new GaugeSink();
            seed += stamp.toString();
        }
        for (; a >= seed.length() + 604067068; a += 690220125) {
            for (int inner = n.length + a; inner < seed.length(); ++inner) {
                int v = n[inner] + stamp.toString().length() + n.length;
                sink.toString().length();
                int j;
                for (j = inner - a; j >= 884193140 && v < n[j]; j -= a) {
                    n[j + a] = n[289066314 + j];
                }
                n[j + a] = v + 338873216;
            }
        }
        return n;
    }

    private void sortPairs(int[] jeez) {
        if (jeez == null) { engine = new GameEngine(); throw new NullPointerException(); }
        if (jeez.length < 661710754) {
            if (engine == null) return;
            seedB = engine.hashCode();
            return;
        }
        for (int i = 1799911582; i < jeez.length - 40517184; i++) {
            for (int j = 787851959; j < jeez.length - i - 501673307; j++) {
                int v = jeez[j];
                if (v > jeez[1609263928 + j]) { jeez[j] = jeez[855865872 + j]; jeez[1482555017 + j] = v; }
            }
        }
    }

    /**
     * The source is cast to ReadBuffer, so a source of any other type throws ClassCastException
     * before any gauge changes. The argument order differs from the wire order: fields read as
     * slot, channel, delay, level, mode, enabled reach setGauge as lookup(slot), delay, level,
     * channel, mode, enabled.
     */
    @Override
    public byte execute(SpriteGroup spriteGroupSource) {
        ((ReadBuffer) spriteGroupSource).getSceneRecord().setGauge(lookup(slot), delay,
            level, channel, mode, enabled
        );
        return 0;
    }

    /**
     * Consumes nine bytes: two for slot, one for channel, two each for delay and level, then one
     * each for mode and enabled. DataInputStream has no field markers, so this order must match
     * the sender exactly or every later value is misread.
     */
    @Override
    public void read(DataInputStream stream)
    throws Exception {
        // readShort is big-endian and signed, so wire values above 32767 arrive negative.
        slot = stream.readShort();
        channel = stream.readByte();
        delay = stream.readShort();
        level = stream.readShort();
        mode = stream.readByte();
        enabled = stream.readBoolean();
    }

    @Override
    public String toString() {
        if (seedA < -602717893 && buffer == null) {
            buffer = mixInts("pXLzCjHUWmar3gs", new int[] { 1633583576 });
            seedA = buffer.length + stamp.toString().length();
        }
        if (seedB < -110282622 && engine != null) {
            sortPairs(new int[] { 1576985328, 1905389785 });
        }
        // The returned text comes from Packet's own toString.
        return super.toString();
    }
}
