/*
 * Callback that can also be handed an Intent through onIntent.
 */
package callback;

import android.content.Intent;

public interface IntentCallback extends Callback {
    void onIntent(Intent intent);
}
