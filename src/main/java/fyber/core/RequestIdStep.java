/*
 * Step that gives the request a stable id, generating a random UUID once when none is set. It also
 * copies custom parameters from the request's extras into the URL builder.
 */
package fyber.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;


import util.StringUtils;

public final class RequestIdStep implements Step {
	  @Override
	  public final void apply(AdRequest request, RequestData params) {
	    String requestId = request.requestId;
	    if (StringUtils.isEmpty(requestId)) {
	      requestId = UUID.randomUUID().toString();
	      request.requestId = requestId;
	    } 
	    UrlBuilder builder = params.builder;
	    builder.getClass();
	    // Forces the uid parameter on and hands the id to build(), which sends it as request_id.
	    builder.includeUid = true;
	    builder.requestId = requestId;
	    Map<?, ?> map = null;
	    if (request.extras != null) {
	      HashMap hashMap = request.extras;
	      if (hashMap == null)
	        request.extras = new HashMap(); 
	      // Custom params come from extras under CUSTOM_PARAMS_KEY; when extras is null the lookup
	      // is skipped and nothing is copied.
	      map = (Map)request.extras.get("CUSTOM_PARAMS_KEY");
	    } 
	    boolean noCustomParams = (!(map == null || map.isEmpty())) ? false : true;
	    // A null or empty map adds nothing; otherwise its entries are merged in, replacing builder
	    // entries with the same keys.
	    if (!noCustomParams) {
		    	
	      if (builder.customParams == null)
	        builder.customParams = new HashMap<Object, Object>(); 
	      builder.customParams.putAll(map);
	    } 
	  }
	}
