/*
 * readFrom returns the record, so a caller can store the result of a chained read directly.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * A game-data record that reads its own fields from a stream and drops them on release.
 */
public interface Loadable {

	Loadable readFrom(DataInputStream in) throws Exception;

	void release();
}
