/*
 * Releasable contract answering enabled, count and index queries per position.
 */
package app.codec;

import lifecycle.Releasable;

public interface Selector extends Releasable {
    boolean isEnabled(int position);
    int getCount(int position); 
    int getIndex(int position);
}
