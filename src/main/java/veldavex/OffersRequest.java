/*
 * Loads the offer list for a wall. OffersTask fetches the URL, parses offers, currency and code
 * from the same body, and maps every failure to an SdkException. On the main thread onPostExecute
 * writes into the VeldaVexWallActivity reached through the callback: currency labels, both image
 * caches cleared, and, for SDK_WALL only, the adapter's items. It then switches views. Errors go
 * to the activity's error view instead.
 */
package veldavex;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvobex.R;
import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;

import org.json.JSONException;

import core.ErrorReporter;
import error.SdkException;
import model.Offer;
import offerwall.ui.OfferAdapter;
import parser.OffersParser;
import wall.WallType;

//Offers Request extends BaseRequest
public final class OffersRequest extends BaseRequest {
    /**
     * Wall type used when reporting an unparsable response.
     */
    public WallType placement;

    //OffersTask
    public final class OffersTask extends AsyncTask {
        public String url;
        /**
         * Kept so a JSON failure report can include the body; null if the fetch failed.
         */
        public String response;
        public OffersCallback callback;

        /**
         * {@code params} the parameters of the task.
         * @return Object
         */
        @Override
        public final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            OffersTask.OffersResult result;
            try {
                this.url = urls[0];
                String body = BaseRequest.fetch(this.url);
                response = body;
                // The offers, currency and code parsers all read the same body; a JSONException
                // from any of them ends in the no-offers message.
                ArrayList<Offer> offers = OffersParser.parseOffers(body);
                String currency = OffersParser.parseCurrency(response);
                int code = OffersParser.parseCode(response);
                result = new OffersResult(currency, code, offers);
            } catch (final UnknownHostException e) {
                SdkException error = new SdkException("Connection failed. Please check your internet connection.", 3);
                result = new OffersResult(error);
            } catch (final SocketTimeoutException e) {
                SdkException error = new SdkException("Connection closed due to timeout. Please check your internet connection.", 3);
                result = new OffersResult(error);
            } catch (JSONException e) {
                // Reports the URL and body under this request's placement before the no-offers
                // message is returned.
                ErrorReporter.getInstance().report(OffersRequest.this.placement, url, response);
                result = new OffersResult(new SdkException("Sorry, there are no offers for your location at the moment, try again later", 3));
            }  catch (SdkException error) {
                // An SdkException from fetch or the parsers is passed on unchanged.
                result = new OffersResult(error);
            } catch (UnknownServiceException e) {
                // The network security policy refuses cleartext with UnknownServiceException; other
                // IO failures, such as an error status, are reported as failures below.
                result = new OffersResult(new SdkException("Cleartext HTTP traffic not permitted. Please allow cleartext traffic.", 2));
            } catch (Exception e) {
                // Every other failure becomes the generic code-3 message.
                SdkException error = new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", 3);
                result = new OffersResult(error);
            }
            return result;
        }

        /**
         * {@code result} The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public final void onPostExecute(Object taskResult) {
            // Never null: every path in doInBackground assigns a result.
            OffersRequest.OffersTask.OffersResult result = (OffersRequest.OffersTask.OffersResult)taskResult;
            SdkException error = result.error;
            if(error == null) {
                OffersCallback listener = this.callback;
                String currency = result.currency;
                ArrayList<Offer> offers = result.offers;
                // The callback must be a VeldaVexWallActivity.OffersListener; activity is the
                // wall it belongs to.
                VeldaVexWallActivity veldaVexWallActivity = ((VeldaVexWallActivity.OffersListener)listener).activity;

                //earn currency label
                veldaVexWallActivity.earnCurrencyView.setText(veldaVexWallActivity.getString(R.string.ot_earn_currency, new Object[]{currency}));

                //my currency label
                Spanned spanned = Html.fromHtml(veldaVexWallActivity.getString(R.string.ot_my_currency, new Object[]{currency}));
                // Html.fromHtml lets the ot_my_currency string carry markup around the currency
                // name.
                veldaVexWallActivity.myCurrencyView.setText(spanned);

                if(veldaVexWallActivity.wallType == WallType.SDK_WALL) {
                   // Only SDK_WALL makes the label visible; other wall types keep its current
                   // visibility.
                   veldaVexWallActivity.myCurrencyView.setVisibility(View.VISIBLE);
                }

                //clear the image loader's lists
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Each clear checks first that the loader is initialised; both caches are cleared
                // before new offers are set.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();
                // Only SDK_WALL receives the new offers. The currency name is stored on the
                // activity and the adapter before the items are replaced.
                if(veldaVexWallActivity.wallType == WallType.SDK_WALL) {
                    veldaVexWallActivity.currencyName = currency;
                    OfferAdapter adapter = veldaVexWallActivity.adapter;
                    adapter.currencyName = currency;
                    adapter.replaceItems(offers);
                }

                // Runs for every wall type once the labels and caches are handled.
                veldaVexWallActivity.switchViews(veldaVexWallActivity.listView, veldaVexWallActivity.progressView, true);

            } else {
                VeldaVexWallActivity veldaVexWallActivity = ((VeldaVexWallActivity.OffersListener)this.callback).activity;
                // Failures skip all label, cache and adapter updates and go to the activity's
                // errorView.
                veldaVexWallActivity.showError(error, veldaVexWallActivity.errorView);
            }
        }

        //constructor
        public OffersTask(VeldaVexWallActivity.OffersListener callback) {
            this.callback = callback;
        }

        public final class OffersResult {
            public String currency;
            public ArrayList<Offer> offers;
            /**
             * Null on success; set only by the SdkException constructor.
             */
            public SdkException error;

            public OffersResult(String currency, int code, ArrayList<Offer> offers) {
                this.currency = currency;
                this.offers = offers;
            }

            public OffersResult(SdkException error) {
                this.error = error;
            }

        }

    }

    public interface OffersCallback {
    }
}
