package offerwall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvobex.R;
import com.veldavex.sdk.ui.activity.MissingActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import model.OfferClick;
import source.OfferSource;

/**
 * History of offer clicks, with a button to report a missing reward when the click's age allows
 * it.
 */
public final class ClickHistoryAdapter extends FilterableListAdapter<OfferClick> {
    public OfferSource sourceType;

    public ClickHistoryAdapter(Context context, OfferSource sourceType) {
        super(context);
        this.currencyName = "";
        this.pointsFormat = new DecimalFormat("#.##");
        this.sourceType = sourceType;
    }

    public String currencyName;
    public DecimalFormat pointsFormat;

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final OfferClick offer = getItem(position);
        final ClickViewHolder h;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ot_item_click, parent, false);
            h = new ClickViewHolder();
            h.rootView = (ViewGroup) view.findViewById(R.id.root);
            h.timestampView = (TextView) view.findViewById(R.id.timestamp);
            h.offerNameView = (TextView) view.findViewById(R.id.offer_name);
            h.amountView = (TextView) view.findViewById(R.id.amount);
            h.statusView = (TextView) view.findViewById(R.id.click_status);
            h.missingButton = (TextView) view.findViewById(R.id.missing_btn);
            view.setTag(h);
        } else {
            h = (ClickViewHolder) view.getTag();
        }
        boolean isEven = position % 2 == 0;
        int apiLevel = Build.VERSION.SDK_INT;
        // Alternates row colours by position. Context.getColor requires API 23 or later.
        final int rootViewBackgroundColor = context.getColor(isEven ?
                R.color.ot_list_item_first :
                R.color.ot_list_item_second );

        h.rootView.setBackgroundColor(rootViewBackgroundColor);

        final String offerName = offer.offerName;
        h.offerNameView.setText(TextUtils.isEmpty(offerName) ? "" : Html.fromHtml(offerName));

        final String status = offer.status;
        h.statusView.setText(TextUtils.isEmpty(status) ? "" : Html.fromHtml(status));

        final Date date = offer.date;

        h.missingButton.setText(Html.fromHtml(context.getString(R.string.ot_missing_currency, currencyName)));

        boolean hideMissingButton;

        if (sourceType == OfferSource.SURVEYS) {
            hideMissingButton = true;
        } else {
            // only clicks between 30 minutes and 14 days old can be reported as missing
            try {
                // A null status or date throws NullPointerException, and the catch below then
                // hides the button.
                if (status.equals("clicked")) {
                    Date toDay = new Date();
                    // Age in whole minutes, rounded down; 20160 minutes is 14 days.
                    long rawMin = TimeUnit.MINUTES.convert(toDay.getTime() - date.getTime(), TimeUnit.MILLISECONDS);
                    long min = rawMin;
                    hideMissingButton = min < 30 || min > 20160;
                } else {
                    hideMissingButton = true;
                }

            } catch (NullPointerException e) {
                hideMissingButton = true;
            }
        }

        h.missingButton.setVisibility(hideMissingButton ? View.INVISIBLE : View.VISIBLE);

        String dateStr = null;
        try {
            // Date and time go on two lines, split by the platform line separator.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy" + System.getProperty("line.separator") + "HH:mm:ss", Locale.getDefault());
            // US Eastern time, daylight saving included.
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // A null date throws here and leaves dateStr null, so the timestamp shows blank.
            dateStr = dateFormat.format(date);

        } catch (NullPointerException e) {
        }

        h.timestampView.setText(TextUtils.isEmpty(dateStr) ? "" : dateStr);

        String amount = pointsFormat.format(offer.amount) + " " + currencyName;
        h.amountView.setText(amount);

        h.missingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Needs a new task flag if context is not an Activity, or startActivity will
                // throw.
                Context launchContext = context;
                int launchMode = MissingActivity.launchMode;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_currency_name", currencyName);
                bundle.putLong("bundle_offer_id", offer.offerId);
                bundle.putString("bundle_offer_name", offer.offerName);
                bundle.putString("bundle_sec_token", offer.secToken);
                Intent intent = new Intent(launchContext, MissingActivity.class);
                intent.putExtras(bundle);
                launchContext.startActivity(intent);
            }
        });
        return view;
    }

    public static final class ClickViewHolder {
        public ViewGroup rootView;
        public TextView timestampView;
        public TextView offerNameView;
        public TextView amountView;
        public TextView statusView;
        public TextView missingButton;
    }
}
