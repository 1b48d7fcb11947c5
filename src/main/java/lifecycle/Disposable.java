/*
 * Single-method interface for objects that fill themselves from a DataInputStream.
 */
package lifecycle;

import java.io.DataInputStream;

/**
 * A record that reads its own fields from a stream.
 */
public interface Disposable {

    void read(DataInputStream in) throws Exception;
}
