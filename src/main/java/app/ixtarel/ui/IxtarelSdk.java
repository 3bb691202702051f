/*
 * Holds the one shared SDK object: the survey API client, credentials, user id, preferences and
 * theme colors that the UI listeners read. getInstance creates it lazily, and the constructor
 * builds the HTTP client. init must run once with a context before preferences, keys or colors are
 * usable, and it then starts the location and startup tasks. Static helpers cache the external IP,
 * its timestamp, the postal code pattern and serialized survey providers in the default shared
 * preferences.
 */
package app.ixtarel.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.velvobex.R;

import errors.MissingIpException;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class IxtarelSdk {

  private static final int CACHE_INTERVAL = 21600; // 6 hours, 6 * 60 * 60
  private static final int OK_HTTP_TIMEOUT = 30;

  public static volatile IxtarelSdk instance;

  //region Instance and init

  /**
   * Get instance of the IXTAREL SDK
   *
   * @return instance of IxtarelSdk
   */
  public static IxtarelSdk getInstance() {
    Log.d(IxtarelSdk.class.getSimpleName(), "getInstance");
    // Double-checked locking on the volatile field: the unlocked test skips synchronization once
    // built, and the second test inside the lock stops two threads from each creating an instance.
    if (instance == null) {
      synchronized (IxtarelSdk.class) {
        if (instance == null) {
          instance = new IxtarelSdk();
        }
      }
    }

    return instance;
  }

  /**
   * Init IXTAREL SDK
   *
   * @param context caller context
   * @param userId  id of the user sent with the requests
   */
  public synchronized void init(final Context context, String userId) {
    if (context == null) {
      throw new IllegalArgumentException("IxtarelSdk configuration can not be initialized with null values");
    }

    // A non-null context marks an earlier init, so a repeat call only logs a warning and keeps the
    // first configuration.
    if (this.context != null) {
      Log.w("d0", "Try to initialize IxtarelSdk which had already been initialized before. To re-init IxtarelSdk with new configuration call IxtarelSdk.destroy() at first.");
    } else {
      Log.d("d0","Initialize IxtarelSdk with configuration");

      packageName = context.getApplicationContext().getPackageName();
      this.context = context;
      prefs = PreferenceManager.getDefaultSharedPreferences(context);

      apiKey = context.getString(R.string.ixtarel_api_key);
      apiSecret = context.getString(R.string.ixtarel_api_secret);
      this.userId = userId;
      primaryColor = ContextCompat.getColor(this.context, R.color.ixtarel_primary_color);
      confirmButtonColor = ContextCompat.getColor(this.context, R.color.confirm_button_color);

      // Both tasks start only after the fields above are set, because they receive this fully
      // configured instance.
      new LocationTask(this).execute();
      new StartupTask(this).execute();
    }
  }

  //endregion

  //region Fields

  public IxtarelSdk() {
    Log.d("IXTAREL", "IxtarelSdk");
    // Read and connect timeouts are each 30 seconds, and every request made through api uses this
    // client.
    OkHttpClient okHttpClient = new OkHttpClient
        .Builder()
        .readTimeout(OK_HTTP_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(OK_HTTP_TIMEOUT, TimeUnit.SECONDS)
        .build();

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl("https://api.ixtarel.com/v2/");
    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
    if (okHttpClient == null) {
      throw new NullPointerException("client == null");
    }
    retrofitBuilder.client(okHttpClient);

    api = retrofitBuilder.build().create(service.SurveyApi.class);
  }

  public final service.SurveyApi api;

  /// Common fields
  public String apiKey;
  public String apiSecret;
  public String userId;
  public Context context;
  public SharedPreferences prefs;
  public int primaryColor = -1;
  public int confirmButtonColor = -1;
  public String packageName = "";

  //endregion

  //region Code

  public final HashMap buildRequestParams() {
    // The ip entry is the cached external IP, or an empty string before init or when none is
    // cached.
    HashMap map = new HashMap<String, String>();
    map.put("package", packageName);
    map.put("api_key", apiKey);
    map.put("api_secret", apiSecret);
    map.put("sub_id", userId);
    map.put("ip", prefs != null ? prefs.getString("EXTERNAL_IP_PREF_KEY", "") : "");
    return map;
  }

  /**
   * True only when a non-empty IP is cached and its timestamp is non-zero and younger than
   * CACHE_INTERVAL seconds; for example, 5 hours gives 18000 < 21600, so true, while 7 hours gives
   * 25200, so false.
   */
  public static boolean hasFreshExternalIp(IxtarelSdk sdk) {
    if (TextUtils.isEmpty(sdk.prefs.getString("EXTERNAL_IP_PREF_KEY", ""))) {
      return false;
    }
    long timestamp = sdk.prefs.getLong("EXTERNAL_IP_DATE_PREF_KEY", 0);

    return timestamp != 0
        && (System.currentTimeMillis() - timestamp) / 1000 < CACHE_INTERVAL;
  }

  public static void resetLocationCache(IxtarelSdk sdk, model.LocationInfo location) throws MissingIpException {
    if (sdk.prefs != null) {
      final String externalIp = location.ip;
      // An empty IP throws before anything is written, so the IP, its timestamp and the postal
      // code pattern stay together from one response.
      if (TextUtils.isEmpty(externalIp)) throw new MissingIpException();
      sdk.prefs.edit().putString("EXTERNAL_IP_PREF_KEY", externalIp).apply();
      sdk.prefs.edit().putLong("EXTERNAL_IP_DATE_PREF_KEY", System.currentTimeMillis()).apply();
      sdk.prefs.edit().putString("POSTA_CODE_REGEX_PREF_KEY", location.postalCodeRegex).apply();
    } else {
      sdk.buildRequestParams();
    }
  }

  public static void cacheSurveys(IxtarelSdk sdk, model.SurveyProvider[] providers) {
    //Cache surveys
    String serializedSurveys = new Gson().toJson(providers);
    // commit writes the JSON synchronously before the timestamp is queued with apply, so the
    // timestamp is never saved ahead of the data it dates.
    sdk.prefs.edit().putString("SURVEYS_REQUEST_RESPONSE_PREF_KEY", serializedSurveys).commit();
    sdk.prefs.edit().putLong("SURVEYS_REQUEST_DATE_PREF_KEY", System.currentTimeMillis()).apply();
  }

  //endregion
}
