/*
 * Binds Offer rows for the offer wall. Each row shows its name and description as HTML, the reward
 * amount in a font that shrinks as its text grows, the currency name sized by its length, and a
 * rounded, cached thumbnail loaded through Universal Image Loader. Tapping a row casts the host to
 * the wall activity and builds a popup there. The popup holds the offer details and fixed
 * eligibility terms and a larger image, and it is shown centered over wallLayout with the window
 * behind dimmed. Its proceed button gets the offer link. Each tap overwrites the activity's
 * offerPopup and popupImageOptions.
 */
package offerwall.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvobex.R;
import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

import popup.ClosePopupListener;
import popup.ProceedListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import model.Offer;
import settings.SdkSettings;

public final class OfferAdapter extends FilterableListAdapter<Offer> {
    /**
     * Declared as the empty WallHost interface but cast to VeldaVexWallActivity on every row tap,
     * so a host of any other type throws ClassCastException there.
     */
    public WallHost host;
    public interface WallHost {

    }
    public OfferAdapter(Context context, WallHost host) {
        super(context);
        this.host = host;
        this.currencyName = "";
        this.pointsFormat = new DecimalFormat("#.##");
        // Used to inflate rows; it holds the same context that the base class stores.
        this.layoutContext = context;
        // Thumbnails are cached in memory and on disk and follow EXIF orientation. The view is
        // cleared before each load so a recycled row does not briefly show its old image. Images
        // decode as RGB_565, which uses two bytes per pixel and has no alpha, and corners are
        // rounded.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.resetViewBeforeLoading(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.NONE_SAFE);
        // getDimension returns pixels as a float, and the int cast truncates it, so 8.75 becomes
        // 8.
        builder.displayer(new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels)));
        this.imageOptions = builder.build();
    }

    public String currencyName;
    public DecimalFormat pointsFormat;
    public Context layoutContext;
    public DisplayImageOptions imageOptions;

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Calls the base version, which also sets notifyOnChange back to true.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final Offer offer = getItem(position);
        final OfferViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(layoutContext).inflate(R.layout.ot_item_offer, parent, false);
            holder = new OfferViewHolder();
            holder.nameView = view.findViewById(R.id.name);
            holder.descriptionView = view.findViewById(R.id.description);
            holder.amountView = view.findViewById(R.id.amount);
            holder.currencyNameView = view.findViewById(R.id.currency_name);
            holder.imageHolder = new ImageViewAware(view.findViewById(R.id.image), false);
            view.setTag(holder);
        } else {
            holder = (OfferViewHolder) view.getTag();
        }

        final String name = offer.name;
        holder.nameView.setText(TextUtils.isEmpty(name) ? "" : Html.fromHtml(name));

        String description = offer.description;

        holder.descriptionView.setText(TextUtils.isEmpty(description) ? "" : Html.fromHtml(description));

        // The length of the formatted text picks the size in sp. "7.5" has 3 characters and gets
        // 12, "1234.56" has 7 and gets 4, and anything over 7 characters gets 3.
        String amount = pointsFormat.format(offer.amount);
        holder.amountView.setText(amount);
        final float amountFontSize;
        switch (amount.length()) {
            case 0:
            case 1: amountFontSize = 16; break;
            case 2: amountFontSize = 14; break;
            case 3: amountFontSize = 12; break;
            case 4: amountFontSize = 10; break;
            case 5: amountFontSize = 8; break;
            case 6: amountFontSize = 6; break;
            case 7: amountFontSize = 4; break;
            default: amountFontSize = 3; break;
        }
        holder.amountView.setTextSize(amountFontSize);

        holder.currencyNameView.setText(!TextUtils.isEmpty(currencyName) ? currencyName : "");
        final float currencyFontSize;
        // length() is called outside the isEmpty check, so currencyName must be non-null; the
        // constructor sets it to "". Names under 10 characters get 12, 10 to 14 characters get 10,
        // and 15 or more get 7.
        final int nameLength = currencyName.length();
        if (nameLength < 10) {
            currencyFontSize = 12;
        } else {
            if (nameLength < 15) {
                currencyFontSize = 10;
            } else {
                currencyFontSize = 7;
            }
        }

        holder.currencyNameView.setTextSize(currencyFontSize);

        // A new listener is set on every bind and captures this row's offer, so a recycled row
        // opens the offer bound to it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VeldaVexWallActivity activity = (VeldaVexWallActivity) host;
                // A missing userId only makes the warning view visible; the popup is still built
                // below.
                if (TextUtils.isEmpty(SdkSettings.userId)) {
                    activity.warningView.setVisibility(View.VISIBLE);
                }
                // The popup is built only when the layout inflater service is available.
                if (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
                    View popupView = View.inflate(activity, R.layout.ot_popup_window, null);
                    // Passing true makes the popup focusable, so it takes touches and the back
                    // key.
                    activity.offerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView popupNameView = popupView.findViewById(R.id.ot_popup_offer_name);
                    TextView popupPointsView = popupView.findViewById(R.id.ot_popup_offer_points);
                    TextView popupDescriptionView = popupView.findViewById(R.id.ot_popup_offer_description);
                    ImageViewAware popupImage = new ImageViewAware(popupView.findViewById(R.id.ot_popup_offer_image), false);
                    TextView termsView = popupView.findViewById(R.id.ot_popup_offer_elig_terms);
                    termsView.setText(Html.fromHtml("<ul><li>Using a VPN/Proxy is prohibited.</li><li>Using an emulator of any kind is prohibited.</li><li>You must start and complete the offer from the same device and location.</li><li>You must be a new user.</li><li>Please pay attention to the period of time which you must complete the offer.</li><li>Your reward may be delayed up to 24 hours unless otherwise stated.</li><li>On mobile apps - it is recommended to open the app straight away after installing.</li></ul>"));
                    popupView.findViewById(R.id.ot_popup_close).setOnClickListener(new ClosePopupListener(activity));
                    NumberFormat popupPointsFormat = new DecimalFormat("#.##");
                    popupNameView.setText(Html.fromHtml(offer.name));
                    // The points text uses the activity's currencyName, not this adapter's field.
                    popupPointsView.setText(popupPointsFormat.format(offer.amount) + " " + activity.currencyName);
                    popupDescriptionView.setText(TextUtils.isEmpty(offer.details) ? "" : Html.fromHtml(offer.details));
                    popupDescriptionView.setMovementMethod(new ScrollingMovementMethod());
                    termsView.setMovementMethod(new ScrollingMovementMethod());
                    String imageUrl = offer.imageUrl;
                    String link = offer.link;
                    String escapedImageUrl;
                    // A null imageUrl makes trim throw, and the catch then hands a null URL to the
                    // loader. Trimming runs first, so edge spaces are dropped instead of being
                    // encoded, and inner spaces become %20, so "a b.png" becomes "a%20b.png".
                    try {
                        escapedImageUrl = imageUrl.trim().replaceAll(" ", "%20");
                    } catch (Exception e) {
                        e.printStackTrace();
                        escapedImageUrl = null;
                    }
                    // Uses the same settings as the row thumbnails, but they are rebuilt on every
                    // tap and stored on the activity.
                    DisplayImageOptions.Builder popupBuilder = new DisplayImageOptions.Builder();
                    popupBuilder.cacheInMemory(true);
                    popupBuilder.cacheOnDisk(true);
                    popupBuilder.considerExifParams(true);
                    popupBuilder.resetViewBeforeLoading(true);
                    popupBuilder.bitmapConfig(Bitmap.Config.RGB_565);
                    popupBuilder.imageScaleType(ImageScaleType.NONE_SAFE);
                    popupBuilder.displayer(new RoundedBitmapDisplayer((int) activity.getResources().getDimension(R.dimen.ot_img_rounded_in_pixels)));
                    activity.popupImageOptions = popupBuilder.build();
                    ImageLoader.getInstance().displayImage(escapedImageUrl, popupImage, activity.popupImageOptions, null);
                    // The popup has to be shown first, because its root view gets window layout
                    // params only once it is attached; the dimming below depends on that.
                    activity.offerPopup.showAtLocation(activity.wallLayout, Gravity.CENTER, 0, 0);
                    // dims the window behind the popup
                    View popupRoot = activity.offerPopup.getContentView().getRootView();
                    if (popupRoot != null) {
                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        // The cast to WindowManager.LayoutParams relies on the root being the
                        // popup's own window view. Only the popup window changes; the activity's
                        // window flags stay as they are.
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) popupRoot.getLayoutParams();
                        // Adds FLAG_DIM_BEHIND to the popup's own flags.
                        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        // On the scale from 0 (no dimming) to 1 (fully dark), 0.5 darkens the
                        // content behind by half.
                        layoutParams.dimAmount = 0.5F;
                        if (windowManager != null) {
                            windowManager.updateViewLayout(popupRoot, layoutParams);
                        }
                    }
                    activity.offerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    activity.offerPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The proceed button gets the activity and the link that this tap captured.
                    popupView.findViewById(R.id.ot_popup_button_proceed)
                            .setOnClickListener(new ProceedListener(activity, link));
                }
            }
        });

        // Uses the same escaping as the popup; if imageUrl is null, the URL becomes null instead
        // of the bind throwing.
        String escapedImageUrl;
        try {
            escapedImageUrl = offer.imageUrl.trim().replaceAll(" ", "%20");
        } catch (Exception e) {
            escapedImageUrl = null;
            e.printStackTrace();
        }

        // Loads asynchronously into the cached holder, using the row options built in the
        // constructor.
        ImageLoader.getInstance().displayImage(escapedImageUrl, holder.imageHolder, imageOptions, null);

        return view;
    }

    /**
     * Holds the child views of one inflated offer row, stored in the row's tag; the image is
     * wrapped so the loader can target it.
     */
    public static final class OfferViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public TextView amountView;
        public TextView currencyNameView;
        public ImageViewAware imageHolder;
    }
}
