/*
 * Draws one list row per OfferClick, reusing row views through a holder stored in each view's tag,
 * and fits each row with a button that opens MissingActivity with that click's offer data. Rows
 * alternate background colors by position, show the name and status as HTML, show the amount with
 * at most two decimals followed by currencyName, and print the date in US Eastern time. The
 * missing button is visible only for non-survey sources, a status of exactly "clicked", and a
 * click age inside the allowed window. currencyName feeds both the amount text and the button
 * label, so set it before rows are drawn.
 */
package offerwall.ui;

import android.content.Context;
import android.content.Intent;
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

public final class ClickHistoryAdapter extends FilterableListAdapter<OfferClick> {
    /**
     * Compared with OfferSource.SURVEYS in getView; for survey clicks the missing button is always
     * hidden.
     */
    public OfferSource sourceType;

    public ClickHistoryAdapter(Context context, OfferSource sourceType) {
        super(context);
        this.currencyName = "";
        // The "#.##" pattern drops trailing zeros and keeps at most two decimals, so 5.0 shows as
        // "5" and 7.5 as "7.5".
        this.pointsFormat = new DecimalFormat("#.##");
        this.sourceType = sourceType;
    }

    public String currencyName;
    public DecimalFormat pointsFormat;

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final OfferClick click = getItem(position);
        final ClickViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ot_item_click, parent, false);
            holder = new ClickViewHolder();
            holder.rootView = view.findViewById(R.id.root);
            holder.timestampView = view.findViewById(R.id.timestamp);
            holder.offerNameView = view.findViewById(R.id.offer_name);
            holder.amountView = view.findViewById(R.id.amount);
            holder.statusView = view.findViewById(R.id.click_status);
            holder.missingButton = view.findViewById(R.id.missing_btn);
            view.setTag(holder);
        } else {
            holder = (ClickViewHolder) view.getTag();
        }
        // Even positions get the first color and odd positions the second, so position 3 uses
        // ot_list_item_second.
        boolean isEven = position % 2 == 0;
        final int rootViewBackgroundColor = context.getColor(isEven ?
                R.color.ot_list_item_first :
                R.color.ot_list_item_second );

        holder.rootView.setBackgroundColor(rootViewBackgroundColor);

        final String offerName = click.offerName;
        holder.offerNameView.setText(TextUtils.isEmpty(offerName) ? "" : Html.fromHtml(offerName));

        final String status = click.status;
        holder.statusView.setText(TextUtils.isEmpty(status) ? "" : Html.fromHtml(status));

        final Date date = click.date;

        // The label is rebuilt on every bind so that it picks up the current currencyName.
        holder.missingButton.setText(Html.fromHtml(context.getString(R.string.ot_missing_currency, currencyName)));

        boolean hideMissingButton;

        if (sourceType == OfferSource.SURVEYS) {
            hideMissingButton = true;
        } else {
            // only clicks between 30 minutes and 14 days old can be reported as missing
            try {
                // A null status makes equals throw, and a null date makes getTime throw; both land
                // in the catch below, which hides the button.
                if (status.equals("clicked")) {
                    Date toDay = new Date();
                    // The age is in whole minutes and the conversion truncates. 20160 minutes is
                    // 14 × 24 × 60, which is 14 days. A click 29 minutes 59 seconds old gives 29,
                    // so its button stays hidden.
                    long min = TimeUnit.MINUTES.convert(toDay.getTime() - date.getTime(), TimeUnit.MILLISECONDS);
                    hideMissingButton = min < 30 || min > 20160;
                } else {
                    hideMissingButton = true;
                }

            } catch (NullPointerException e) {
                hideMissingButton = true;
            }
        }

        // INVISIBLE rather than GONE keeps the button's space in the row layout, so the rows stay
        // aligned.
        holder.missingButton.setVisibility(hideMissingButton ? View.INVISIBLE : View.VISIBLE);

        String dateStr = null;
        try {
            // The platform line separator in the pattern puts day, month and year on the first
            // line and the 24-hour time on the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy" + System.getProperty("line.separator") + "HH:mm:ss", Locale.getDefault());
            // US Eastern time, daylight saving included.
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // A null date makes format throw, and the empty catch leaves dateStr null, which shows
            // as a blank timestamp.
            dateStr = dateFormat.format(date);

        } catch (NullPointerException e) {
        }

        holder.timestampView.setText(TextUtils.isEmpty(dateStr) ? "" : dateStr);

        // For example, an amount of 7.5 with currencyName "Coins" shows as "7.5 Coins".
        String amount = pointsFormat.format(click.amount) + " " + currencyName;
        holder.amountView.setText(amount);

        // A new listener is set on every bind, so a recycled row's button always reports the click
        // that was bound last.
        holder.missingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_currency_name", currencyName);
                bundle.putLong("bundle_offer_id", click.offerId);
                bundle.putString("bundle_offer_name", click.offerName);
                bundle.putString("bundle_sec_token", click.secToken);
                Intent intent = new Intent(context, MissingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the child views of one inflated row and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    public static final class ClickViewHolder {
        public ViewGroup rootView;
        public TextView timestampView;
        public TextView offerNameView;
        public TextView amountView;
        public TextView statusView;
        public TextView missingButton;
    }
}
