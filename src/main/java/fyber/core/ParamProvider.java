/*
 * Source of query parameters that UrlBuilder merges into a request URL by provider id.
 */
package fyber.core;

import java.util.Map;

public interface ParamProvider {
  Map<String, String> getParams();
}
