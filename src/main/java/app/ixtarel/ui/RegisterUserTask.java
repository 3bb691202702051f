package app.ixtarel.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Posts the profile answers; the callback gets the API's status ("OK" when registered), or null
 * when the request failed.
 */
public final class RegisterUserTask extends AsyncTask<Void, Void, String> {

  public final IxtarelSdk sdk;
  public final HashMap<String, String> fields;
  public final service.ResponseCallback<String> callback;

  public RegisterUserTask(IxtarelSdk sdk, HashMap<String, String> fields, service.ResponseCallback<String> callback) {
    this.sdk = sdk;
    this.fields = fields;
    this.callback = callback;
  }

  @Override
  protected String doInBackground(Void... voids) {
    try {
      // fields are sent exactly as given. body() is null on an unsuccessful reply, so null comes
      // back for that too, not only on IOException.
      return sdk.api.register(fields).execute().body();
    } catch (IOException e) {
      Log.w("IXTAREL", "register: " + e);
      return null;
    }
  }

  @Override
  protected void onPostExecute(String status) {
    // Runs on the main thread; the callback must handle a null status.
    callback.onResponse(status);
  }
}
