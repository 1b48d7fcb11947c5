/*
 * Boxes keys and values in a HashMap. Because -1 marks an absent key, a stored -1 cannot be told
 * apart from no entry.
 */
package app.collection;

import java.util.HashMap;

/**
 * A map from int keys to int values; get gives -1 for a key with no value.
 */
public class IntMap {
    private final HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    public void put(int key, int value) {
        map.put(key, value);
    }

    public int get(int key) {
        Integer value = map.get(key);
        return value != null ? value : -1;
    }

    public void clear() {
        map.clear();
    }
}
