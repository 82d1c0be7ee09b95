/*
 * Contract for writing a value into an Android Bundle under a given key.
 */
package unnamed;

import android.os.Bundle;

public interface BundleWriter {
    void writeToBundle(Bundle bundle, String key);
}
