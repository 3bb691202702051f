/*
 * Step that always stores AdFormat.OFFER_WALL in the request's extras under AD_FORMAT, creating
 * the map when absent, so getOption then returns it for that key.
 */
package fyber.core;

import java.util.HashMap;

import model.AdFormat;


import util.StringUtils;

public final class OfferWallFormatStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
    AdFormat format = AdFormat.OFFER_WALL;
    request.getClass();
    if (StringUtils.isNotEmpty("AD_FORMAT")) {
      if (request.extras == null) {
        request.extras = new HashMap<>();
      }
      request.extras.put("AD_FORMAT", format);
    }
  }
}
