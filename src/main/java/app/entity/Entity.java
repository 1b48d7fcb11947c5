/*
 * Loads each scene slot's actor table and triggers from an asset and caches both under the asset
 * name. The first lookup of a name reads the entry count, the entries, then a Visitor of triggers
 * from the same stream, all in that order. Later lookups return the cached array. getTriggers is
 * filled only by lookup, and release frees every cached Visitor.
 */
package app.entity;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Map;

import app.bridge.GameController;
import app.device.AssetIo;
import app.loader.BaseLoader;
import entity.ActorEntry;
import host.Host;

/**
 * The loader of the actor tables of the scene slots (SceneManager's "actorTables"). lookup reads the
 * table of a slot from the asset of the given name once and keeps it. Asset layout: a short entry
 * count, then each ActorEntry as it reads itself, then the slot's triggers as Visitor.readFrom reads
 * them.
 */
public class Entity extends BaseLoader {

	/**
	 * Asset name to actor entries; lookup fills it only after the whole asset, triggers included,
	 * has been read.
	 */
	private final Map<String, ActorEntry[]> tables = new HashMap<String, ActorEntry[]>();
	/**
	 * Asset name to the triggers read after that name's entries.
	 */
	private final Map<String, Visitor> triggers = new HashMap<String, Visitor>();

	@Override
	public void attach(Host host, Object obj) {
	}

	@Override
	public void load(GameController controller) {
		register(this);
	}

	public ActorEntry[] lookup(String name) throws Exception {
		ActorEntry[] table = tables.get(name);
		if (table == null) {
			DataInputStream in = new DataInputStream(AssetIo.open(name));
			try {
				// The count is a signed short, so at most 32767 entries are read; a negative count
				// throws NegativeArraySizeException.
				short count = in.readShort();
				table = new ActorEntry[count];
				for (int i = 0; i < count; i++) {
					table[i] = new ActorEntry();
					table[i].read(in);
				}
				// Every trigger may fire for every actor of the scene: nothing selects groups by index.
				triggers.put(name, new Visitor(new SpriteFactory(), (index, group) -> true).readFrom(in));
			} finally {
				in.close();
			}
			// The table is cached only after a full read. A read that fails leaves the name
			// uncached, so the next lookup opens the asset again.
			tables.put(name, table);
		}
		return table;
	}

	/**
	 * The triggers read with the table of that name; null before lookup read it.
	 */
	public Visitor getTriggers(String name) {
		return triggers.get(name);
	}

	@Override
	public void release() {
		// The Visitors are released before the map is cleared, so their triggers free what they
		// hold.
		tables.clear();
		for (Visitor visitor : triggers.values()) {
			visitor.release();
		}
		triggers.clear();
	}
}
