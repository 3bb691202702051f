package fyber.core;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.ui2.UserPrefs;

import sdk.Sdk;

import support.UrlRegistry;

/**
 * The offer wall's screen: builds the signed request for the "ofw" placement with the app's
 * credentials (settings "velvobex.offerwall.appid" and "velvobex.offerwall.token") and the
 * signed-in user, reports the install and shows the wall that its URL points at.
 */
public final class OfferWallActivity extends Activity {
  public AdRequest request;
  public WebView webView;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both values come from JVM system properties, and System.getProperty returns null for an
    // unset one.
    AppCredentials.Builder builder = new AppCredentials.Builder(System.getProperty("velvobex.offerwall.appid"));
    builder.userId = UserPrefs.getInstance().getUsername();
    builder.securityToken = System.getProperty("velvobex.offerwall.token");
    // Stored on the shared Sdk before the install report and the wall request read the
    // credentials.
    Sdk.get().credentials = new AppCredentials(builder);
    // the install report, off the main thread; the pool's threads end once it is sent
    WorkerExecutor reporter = new WorkerExecutor();
    reporter.execute(new DispatchTask(new UrlBuilder(UrlRegistry.INSTANCE.urls.get("installs"), Sdk.get().credentials), 0,
        new InstallReporter(Sdk.get().credentials.appId)));
    reporter.shutdown();
    request = new AdRequest();
    request.placement = "ofw";
    request.formatIds = new int[] {0, 1, 2, 3, 4, 5, 6};
    // Runs before loadUrl reads request.params.url below.
    request.prepare();
    webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl(request.params.url);
  }
}
