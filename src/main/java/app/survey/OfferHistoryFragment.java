/*
 * Shows the user's offer transaction history in a list and lets them file a support ticket for an
 * open offer. onCreateView starts a background history load, and TransactionAdapter draws each
 * transaction as either a completed row or an open row. An open row's support button, for offers
 * at least 24 hours old, swaps the history for a support form, fills it from the transaction and
 * stores that transaction in selectedTransaction. The send button runs validateForm and then
 * submits a ticket built from the form and selectedTransaction, so a form must have been opened
 * from a row before sending; SupportTextWatcher clears field errors while typing.
 */
package app.survey;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import obroro.sdk.request.ObroroClient;
import obroro.sdk.request.TransactionHistoryTask;
import app.offer.SupportTicket;
import unnamed.TextBuilder;
import util.NameUtils;

import com.adscendmedia.sdk.rest.model.Transaction;
import com.adscendmedia.sdk.ui.OpenOfferView;
import com.adscendmedia.sdk.ui.TransactionView;
import com.velvobex.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OfferHistoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by a support button click to that row's transaction and read by onClick to fill the
     * ticket; it stays null until a form has been opened.
     */
    public Transaction selectedTransaction;
    public ListView historyList;
    public TextView emptyMessageView;
    public ProgressBar loadingBar;
    public RelativeLayout supportContainer;
    public RelativeLayout historyContainer;
    /**
     * Tag for this fragment's log lines, made by NameUtils from the runtime class's simple name.
     */
    public final String logTag = NameUtils.makeLogTag(getClass().getSimpleName());
    /** The support form's watchers from its last open, taken off before the next open resets the form. */
    public SupportTextWatcher[] supportWatchers = {};

    /**
     * Chooses title, message and button by comparing the result with the localized failure,
     * success and incomplete_offer strings, so callers must pass one of those exact strings; other
     * text matches no branch and adds nothing to the builder. The dialog is shown only while the
     * host activity is not finishing.
     */
    public static void showResultDialog(OfferHistoryFragment fragment, String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        if (result.contentEquals(fragment.getString(R.string.failure))) {
            builder.setMessage(R.string.requesting_support_ticket_has_failed);
            builder.setTitle(R.string.failure);
            builder.setPositiveButton(R.string.ok, new FailureDialogListener());
        } else if (result.contentEquals(fragment.getString(R.string.success))) {
            builder.setMessage(R.string.your_inquiry);
            builder.setTitle(R.string.msg_sent);
            builder.setPositiveButton(R.string.ok, new ViewSwitchDialogListener(fragment));
        } else if (result.contentEquals(fragment.getString(R.string.incomplete_offer))) {
            builder.setMessage(R.string.some_offers_take_longer);
            builder.setPositiveButton(R.string.return_to_history, new IncompleteOfferDialogListener());
        }
        Dialog dialog = builder.create();
        if (!fragment.getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Backs the history list with two row kinds chosen per transaction: type 0 for a null or empty
     * clickId, drawn as a TransactionView, and type 1 otherwise, drawn as an OpenOfferView with a
     * support button. items is the same list passed to the ArrayAdapter superclass, so
     * getItemViewType and getItem read the same data.
     */
    public final class TransactionAdapter extends ArrayAdapter<Transaction> {
        public List<Transaction> items;

        public TransactionAdapter(Context context, List<Transaction> list) {
            super(context, 0, list);
            this.items = list;
        }

        @Override
        public final int getItemViewType(int position) {
            // A null or empty clickId marks a completed row, so clickId "" gives type 0 and any
            // non-empty id gives type 1.
            if (this.items.get(position).clickId == null || this.items.get(position).clickId.isEmpty()) {
                return 0;
            }
            return 1;
        }

        @Override
        public final int getViewTypeCount() {
            // Must equal the number of values getItemViewType returns (0 and 1); ListView then
            // hands a recycled row back only to a position of the same type.
            return 2;
        }

        @Override
        public final View getView(final int position, View view, ViewGroup viewGroup) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                try {
                    TransactionView transactionView = (TransactionView) view;
                    if (view != null && view.getTag().equals("open_offer")) {
                        view = null;
                    }
                    if (transactionView == null) {
                        transactionView = (TransactionView) LayoutInflater.from(getContext()).inflate(R.layout.obroro_list_item_transaction, viewGroup, false);
                    }
                    transactionView.setModel(getItem(position));
                    // Each returned view is tagged with its kind, completed_offer here and
                    // open_offer for open rows.
                    transactionView.setTag("completed_offer");
                    return transactionView;
                } catch (ClassCastException e) {
                    Log.d("HistoryFragment", "Class cast exception" + e);
                    return view;
                }
            } else if (itemViewType != 1) {
                return view;
            } else {
                try {
                    OpenOfferView openOfferView = (OpenOfferView) view;
                    if (view != null && view.getTag().equals("completed_offer")) {
                        view = null;
                    }
                    Transaction transaction = getItem(position);
                    if (openOfferView == null) {
                        openOfferView = (OpenOfferView) LayoutInflater.from(getContext()).inflate(R.layout.obroro_list_item_open_offer, viewGroup, false);
                    }
                    openOfferView.setModel(transaction);
                    // A new listener is set on every bind because rows are recycled; it reads the
                    // item at click time from the position this bind received.
                    openOfferView.supportButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Transaction transaction = getItem(position);
                            // Support can only be requested for offers older than 24 hours
                            if (transaction.hours < 24) {
                                // At 23 hours this shows the incomplete-offer dialog and returns;
                                // at 24 the support form opens.
                                OfferHistoryFragment.showResultDialog(OfferHistoryFragment.this, OfferHistoryFragment.this.getString(R.string.incomplete_offer));
                                return;
                            }
                            // Swaps the history list for the support form and resets its inputs. A
                            // watcher of an earlier open comes off first, so the reset fires none
                            // and each field keeps one watcher.
                            supportContainer.setVisibility(View.VISIBLE);
                            historyContainer.setVisibility(View.GONE);
                            // The form's views belong to the fragment's own layout, not the row,
                            // so they are looked up through getView() on each open.
                            TextView description = OfferHistoryFragment.this.getView().findViewById(R.id.incomplete_offer_description);
                            TextView payout = OfferHistoryFragment.this.getView().findViewById(R.id.incomplete_offer_transaction_payout);
                            TextView date = OfferHistoryFragment.this.getView().findViewById(R.id.open_offer_incomplete_transaction_date);
                            TextView offerName = OfferHistoryFragment.this.getView().findViewById(R.id.incomplete_offer_name);
                            EditText message = OfferHistoryFragment.this.getView().findViewById(R.id.support_message_input);
                            EditText email = OfferHistoryFragment.this.getView().findViewById(R.id.support_email_input);
                            EditText name = OfferHistoryFragment.this.getView().findViewById(R.id.support_name_input);
                            for (SupportTextWatcher watcher : supportWatchers) {
                                ((EditText) watcher.watchedView).removeTextChangedListener(watcher);
                            }
                            description.setText(transaction.getDescription());
                            offerName.setText(transaction.getOfferName());
                            message.setText("");
                            email.setText("");
                            name.setText("");
                            // Focus is cleared after the reset, so no field is focused when the
                            // form appears.
                            email.clearFocus();
                            message.clearFocus();
                            name.clearFocus();
                            // Kept in the field so the removal loop above finds them on the next
                            // open; the order is name, email, message.
                            supportWatchers = new SupportTextWatcher[] {new SupportTextWatcher(name), new SupportTextWatcher(email), new SupportTextWatcher(message)};
                            for (SupportTextWatcher watcher : supportWatchers) {
                                ((EditText) watcher.watchedView).addTextChangedListener(watcher);
                            }
                            TextInputLayout emailLayout = OfferHistoryFragment.this.getView().findViewById(R.id.fragment_support_email_layout);
                            TextInputLayout nameLayout = OfferHistoryFragment.this.getView().findViewById(R.id.fragment_support_name_layout);
                            // Errors left by an earlier send attempt on name and email are cleared
                            // for the new transaction.
                            emailLayout.setErrorEnabled(false);
                            nameLayout.setErrorEnabled(false);
                            // US number rules with a comma as grouping separator, so the payout
                            // looks the same whatever the device locale.
                            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
                            decimalFormatSymbols.setGroupingSeparator(',');
                            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                            // For currencyAdjustment "1234.5678" this shows "+1,234.568", since
                            // the default instance keeps at most three fraction digits; text that
                            // parseDouble cannot read throws NumberFormatException out of this
                            // handler.
                            String formattedNumber = "+" + decimalFormat.format(Double.parseDouble(transaction.currencyAdjustment));
                            payout.setText(formattedNumber);
                            date.setText(NameUtils.formatDate(transaction.timestamp));
                            // Recorded last, after the form is filled; the send handler builds the
                            // ticket from it.
                            OfferHistoryFragment.this.selectedTransaction = transaction;
                        }
                    });
                    openOfferView.setTag("open_offer");
                    return openOfferView;
                } catch (ClassCastException e) {
                    Log.d("HistoryFragment", "Class cast exception" + e);
                    return view;
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the send button is wired to this listener; validateForm runs first and on failure
        // marks the bad field and returns false, so nothing is sent.
        if (view.getId() == R.id.support_send_btn && validateForm()) {
            loadingBar.setVisibility(View.VISIBLE);
            EditText name = getView().findViewById(R.id.support_name_input);
            EditText email = getView().findViewById(R.id.support_email_input);
            EditText message = getView().findViewById(R.id.support_message_input);
            // An empty message is sent as two single quotes
            String messageText = message.getText().toString().isEmpty() ? "''" : message.getText().toString();
            // The ticket joins the three form fields with the selected transaction's offer name,
            // offer id, click id and timestamp, under the fixed subject missingcredits.
            SupportTicket ticket = new SupportTicket();
            ticket.name = name.getText().toString();
            ticket.email = email.getText().toString();
            ticket.subject = "missingcredits";
            ticket.message = messageText;
            ticket.offerTitle = this.selectedTransaction.offerName;
            ticket.offerId = this.selectedTransaction.offerId;
            ticket.clickId = this.selectedTransaction.clickId;
            ticket.completedAt = this.selectedTransaction.timestamp;
            Log.d(logTag, TextBuilder.startBuilder("SENT: ").append(ticket.toString()).toString());
            // The outcome is handed to a MessageSendCallback that receives this fragment.
            ObroroClient.getInstance().submitTicket(ticket, ObroroClient.apiKey, ObroroClient.deviceId, new MessageSendCallback(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Caches the list, progress bar, empty-message text and the two containers the support
        // flow toggles, then wires the send button to this fragment's onClick.
        View view = layoutInflater.inflate(R.layout.obroro_fragment_offer_history, viewGroup, false);
        this.historyList = view.findViewById(R.id.fragment_offer_history_list);
        this.loadingBar = view.findViewById(R.id.fragment_offer_history_progressbar);
        this.emptyMessageView = view.findViewById(R.id.empty_message_text_view);
        this.supportContainer = view.findViewById(R.id.support_container);
        this.historyContainer = view.findViewById(R.id.offer_history_container);
        ((Button) view.findViewById(R.id.support_send_btn)).setOnClickListener(this);
        Log.d(logTag, "onCreateView");
        // The progress bar is shown before the load starts; the callback receives this fragment
        // for the results.
        this.loadingBar.setVisibility(View.VISIBLE);
        // Load the transaction history on a background thread, delivering results on the main looper
        ObroroClient client = ObroroClient.getInstance();
        TransactionHistoryCallback callback = new TransactionHistoryCallback(this);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new TransactionHistoryTask(client, ObroroClient.apiKey, ObroroClient.deviceId, ObroroClient.profileId, handler, callback)).start();
        return view;
    }

    /**
     * Clears field errors as the user types: the name's at once, the message's and the email's once
     * their own text passes its check, so typing never flags or focuses another field.
     */
    public final class SupportTextWatcher implements TextWatcher {
        /**
         * The EditText this watcher was made for: afterTextChanged dispatches on its id, and the
         * form's open handler casts it back to EditText to detach the watcher.
         */
        public View watchedView;

        @Override
        public final void afterTextChanged(Editable editable) {
            // Any edit of the name clears its error, even one that empties the field; the empty
            // check comes back only on the next send.
            if (watchedView.getId() == R.id.support_name_input) {
                TextInputLayout nameLayout = getView().findViewById(R.id.fragment_support_name_layout);
                EditText name = getView().findViewById(R.id.support_name_input);
                nameLayout.setErrorEnabled(false);
                focusInput(name);
            } else if (watchedView.getId() == R.id.support_message_input) {
                TextInputLayout messageLayout = getView().findViewById(R.id.fragment_support_message_layout);
                EditText message = getView().findViewById(R.id.support_message_input);
                // Clears at 200 characters or fewer, the same limit validateForm applies; at 201
                // the error stays.
                if (message.getText().toString().length() <= 200) {
                    messageLayout.setErrorEnabled(false);
                    focusInput(message);
                }
            } else if (watchedView.getId() == R.id.support_email_input) {
                TextInputLayout emailLayout = getView().findViewById(R.id.fragment_support_email_layout);
                EditText email = getView().findViewById(R.id.support_email_input);
                // Clears only once the text matches the platform's email pattern, so a partly
                // typed address keeps its error.
                if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    emailLayout.setErrorEnabled(false);
                    focusInput(email);
                }
            }
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Log.d("", "");
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            Log.d("", "");
        }

        public SupportTextWatcher(EditText editText) {
            this.watchedView = editText;
        }
    }

    /**
     * Checks the form in order: name not empty, email not empty, email matching the pattern,
     * message at most 200 characters. The first failure sets that field's error, opens the
     * keyboard on it and returns false; each passed check clears its own error.
     */
    public final boolean validateForm() {
        TextInputLayout nameLayout = getView().findViewById(R.id.fragment_support_name_layout);
        EditText name = getView().findViewById(R.id.support_name_input);
        EditText email = getView().findViewById(R.id.support_email_input);
        EditText message = getView().findViewById(R.id.support_message_input);
        try {
            if (TextUtils.isEmpty(name.getText().toString())) {
                nameLayout.setErrorEnabled(true);
                nameLayout.setError(getResources().getString(R.string.name_required));
                showKeyboard(name);
                return false;
            }
            nameLayout.setErrorEnabled(false);
            TextInputLayout emailLayout = getView().findViewById(R.id.fragment_support_email_layout);
            if (TextUtils.isEmpty(email.getText().toString())) {
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getResources().getString(R.string.email_required));
                showKeyboard(email);
                return false;
            }
            emailLayout.setErrorEnabled(false);
            if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getResources().getString(R.string.valid_email_required));
                showKeyboard(email);
                return false;
            }
            emailLayout.setErrorEnabled(false);
            TextInputLayout messageLayout = getView().findViewById(R.id.fragment_support_message_layout);
            // A message of exactly 200 characters passes; 201 fails.
            if (message.getText().toString().length() <= 200) {
                messageLayout.setErrorEnabled(false);
            } else {
                messageLayout.setErrorEnabled(true);
                messageLayout.setError(getResources().getString(R.string.comments_should_not_be_greater));
                showKeyboard(message);
                return false;
            }
        } catch (Exception e) {
            // An exception thrown by any check is only logged, and the method then returns true.
            Log.d(logTag, "" + e);
        }
        return true;
    }

    /**
     * Makes the field focusable in touch mode so requestFocus can take effect, then asks the input
     * method to show the keyboard for it; SHOW_IMPLICIT marks the request as not one the user made
     * directly.
     */
    public final void showKeyboard(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Called by SupportTextWatcher for the field being typed in; when requestFocus returns false
     * the soft input mode is left as it was.
     */
    public final void focusInput(EditText editText) {
        if (editText.requestFocus()) {
            // The keyboard stays open for the field that now has focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
