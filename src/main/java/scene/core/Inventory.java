/*
 * A single shared instance, created when the class loads, maps goods ids to running totals; a
 * missing id counts as 0 and there is no lower limit.
 */
package scene.core;

import java.util.HashMap;

/**
 * The goods the player holds, by goods id.
 */
public final class Inventory {

    private static final Inventory instance = new Inventory();

    private final HashMap<Short, Integer> goods = new HashMap<Short, Integer>();

    public static Inventory getInstance() {
        return instance;
    }

    public void addGoods(short id, int count) {
        Integer held = goods.get(id);
        // Adding 5 and then -7 leaves -2 stored.
        goods.put(id, (held == null ? 0 : held) + count);
    }

    public int getGoods(short id) {
        Integer held = goods.get(id);
        return held == null ? 0 : held;
    }
}
