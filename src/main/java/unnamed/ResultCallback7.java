/*
 * Binder-style interface with one callback that receives an ace result.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback7 extends IInterface {
    void onResult(ace result);
}
