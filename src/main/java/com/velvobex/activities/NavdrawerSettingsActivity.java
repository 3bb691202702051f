/*
 * Runs the account settings screen. onCreate binds rows to values stored in UserPrefs and wires
 * taps either straight into showSettingsDialog or into listener objects that are handed this
 * activity. showSettingsDialog turns each numeric code into one account flow. The Steam status
 * line shows a "checking" text on each resume and is rewritten only when statusReceiver gets a
 * "PING_RESPONSE" broadcast. The receiver, the progress dialog and dialogRequestTag are shared
 * state: onResume and the invite fetch start them, and onPause and onDestroy tear them down, so
 * those methods must stay in step.
 */
package com.velvobex.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ChangePasswordClickListener;
import app.ui.ApiResponseListener;
import app.ui.CopyInviteCodeListener;
import app.ui.InviteClickListener;
import app.ui.InviteFetchErrorListener;
import app.ui.LoginClickListener;
import app.ui.NavClickListener;
import app.ui.SignOutClickListener;
import app.ui.TradeUrlSubmitListener;
import app.ui.VerifyPasswordClickListener;

import app.navdrawer.NavDrawerActivity;

import app.network2.JsonApiRequest;

import app.ui2.DialogUtils;
import app.ui2.NetworkUtils;
import app.ui2.UserPrefs;

import app.push.PushPrefs;

import java.util.HashMap;
import java.util.Locale;

/**
 * Settings screen: account actions (password change, sign-out, Steam profile, trade URL, invite
 * fetch, account deletion) dispatched by a numeric code through showSettingsDialog, plus a Steam status
 * line refreshed by a local "PING_RESPONSE" broadcast.
 */
public class NavdrawerSettingsActivity extends NavDrawerActivity {


	/**
	 * Refers to the same object as this; case 3 passes it to NetworkUtils.openUrl.
	 */
	public final NavdrawerSettingsActivity selfRef = this;

	public TextView steamStatusView;
	public TextView steamUrlView;
	public LinearLayout tradeUrlItem;
	public TextView tradeUrlView;

	public ProgressDialog progressDialog;

	/**
	 * Object.toString gives the class name plus an identity hash, so the tag differs per instance
	 * and cancelPendingRequests drops only requests this screen queued.
	 */
	public final String dialogRequestTag = toString();

	/**
	 * Built in onCreate, registered in onResume and unregistered in onPause, so it updates the
	 * views only while the screen is in the foreground.
	 */
	public BroadcastReceiver statusReceiver;

	/**
	 * Codes 1 to 6 each open one account flow, and any other value reaches default and does
	 * nothing. Within this class only codes 1 and 5 are passed, from onCreate's lambdas.
	 */
	public final void showSettingsDialog(int code) {
		switch (code) {

			case 2: {
				// Log the sign-out event for the current user
				AppController controller = AppController.getInstance();
				String username = UserPrefs.getInstance().getUsername();
				Bundle bundle = new Bundle();
				bundle.putString("user_id", username);
				controller.analytics.logEvent("sign_out", bundle);

				// The session and push preferences are cleared after the analytics event, so the
				// event still carries the username read above. commit writes the push preferences
				// synchronously before the screen closes.
				UserPrefs.getInstance().clearSession();
				PushPrefs.getInstance().editor.clear().commit();

				finish();
				// NEW_TASK plus CLEAR_TASK empties the back stack, so pressing back on the login
				// screen cannot return to signed-in screens.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
			}
			case 3: {
				String steamurl;
				// A linked account has its stored "steamid" formatted into a profile address;
				// otherwise the stored "steamurl" is opened as it is.
				boolean isSteam = UserPrefs.getInstance().prefs.getBoolean("steam", false);
				if (isSteam) {
					String steamid = UserPrefs.getInstance().prefs.getString("steamid", null);
					String url = "http://steamcommunity.com/profiles/%s/";
					steamurl = String.format(Locale.ENGLISH, url, steamid);
				} else {
					steamurl = UserPrefs.getInstance().prefs.getString("steamurl", null);
				}
				NetworkUtils.openUrl(selfRef, steamurl);
				break;
			}
			case 4: {
				View tradeUrlDialog = this.getLayoutInflater().inflate(R.layout.layout_update_trade_url_dialog, null);
				EditText editText = tradeUrlDialog.findViewById(R.id.trade_url);
				editText.setText(UserPrefs.getInstance().prefs.getString("tradeurl", ""));

				TextView help = tradeUrlDialog.findViewById(R.id.help_trade_url);
				String helpText = this.getText(R.string.trade_url_help).toString();
				// The overload of Html.fromHtml that takes flags exists from API 24 (N); older
				// devices use the single-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					help.setText(Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY));
				} else {
					help.setText(Html.fromHtml(helpText));
				}
				help.setOnClickListener(new InviteClickListener(0, this));

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(tradeUrlDialog);
				builder.setNegativeButton("Cancel", null);
				// The positive button gets a null listener here and its real one after show,
				// because getButton returns null until the dialog is shown. A listener set
				// directly on the button replaces the default handling, so a click no longer
				// dismisses the dialog by itself; TradeUrlSubmitListener receives the dialog
				// instead.
				builder.setPositiveButton("Update", null);
				final AlertDialog dialog = builder.create();
				try {
					dialog.show();
				} catch (Exception ignored) {}
				Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				positiveButton.setOnClickListener(new TradeUrlSubmitListener(this, editText, dialog));
				break;
			}
			case 5: {
				try {
					// Any exception from show is swallowed, so the request below is still queued.
					progressDialog.show();
				} catch (Exception ignored) {}
				// The request is tagged with dialogRequestTag so onPause and onDestroy can cancel it
				// while it is still queued.
				ApiResponseListener listener = new ApiResponseListener(0, this);
				InviteFetchErrorListener errorListener = new InviteFetchErrorListener(1, this);
				// The endpoint is picked by index into ApiUrls.URL, and the stored email is the
				// only parameter passed.
				String url = ApiUrls.URL[15];
				HashMap<String, String> params = new HashMap<>();
				String email = UserPrefs.getInstance().prefs.getString("email", null);
				params.put("email", email);
				JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, listener, errorListener, true);
				AppController.getInstance().addToRequestQueue(request, dialogRequestTag);
				break;
			}
			case 6: {
				View deleteDialog = this.getLayoutInflater().inflate(R.layout.layout_account_delete_dialog, null);
				EditText editText = deleteDialog.findViewById(R.id.OldPassword);
				TextInputLayout passwordLayout = deleteDialog.findViewById(R.id.pass_til);
				TextView usernameView = deleteDialog.findViewById(R.id.delete_user);
				usernameView.setText(UserPrefs.getInstance().getUsername());
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(deleteDialog);
				builder.setNegativeButton("Cancel", null);
				// Follows the same late-listener pattern as case 4. The button is recolored with
				// app_red only after show, because before that getButton has no button to return.
				builder.setPositiveButton("Delete Account", null);
				final AlertDialog dialog = builder.create();
				try {
					dialog.show();
				} catch (Exception ignored) {}
				Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				positiveButton.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.app_red));
				positiveButton.setOnClickListener(new VerifyPasswordClickListener(this, editText, passwordLayout, dialog));
				break;
			}
			case 1: {
				// The three fields and their TextInputLayouts go to ChangePasswordClickListener
				// together with the dialog, following the late-listener pattern of case 4.
				View passwordDialog = this.getLayoutInflater().inflate(R.layout.layout_password_change_dialog, null);
				EditText oldPassword = passwordDialog.findViewById(R.id.OldPassword);
				EditText newPassword = passwordDialog.findViewById(R.id.new_password);
				EditText confirmPassword = passwordDialog.findViewById(R.id.confirm_password);
				TextInputLayout oldPasswordLayout = passwordDialog.findViewById(R.id.pass_til);
				TextInputLayout newPasswordLayout = passwordDialog.findViewById(R.id.new_pass_til);
				TextInputLayout confirmPasswordLayout = passwordDialog.findViewById(R.id.conf_pass_til);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(passwordDialog);
				builder.setNegativeButton("Cancel", null);
				builder.setPositiveButton("OK", null);
				final AlertDialog dialog = builder.create();
				try {
					dialog.show();
				} catch (Exception ignored) {}
				Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				positiveButton.setOnClickListener(new ChangePasswordClickListener(this, oldPassword, newPassword, confirmPassword,
						oldPasswordLayout, newPasswordLayout, confirmPasswordLayout, dialog));
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		steamStatusView = findViewById(R.id.steam_status);
		// A single progress dialog is reused by every invite fetch; onPause and onDestroy dismiss
		// it.
		progressDialog = DialogUtils.createProgressDialog(this, "Processing...");

		TextView email = findViewById(R.id.email);
		email.setText(UserPrefs.getInstance().prefs.getString("email", null));
		// Tapping the email row starts the invite fetch (code 5).
		email.setOnClickListener(v -> showSettingsDialog(5));

		TextView updatePassItem = findViewById(R.id.item_change_pass);
		updatePassItem.setOnClickListener(v -> showSettingsDialog(1));
		TextView logoutItem = findViewById(R.id.item_logout);
		logoutItem.setOnClickListener(new SignOutClickListener(this));
		LinearLayout steamButton = findViewById(R.id.btn_con_dis);
		steamButton.setOnClickListener(new LoginClickListener(0, this));
		steamUrlView = findViewById(R.id.steam_url);
		// The profile link is filled in only if one is stored; otherwise the layout's text stays
		// until the receiver runs.
		String steamurl = UserPrefs.getInstance().prefs.getString("steamurl", null);
		if (steamurl != null) {
			steamUrlView.setText(steamurl);
		}
		tradeUrlItem = findViewById(R.id.item_trade_url);
		tradeUrlItem.setOnClickListener(new CopyInviteCodeListener(1, this));
		tradeUrlView = findViewById(R.id.trade_url);
		String tradeurl = UserPrefs.getInstance().prefs.getString("tradeurl", "");
		if (tradeurl != null) {
			tradeUrlView.setText(tradeurl);
		}
		TextView deleteUserItem = findViewById(R.id.item_delete);
		deleteUserItem.setOnClickListener(new NavClickListener(0, this));

		// On every broadcast the receiver rebuilds the status views from UserPrefs; it never reads
		// the intent's contents.
		statusReceiver = new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				final int steamStatusRes = R.string.settings_steam_connect;
				final int steamStatusConnectedRes = R.string.linked_steam;

				// Unlinked shows the connect prompt and clears the link. Linked shows the
				// connected label and, only when a "steamurl" is stored, the profile address built
				// from "steamid".
				boolean isSteam = UserPrefs.getInstance().prefs.getBoolean("steam", false);
				if (!isSteam) {
					steamStatusView.setText(getString(steamStatusRes));
					steamUrlView.setText("");
				} else {
					String steamid = UserPrefs.getInstance().prefs.getString("steamid", null);
					String url = "http://steamcommunity.com/profiles/%s/";
					String steamurl = String.format(Locale.ENGLISH, url, steamid);
					steamStatusView.setText(getString(steamStatusConnectedRes));
					if (UserPrefs.getInstance().prefs.getString("steamurl", null) != null) {
						steamUrlView.setText(steamurl);
					}
				}
				// The trade URL row is shown only while an account is linked.
				tradeUrlItem.setVisibility(isSteam ? View.VISIBLE : View.GONE);
			}
		};
	}

	@Override
	public final void onResume() {
		super.onResume();
		// This text is a placeholder until the first PING_RESPONSE after this resume.
		steamStatusView.setText(getString(R.string.checking_steam));
		// Register the status receiver for the "PING_RESPONSE" action
		BroadcastReceiver receiver = statusReceiver;
		IntentFilter filter = new IntentFilter("PING_RESPONSE");
		// Registering before sendImportantCheck means any PING_RESPONSE sent from that call onward
		// reaches the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		NetworkUtils.sendImportantCheck(this);
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Dismissing the dialog, cancelling this instance's tagged requests and unregistering undo
		// what case 5 and onResume started, so no response or broadcast touches the views while
		// the screen is paused.
		progressDialog.dismiss();

		AppController.getInstance().cancelPendingRequests(dialogRequestTag);

		LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Repeats the onPause steps on the destroy path.
		progressDialog.dismiss();

		AppController.getInstance().cancelPendingRequests(dialogRequestTag);

		LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
	}

	@Override
	public final int getCheckedItemId() {
		// Returns the settings item id as this screen's entry for the NavDrawerActivity base
		// class.
		return R.id.nav_item_setting;
	}
}
