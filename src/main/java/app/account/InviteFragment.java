/*
 * Screen for the invite program: it shows the user's own invite code and link, the reward terms,
 * and a field for entering a friend's code. Values stored in UserPrefs are shown directly, and the
 * code is fetched from the server only when either stored value is empty. Requests are queued with
 * the tag "InviteFragment", which onPause cancels. The progressDialog field is shared with
 * ActionClickListener and the response listeners, which create and dismiss it around each request,
 * and host, set in onAttach, is the activity used for dialogs.
 */
package app.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.HashMap;

import app.network2.JsonApiRequest;
import app.ui.ApiResponseListener;
import app.ui.CopyInviteCodeListener;
import app.ui.InviteClickListener;
import app.ui.InviteFetchErrorListener;
import app.ui.NavClickListener;
import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

public class InviteFragment extends Fragment  {
    public EditText inputField;
    public Button inputButton;
    public TextView codeView;
    public TextView linkView;
    public NavdrawerHomeActivity host;
    public ProgressDialog progressDialog;

    /**
     * Shows a non-cancelable prompt whose Retry button goes through DialogActionListener code 0,
     * which dismisses it and calls requestInviteCode again; Back only dismisses. A failure to show
     * the dialog is ignored.
     */
    public final void showRetryDialog(final String alertMessage) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.host);
        dialogBuilder.setMessage(alertMessage);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Retry", new DialogActionListener(0, this));
        dialogBuilder.setNegativeButton("Back", new DismissListener());
        final Dialog alert = dialogBuilder.create();
        try {
            alert.show();
        } catch (final Exception ignored) {
        }
    }

    /**
     * POSTs an empty parameter map to ApiUrls.URL[19] with a progress dialog showing;
     * ApiResponseListener with code 2 and InviteFetchErrorListener with code 3 receive the result.
     */
    public final void requestInviteCode() {
        this.progressDialog = DialogUtils.createProgressDialog(this.host, getResources().getString(R.string.loading_message_code));
        try {
            this.progressDialog.show();
        } catch (final Exception ignored) {
        }
        final ApiResponseListener responseListener = new ApiResponseListener(2, this);
        final InviteFetchErrorListener errorListener = new InviteFetchErrorListener(3, this);
        final String requestUrl = ApiUrls.URL[19];
        final HashMap<String, String> params = new HashMap<String, String>();
        final JsonApiRequest jsonRequest = new JsonApiRequest(Request.Method.POST, requestUrl, params, responseListener, errorListener, true);
        AppController.getInstance().addToRequestQueue(jsonRequest, "InviteFragment");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_invite, container, false);

        // Empty-string defaults mean a key never stored reads as "", which is what triggers the
        // fetch below.
        final String inviteKey = UserPrefs.getInstance().prefs.getString("invite_key", "");
        final String inviteKeyLink = UserPrefs.getInstance().prefs.getString("invite_key_link", "");
        final Resources resources = getResources();
        final int percent = UserPrefs.getInstance().prefs.getInt("percent_key", 0);
        final int mustEarn = UserPrefs.getInstance().prefs.getInt("must_earn_key", 0);
        final int fixed = UserPrefs.getInstance().prefs.getInt("fixed_key", 0);
        // invite_description takes percent then fixed, and invite_input_description takes fixed
        // then mustEarn; each argument order must match the format specifiers in its string
        // resource.
        final String description = String.format(resources.getString(R.string.invite_description), percent, fixed);
        final String inviteInputDescription = String.format(resources.getString(R.string.invite_input_description), fixed, mustEarn);
        final TextView inviteDescrip = view.findViewById(R.id.invite_descr);
        final TextView inputDescrip = view.findViewById(R.id.input_descr);

        // Html.fromHtml(String, int) exists from API 24 (N); older devices use the single-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            inviteDescrip.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
            inputDescrip.setText(Html.fromHtml(inviteInputDescription, Html.FROM_HTML_MODE_LEGACY));
        } else {
            inviteDescrip.setText(Html.fromHtml(description));
            inputDescrip.setText(Html.fromHtml(inviteInputDescription));
        }

        this.codeView = view.findViewById(R.id.invite_code);
        this.codeView.setOnClickListener(new CopyInviteCodeListener(3, this));

        this.linkView = view.findViewById(R.id.invite_link);
        this.linkView.setOnClickListener(new NavClickListener(1, this));

        // Either value missing is enough to request them from the server; otherwise both stored
        // values are shown without a request.
        if (inviteKey.equals("") || inviteKeyLink.equals("")) {
            requestInviteCode();
        } else {
            this.codeView.setText(inviteKey);
            this.linkView.setText(inviteKeyLink);
        }

        final Button shareButton = view.findViewById(R.id.invite_share_btn);
        shareButton.setOnClickListener(new InviteClickListener(1, this));


        // inputButton and inputField must both be assigned before lockInput runs below, since it
        // disables both.
        this.inputButton = view.findViewById(R.id.invite_input_btn);
        this.inputButton.setOnClickListener(new ActionClickListener(0, this));

        // A stored friend code means a submit already succeeded, so the field is filled with it
        // and locked; MessagingTokenListener stores this same key after a successful submit.
        final String friendInviteKey = UserPrefs.getInstance().prefs.getString("fiend_invite_key", "");
        this.inputField = view.findViewById(R.id.invite_input);
        if (!friendInviteKey.equals("")) {
            lockInput(friendInviteKey);
        }

        return view;
    }

    public final void lockInput(final String code) {
        this.inputField.setEnabled(false);
        this.inputButton.setEnabled(false);
        this.inputField.setText(code);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // host is cast to NavdrawerHomeActivity, so attaching to any other activity throws
        // ClassCastException.
        this.host = (NavdrawerHomeActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every request queued under "InviteFragment", including the invite submit from
        // ActionClickListener.
        AppController.getInstance().cancelPendingRequests("InviteFragment");
    }
}
