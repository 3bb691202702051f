// Stand-in for the survey SDK's completed-offer row (not on any registry): the root of
// obroro_list_item_transaction, showing the offer, its reward and its date.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adscendmedia.sdk.rest.model.Transaction;
import com.velvobex.R;

import util.NameUtils;

public class TransactionView extends LinearLayout {

    public TransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(Transaction transaction) {
        ((TextView) findViewById(R.id.obroro_transaction_name)).setText(transaction.getOfferName());
        ((TextView) findViewById(R.id.obroro_transaction_reward)).setText("+" + transaction.getCurrencyAdjustment());
        ((TextView) findViewById(R.id.obroro_transaction_date)).setText(NameUtils.formatDate(transaction.timestamp));
    }
}
