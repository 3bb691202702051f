/*
 * Step that copies the TRANSACTION_ID and CURRENCY_ID options into the builder's custom params as
 * ltid and currency_id.
 */
package fyber.core;

import java.util.HashMap;


import util.StringUtils;

public final class TransactionParamsStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
    String transactionId = (String)request.getOption("TRANSACTION_ID");
    String currencyId = (String)request.getOption("CURRENCY_ID");
    UrlBuilder builder = params.builder;
    builder.getClass();
    // The check tests a literal key, so ltid is always set. Without a transaction id its value is
    // null, which build() sends as an empty string.
    if (StringUtils.isNotEmpty("ltid")) {
      if (builder.customParams == null)
        builder.customParams = new HashMap<Object, Object>(); 
      builder.customParams.put("ltid", transactionId);
    } 
    // currency_id is added only when a non-empty currency id is found.
    if (StringUtils.isNotEmpty(currencyId)) {
      if (StringUtils.isNotEmpty("currency_id")) {
        if (builder.customParams == null)
          builder.customParams = new HashMap<Object, Object>(); 
        builder.customParams.put("currency_id", currencyId);
      } 
    } 
  }
}
