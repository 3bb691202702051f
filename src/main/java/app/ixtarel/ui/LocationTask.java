package app.ixtarel.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import errors.MissingIpException;
import model.LocationInfo;

/**
 * Start-up task of the SDK: asks the API where the device is, unless the cached external IP is
 * still fresh, and caches the IP and the postal-code pattern it answers.
 */
public final class LocationTask extends AsyncTask<Void, Void, LocationInfo> {

  public final IxtarelSdk sdk;

  public LocationTask(IxtarelSdk sdk) {
    this.sdk = sdk;
  }

  @Override
  protected LocationInfo doInBackground(Void... voids) {
    // A fresh cached IP skips the request; the null returned leaves the cache as it is.
    if (IxtarelSdk.hasFreshExternalIp(sdk)) {
      return null;
    }
    try {
      HashMap<String, String> params = sdk.buildRequestParams();
      // body() is null on an unsuccessful reply, which also leaves the cache untouched.
      return sdk.api.location(params).execute().body();
    } catch (IOException e) {
      Log.w("IXTAREL", "location: " + e);
      return null;
    }
  }

  @Override
  protected void onPostExecute(LocationInfo location) {
    if (location == null) {
      return;
    }
    try {
      // Runs on the main thread; a location without an IP is logged and dropped.
      IxtarelSdk.resetLocationCache(sdk, location);
    } catch (MissingIpException e) {
      Log.w("IXTAREL", "location without an IP");
    }
  }
}
