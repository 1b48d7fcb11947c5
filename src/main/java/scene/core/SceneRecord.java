/*
 * Keeps the state that trigger actions write for one scene: a single action code, an append-only
 * list of written ints, gauges keyed by int id and value tables keyed by short kind. Actor lookups
 * pass straight through to the Scene given at construction. Gauges and tables are created lazily.
 * setGauge makes a Gauge the first time an id is seen and overwrites all five fields on every
 * call. getEntry makes a zeroed table on first request, so it never returns null.
 */
package scene.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ReadBuffer;

/**
 * The record of a scene that its actors share (ReadBuffer.getSceneRecord()): it finds the scene's
 * actors by id and keeps what the trigger actions write for the scene: the action code, written
 * values, gauges and value tables by kind.
 */
public class SceneRecord {

	/** Number of values in a value table made on first use. */
	public static final int ENTRY_SIZE = 32;

	private final Scene scene;
	/**
	 * Zero until assignCode is called; each call replaces the previous code.
	 */
	private int code;
	private final List<Integer> written = new ArrayList<>();
	private final Map<Integer, Gauge> gauges = new HashMap<>();
	private final Map<Short, Entry> entries = new HashMap<>();

	/** One value table of the record. */
	public static class Entry {
		public int[] values = new int[ENTRY_SIZE];
	}

	/** The settings of one gauge of the record. */
	public static class Gauge {
		public short delay;
		public short level;
		public byte channel;
		public byte mode;
		public boolean enabled;
	}

	public SceneRecord(Scene scene) {
		this.scene = scene;
	}

	/**
	 * The actor of the scene with the given id, or null when it has none.
	 */
	public ReadBuffer getActor(int id) {
		return scene.getActor(id);
	}

	public void assignCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Appends a value to the values written to this record.
	 */
	public void write(int value) {
		written.add(value);
	}

	/**
	 * Returns the live list rather than a copy, so callers see later writes, and any change they
	 * make alters the record.
	 */
	public List<Integer> getWritten() {
		return written;
	}

	public void setGauge(int id, short delay, short level, byte channel, byte mode, boolean enabled) {
		Gauge gauge = gauges.get(id);
		if (gauge == null) {
			gauge = new Gauge();
			gauges.put(id, gauge);
		}
		gauge.delay = delay;
		gauge.level = level;
		gauge.channel = channel;
		gauge.mode = mode;
		gauge.enabled = enabled;
	}

	/**
	 * Null for an id that setGauge has never been given; unlike getEntry, this never creates one.
	 */
	public Gauge getGauge(int id) {
		return gauges.get(id);
	}

	/**
	 * The value table of the given kind, made with ENTRY_SIZE zeros on first use.
	 */
	public Entry getEntry(short kind) {
		Entry entry = entries.get(kind);
		if (entry == null) {
			entry = new Entry();
			entries.put(kind, entry);
		}
		return entry;
	}
}
