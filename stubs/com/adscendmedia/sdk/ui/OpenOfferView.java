// Stand-in for the survey SDK's open-offer row (not on any registry): the root of
// obroro_list_item_open_offer, showing an offer not credited yet and its hours since the click;
// supportButton is its support button.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adscendmedia.sdk.rest.model.Transaction;
import com.velvobex.R;

public class OpenOfferView extends LinearLayout {
    public View supportButton;

    public OpenOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supportButton = findViewById(R.id.obroro_open_offer_support);
    }

    public void setModel(Transaction transaction) {
        ((TextView) findViewById(R.id.obroro_open_offer_name)).setText(transaction.getOfferName());
        ((TextView) findViewById(R.id.obroro_open_offer_hours))
                .setText(getContext().getString(R.string.obroro_open_offer_hours, transaction.hours));
    }
}
