/*
 * Callback contract that is handed a non-null string tag.
 */
package callback;

import androidx.annotation.NonNull;

public interface Listener {

    void onMessage(@NonNull String tag);
}
