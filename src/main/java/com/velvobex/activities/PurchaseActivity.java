/*
 * Shows one store item whose image, title, price, id, stock and order URL arrive as intent extras.
 * The id, stock and order URL go to RedeemItemClickListener on the purchase button. Two public
 * dialog methods, for other code to call, show a dialog when no Steam account is linked and a
 * message dialog whose button label depends on the message type.
 */
package com.velvobex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import app.ui.MessageDialogButtonListener;
import app.ui.SteamLoginClickListener;
import app.ui.CopyInviteCodeListener;
import app.ui.RedeemItemClickListener;
import app.ui.CloseOrPasswordToggleListener;

public class PurchaseActivity extends AppCompatActivity {


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbnail = findViewById(R.id.thumbnail);

		Intent intent = getIntent();
		thumbnail.setImageUrl(intent.getStringExtra("imageUrl"), imageLoader);

		TextView itemTitle = findViewById(R.id.title);
		itemTitle.setText(intent.getStringExtra("title"));

		TextView itemPrice = findViewById(R.id.pointTv);
		// A missing "price" extra falls back to -1 and is displayed as "-1"; the "id" and "stock"
		// extras use the same default.
		int price = intent.getIntExtra("price", -1);
		String priceValue = String.valueOf(price);
		itemPrice.setText(priceValue);

		long itemId = intent.getLongExtra("id", -1);
		int itemStock = intent.getIntExtra("stock", -1);
		String orderUrl = intent.getStringExtra("orderUrl");

		TextView redeemBtn = findViewById(R.id.purchase_button);
		// Only the id, stock and order URL reach the redeem listener; the title, image and price
		// are for display only.
		redeemBtn.setOnClickListener(new RedeemItemClickListener(this, itemId, itemStock, orderUrl));
		TextView earnBtn = findViewById(R.id.cancel_button);
		earnBtn.setOnClickListener(new CloseOrPasswordToggleListener(0, this));
	}

	public final void showNoSteamErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.layout_no_steamerror_dialog, null, false);

		TextView steamLoginButton = popupView.findViewById(R.id.login);
		Button cancelButton = popupView.findViewById(R.id.cacel);
		builder.setView(popupView);
		AlertDialog dialog = builder.create();
		// Both buttons receive the created dialog rather than the builder, so the dialog is built
		// before the listeners are attached.
		cancelButton.setOnClickListener(new CopyInviteCodeListener(2, dialog));
		steamLoginButton.setOnClickListener(new SteamLoginClickListener(this, dialog));
		try {
			dialog.show();
		} catch (Exception ignored) {}
	}

	public final void showMessageDialog(int messageType, String message) {
		// Type 0 labels the button "Earn", and any other type, such as 1, gets "OK". Either way,
		// messageType is passed on to MessageDialogButtonListener.
		final int LOW_POINTS = 0;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);

		String positiveText = (messageType == LOW_POINTS) ? "Earn" : "OK";

		builder.setPositiveButton(positiveText, new MessageDialogButtonListener(this, messageType));
		Dialog dialog = builder.create();
		// Any exception from show is swallowed, so a failed show leaves no dialog and reports no
		// error.
		try {
			dialog.show();
		} catch (Exception ignored) {}
	}
}
