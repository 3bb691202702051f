/*
 * Runnable posted to the UI thread by MyOrdersFragment.MessageListener; it shows the payload's
 * "message" string as a long toast on the fragment's activity, and a payload without that key only
 * prints the JSONException.
 */
package app.account;

import org.json.JSONObject;

import app.ui2.DialogUtils;

public final class MessageDisplayTask implements Runnable {
    public final JSONObject payload;
    public final MyOrdersFragment.MessageListener owner;

    public MessageDisplayTask(final MyOrdersFragment.MessageListener owner, final JSONObject payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            final String responseMessage = payload.getString("message");
            DialogUtils.showLongToast(owner.owner.activity, responseMessage);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
