/*
 * Builds the request URL for one ad placement. prepare() looks up a base URL, pairs it with the
 * SDK's current credentials in a UrlBuilder, and runs the Steps selected by formatIds against the
 * request and builder. Only then does it build and store the URL. Steps read per-request options
 * through getOption, which falls back to fixed defaults for two keys.
 */
package fyber.core;

import android.util.SparseArray;

import java.util.HashMap;


import sdk.Sdk;
import sdk.SdkContext;

import support.UrlRegistry;

import util.StringUtils;

/**
 * A request for one placement; prepare() turns it into a built URL held in params.url.
 */
public final class AdRequest {
  public String placement;
  
  public HashMap extras;
  
  public RequestData params;
  
  public int[] formatIds;
  
  public String requestId;
  
  public final void prepare() {
    String baseUrl = this.placement;
    UrlRegistry registry = UrlRegistry.INSTANCE;
    registry.getClass();
    if (StringUtils.isEmpty(null)) {
      // The placement string is the key into UrlRegistry.urls, and the value found becomes the
      // builder's base URL.
      baseUrl = registry.urls.get(baseUrl);
    } else {
      baseUrl = null;
    } 
    AppCredentials credentials = Sdk.get().credentials;
    UrlBuilder builder = new UrlBuilder(baseUrl, credentials);
    this.params = new RequestData(builder);
    // The comparison is by reference, so only the DEFAULT instance itself counts as unconfigured.
    AppCredentials current = Sdk.get().credentials, defaults = AppCredentials.DEFAULT;
    // Steps only run once real credentials are configured.
    if (current != defaults) {
      ResultWrapperFactory factory = Sdk.get().steps;
      factory.getClass();
      int[] formatIds = this.formatIds;
      // Each id selects a Step from the factory's SparseArray. Steps run in array order and change
      // the request or builder before build().
      if (formatIds != null) {
        int count = formatIds.length;
        for (int index = 0; index < count; index++) {
          int id = formatIds[index];
          Step step = ((Step)((SparseArray)factory.factories).get(id));
          step.apply(this, this.params);
        } 
      } 
    } 
    // build() runs last, so every flag and custom param set by the steps is reflected in the
    // stored URL.
    this.params.url = this.params.builder.build();
  }
  
  /**
   * A non-null extras value for the key always wins. Otherwise CLOSE_ON_REDIRECT yields false,
   * NOTIFY_USER_ON_REWARD yields true and any other key yields null. The cast to T is unchecked.
   */
  public final <T> T getOption(String key) {
    Boolean value = null;
    if (this.extras != null && 
      this.extras.get(key) != null)
      return (T)this.extras.get(key); 
    SdkContext context = Sdk.get();
    context.getClass();
    if (key.equals("CLOSE_ON_REDIRECT")) {
      context.settings.getClass();
      value = false;
    } else {
      if (key.equals("NOTIFY_USER_ON_REWARD")) {
        context.settings.getClass();
        value = true;
      } 
    } 
    return (T)value;
  }
}
