// Stand-in for the engine's growable object array.
package app.collections;

import java.util.ArrayList;

public class ObjectList<T> extends ArrayList<T> {
}
