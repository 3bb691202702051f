/*
 * Assembles a query URL. build() merges parameters from the static providers, custom params,
 * credentials and request id into one map, appends each entry to the base URL, and optionally
 * signs the result. Steps set the flags before build() is called. The provider table is filled
 * once in the static block and shared by all builders. A later merge overwrites an earlier one
 * with the same key, so the call order decides which value wins.
 */
package fyber.core;

import android.net.Uri;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import support.Logger;

import text.StringBuilders;

import util.HashUtils;
import util.StringUtils;

public final class UrlBuilder {
  /**
   * Maps provider ids to ParamProviders; an id with no entry is skipped by addProviderParams.
   */
  public static SparseArray<ParamProvider> PROVIDERS = new SparseArray(10);
  
  public AppCredentials appInfo;
  
  public String baseUrl;
  
  public HashMap customParams;
  
  public boolean useSecondaryProviders = false;
  
  public boolean useTertiaryProviders = false;
  
  public boolean includeUid = true;
  
  public boolean signRequest = false;
  
  public String requestId;
  
  public final String build() {
    HashMap params = new HashMap();
    // Provider 6 goes first, so custom params, appid, uid and later providers override any key it
    // also sets.
    addProviderParams(6, params);
    if (!(this.customParams == null || this.customParams.isEmpty()))
      params.putAll(this.customParams); 
    // appid, and uid when includeUid is set, are written after custom params and replace custom
    // values of those names.
    params.put("appid", this.appInfo.appId);
    if (this.includeUid)
      params.put("uid", this.appInfo.userId); 
    addProviderParams(0, params);
    addProviderParams(2, params);
    addProviderParams(1, params);
    addProviderParams(8, params);
    addProviderParams(7, params);
    addProviderParams(9, params);
    // Providers 3 and 4 are added only when their steps set the flags; provider 5 always follows
    // them.
    if (this.useSecondaryProviders)
      addProviderParams(3, params); 
    if (this.useTertiaryProviders)
      addProviderParams(4, params); 
    addProviderParams(5, params);
    // request_id is written after every provider, so it wins over any provider key of that name.
    if (StringUtils.isNotEmpty(this.requestId))
      params.put("request_id", this.requestId); 
    Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
    // HashMap iteration order is unspecified, so query parameter order can vary, while the
    // signature below sorts keys.
    Iterator iterator = params.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      String value;
      // Null values are sent as empty strings, e.g. {ltid=null} appends "ltid=".
      if (entry.getValue() != null) {
        value = (String)entry.getValue();
      } else {
        value = "";
      } 
      builder.appendQueryParameter(key, value);
    } 
    if (this.signRequest) {
      String secret = this.appInfo.securityToken;
      boolean hasSecret = StringUtils.isNotEmpty(secret);
      if (hasSecret) {
        // The signature covers the key-sorted "key=value&" pairs followed by the security token.
        String signed = "";
        // e.g. {uid=u, appid=a} with token t hashes "appid=a&uid=u&t"; the signature parameter
        // itself is not part of the signed text.
        for (String name : new TreeSet<String>(params.keySet())) {
          String entryValue = (String)params.get(name);
          Object[] args = new Object[2];
          args[0] = name;
          if (entryValue == null)
            entryValue = ""; 
          args[1] = entryValue;
          signed = StringBuilders.of(signed).append(String.format("%s=%s&", args)).toString();
        } 
        String signature = HashUtils.hash(signed + secret);
        builder.appendQueryParameter("signature", signature);
      } else {
        Logger.debug("UrlBuilder", "It was impossible to add the signature, the SecretKey has not been provided");
      } 
    } 
    return builder.build().toString();
  }
  
  public UrlBuilder(String baseUrl, AppCredentials appInfo) {
    this.baseUrl = baseUrl;
    this.appInfo = appInfo;
  }
  
  /**
   * Merges one provider's params into the map, overwriting existing keys; an unregistered id adds
   * nothing.
   */
  public static void addProviderParams(int providerId, HashMap map) {
    ParamProvider provider = PROVIDERS.get(providerId);
    if (provider != null)
      map.putAll(provider.getParams()); 
  }
  
  static {
    PROVIDERS.put(6, new LeadingParams());
    PROVIDERS.put(3, new ParamSources.Secondary());
    PROVIDERS.put(4, new ParamSources.Tertiary());
    PROVIDERS.put(5, new ParamSources.Trailing());
    PROVIDERS.put(2, new ParamSources.Basic());
    PROVIDERS.put(1, new ParamSources.Primary());
    PROVIDERS.put(9, new ExtendedParams.Provider());
    PROVIDERS.put(0, new CoreParams());
    PROVIDERS.put(8, new ExtraParams());
    PROVIDERS.put(7, new TimestampParams());
  }
}
