package app.rewarded;

import android.app.Dialog;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.network.ResponseCallback;

import com.adscendmedia.sdk.rest.model.Category;
import com.adscendmedia.sdk.ui.FiltersActivity;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.velvobex.R;

import java.util.List;

/**
 * Receives the category list and hands it, with the chosen category, to the filters screen, or
 * shows a no-connection dialog on failure.
 */
public final class FiltersCategoryCallback implements ResponseCallback {
  public FiltersCategoryCallback(FiltersActivity activity, Category category) {
    this.activity = activity;
    this.category = category;
  }

  @Override
  public void onSuccess(int status, Object result) {
    // The result is also stored in the shared static OffersActivity.categories before being
    // passed on.
    List categories = OffersActivity.categories = (List) result;
    activity.showCategories(categories, category);
  }

  @Override
  public void onFailure(int errorCode, String description) {
    Log.d(activity.logTag, "Failed fetchCategories ");
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(R.string.check_internet);
    builder.setTitle(R.string.no_connection);
    builder.setPositiveButton(R.string.ok, new NoOpDialogListener());
    Dialog dialog = builder.create();
    // Showing a dialog for a finishing activity can fail, so it is skipped then.
    if (!activity.isFinishing()) {
      dialog.show();
    }
  }

  public final FiltersActivity activity;
  public final Category category;
}
