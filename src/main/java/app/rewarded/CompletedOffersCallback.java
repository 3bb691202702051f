/*
 * Receives completed offers and shows one short toast per offer on the offers screen. Failures are
 * only logged.
 */
package app.rewarded;

import android.util.Log;
import android.widget.Toast;

import app.offers.CompletedOffersListener;

import com.adscendmedia.sdk.ui.OffersActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CompletedOffersCallback implements CompletedOffersListener {
  public CompletedOffersCallback(OffersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure() {
    Log.d("ObroroMediaWrapper", "getCompletedOffers onFailure()");
  }

  @Override
  public void onOffersCompleted(ArrayList<Map<String, String>> completedOffers) {
    // Each map's values are joined with a trailing space in the map's own iteration order, so
    // {OfferName=Bonus, CurrencyAdjustment=5} could give "Bonus 5 ". Entries are removed as they
    // are read, which leaves the caller's maps empty.
    for (Map<String, String> map : completedOffers) {
      Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
      StringBuilder nameBuilder = new StringBuilder();
      while (iterator.hasNext()) {
        nameBuilder.append(iterator.next().getValue());
        nameBuilder.append(" ");
        iterator.remove();
      }
      Toast.makeText(
          activity,
          "Completed offer with currency: " + nameBuilder.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  public final OffersActivity activity;
}
