package fyber.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;


import util.StringUtils;

/**
 * Registered as step 0; gives the request an id and copies custom params into the builder.
 */
public final class RequestIdStep implements Step {
	  @Override
	  public final void apply(AdRequest request, RequestData param) {
	    String str = request.requestId;
	    // An existing id is kept, so the request keeps one id across repeated prepare() calls.
	    if (StringUtils.isEmpty(str)) {
	      str = UUID.randomUUID().toString();
	      request.requestId = str;
	    } 
	    UrlBuilder builder = param.builder;
	    builder.getClass();
	    builder.includeUid = true;
	    builder.requestId = str;
	    Map<?, ?> map = null;
	    if (request.extras != null) {
	      HashMap hashMap = request.extras;
	      if (hashMap == null)
	        request.extras = new HashMap(); 
	      map = (Map)request.extras.get("CUSTOM_PARAMS_KEY");
	    } 
	    // b is true when there are no custom params to copy.
	    boolean b = (!(map == null || map.isEmpty())) ? false : true;
	    if (!b) {
		    	
	      if (builder.customParams == null)
	        builder.customParams = new HashMap<Object, Object>(); 
	      builder.customParams.putAll(map);
	    } 
	  }
	}
