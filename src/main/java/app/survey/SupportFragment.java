/*
 * Builds a support contact form and submits it as a SupportTicket through the shared ObroroClient.
 * The subject spinner picks which sections show. A yes/no radio pair then reveals or hides the
 * offer name, completion date, message and send controls. The send click checks the fields one at
 * a time in a fixed order, then copies whichever fields are visible into the ticket. The picked
 * date lives in a calendar field that both the date picker and the submission read. The server
 * reply comes back on a callback that shows a sent or no-connection dialog, and on HTTP 201 it
 * also resets the form.
 */
package app.survey;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import obroro.sdk.request.ObroroClient;
import app.offer.SupportTicket;
import app.network.ResponseCallback;
import util.NameUtils;
import com.adscendmedia.sdk.rest.response.ADProfileResponse;
import com.velvobex.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.TextBuilder;

/**
 * The fragment is its own spinner listener. A Spinner normally reports its first selection once
 * laid out, so the form starts in the state onItemSelected sets up for position 0, with every
 * section hidden.
 */
public class SupportFragment extends Fragment implements AdapterView.OnItemSelectedListener {
   public final String tag = NameUtils.makeLogTag(this.getClass().getSimpleName());
   public EditText nameInput;
   public EditText emailInput;
   public EditText offerNameInput;
   public EditText messageInput;
   public Spinner subjectSpinner;
   public TextView dateCompletedLabel;
   public TextView unableText;
   public ViewGroup twentyFourHourRoot;
   public TextInputLayout messageContainer;
   public TextInputLayout offerNameLayout;
   public TextInputLayout messageLayout;
   public RadioButton yesRadio;
   public RadioButton noRadio;
   public Button sendButton;
   public Button offerDateButton;
   /**
    * A null value leaves the default button colors. Otherwise its fields are colour strings passed
    * to Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
    */
   public ADProfileResponse.Customization customization;
   /**
    * Holds the chosen completion date. The picker opens on it and the submission formats it, so a
    * picked date persists between sends.
    */
   public Calendar calendar = Calendar.getInstance();
   /**
    * The month from the DatePicker is zero-based, as Calendar.MONTH is, so it is stored without
    * adjustment. The button then shows the date as two-digit month, day and year separated by
    * slashes.
    */
   public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
         SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
         SupportFragment.this.calendar.set(Calendar.YEAR, year);
         SupportFragment.this.calendar.set(Calendar.MONTH, monthOfYear);
         SupportFragment.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
         SupportFragment.this.offerDateButton.setText(sdf.format(SupportFragment.this.calendar.getTime()));
         // Setting black removes the red colour the send validation uses for a missing date.
         SupportFragment.this.offerDateButton.setTextColor(SupportFragment.this.getResources().getColor(android.R.color.black));
         // After a date is picked, focus moves on to the offer name, which is the next field
         // validated.
         SupportFragment.this.focusEditText(offerNameInput);
      }
   };

   /**
    * Makes the field focusable in touch mode, focuses it and asks the input method to show the
    * keyboard. The fragment must be attached to an activity, because getActivity is used for the
    * system service.
    */
   public final void focusEditText(EditText editText) {
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
      InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
   }

   public SupportFragment() {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.obroro_fragment_support, container, false);
      this.nameInput = view.findViewById(R.id.fragment_support_name_input);
      this.emailInput = view.findViewById(R.id.fragment_support_email_input);
      this.messageInput = view.findViewById(R.id.fragment_support_message_input);
      // messageContainer and messageLayout are looked up by the same id, so both name one view.
      this.messageContainer = view.findViewById(R.id.fragment_support_message_layout);
      this.twentyFourHourRoot = view.findViewById(R.id.fragment_support_24hrs_root);
      this.yesRadio = view.findViewById(R.id.fragment_support_yes_radiobtn);
      this.noRadio = view.findViewById(R.id.fragment_support_no_radiobtn);
      this.unableText = view.findViewById(R.id.fragment_support_unable_text);
      this.offerNameLayout = view.findViewById(R.id.fragment_support_offername_layout);
      this.offerNameInput = view.findViewById(R.id.fragment_support_offername_input);
      this.messageLayout = view.findViewById(R.id.fragment_support_message_layout);
      this.dateCompletedLabel = view.findViewById(R.id.fragment_support_what_date_completed);
      this.subjectSpinner = view.findViewById(R.id.fragment_support_subject_spinner);
      this.subjectSpinner.setOnItemSelectedListener(this);
      ArrayAdapter<CharSequence> subjectAdapter = ArrayAdapter.createFromResource(this.getActivity(), R.array.support_subjects, android.R.layout.simple_spinner_dropdown_item);
      subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      // The adapter is set after the listener, so the spinner's first selection goes through
      // onItemSelected.
      this.subjectSpinner.setAdapter(subjectAdapter);
      this.sendButton = view.findViewById(R.id.fragment_support_send_btn);
      if(this.customization != null) {
         this.sendButton.setBackgroundColor(Color.parseColor(this.customization.general_button_support_email_send_static));
      }

      // The touch listener only tints the background and always returns false, so the click
      // listener below still receives the tap.
      this.sendButton.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View v, MotionEvent ev) {
            if(SupportFragment.this.customization != null) {
               // Tint while pressed, clear on release or cancel.
               switch (ev.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                     v.getBackground().setColorFilter(Color.parseColor(SupportFragment.this.customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                     break;
                  case MotionEvent.ACTION_UP:
                     v.getBackground().clearColorFilter();
                     break;
                  case MotionEvent.ACTION_MOVE:
                     v.getBackground().setColorFilter(Color.parseColor(SupportFragment.this.customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                     break;
                  case MotionEvent.ACTION_BUTTON_PRESS:
                     v.getBackground().setColorFilter(Color.parseColor(SupportFragment.this.customization.general_button_support_email_send_on_press), PorterDuff.Mode.SRC_ATOP);
                     break;
                  case MotionEvent.ACTION_BUTTON_RELEASE:
                  case 13:
                  default:
                     // Button releases and other actions leave the tint unchanged and skip the
                     // invalidate.
                     return false;
                  // Cancel clears the tint like a release does, then falls through to the redraw.
                  case MotionEvent.ACTION_CANCEL:
                     v.getBackground().clearColorFilter();
               }

               // Redraws the button so the changed colour filter is visible at once.
               v.invalidate();
            }

            return false;
         }
      });
      // The fields are checked in this order: name, email present, email pattern, date, offer
      // name, message. Each check runs only if the ones before it passed, so at most one error is
      // raised and focused per tap.
      this.sendButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            boolean allFieldsValid = true;
            // The name and email layouts are looked up again on every tap through getView, unlike
            // the fields kept on the fragment.
            TextInputLayout nameLayout = SupportFragment.this.getView().findViewById(R.id.fragment_support_name_layout);
            if(TextUtils.isEmpty(SupportFragment.this.nameInput.getText().toString())) {
               nameLayout.setErrorEnabled(true);
               nameLayout.setError(SupportFragment.this.getResources().getString(R.string.name_required));
               SupportFragment.this.focusEditText(SupportFragment.this.nameInput);
               allFieldsValid = false;
            } else {
               nameLayout.setErrorEnabled(false);
               TextInputLayout emailLayout = SupportFragment.this.getView().findViewById(R.id.fragment_support_email_layout);
               if(TextUtils.isEmpty(SupportFragment.this.emailInput.getText().toString())) {
                  emailLayout.setErrorEnabled(true);
                  emailLayout.setError(SupportFragment.this.getResources().getString(R.string.email_required));
                  SupportFragment.this.focusEditText(SupportFragment.this.emailInput);
                  allFieldsValid = false;
               } else {
                  emailLayout.setErrorEnabled(false);
                  if(!Patterns.EMAIL_ADDRESS.matcher(SupportFragment.this.emailInput.getText().toString()).matches()) {
                     emailLayout.setErrorEnabled(true);
                     emailLayout.setError(SupportFragment.this.getResources().getString(R.string.valid_email_required));
                     SupportFragment.this.focusEditText(SupportFragment.this.emailInput);
                     allFieldsValid = false;
                  } else {
                     emailLayout.setErrorEnabled(false);
                     // The date is checked only while its button is visible, which happens after
                     // choosing yes.
                     if(SupportFragment.this.offerDateButton.getVisibility() == View.VISIBLE) {
                        String date = SupportFragment.this.offerDateButton.getText().toString();
                        // If the button still shows its placeholder or the red prompt, no date was
                        // picked. Writing the prompt text means that tapping send again without
                        // choosing a date is still caught by the second comparison.
                        if(date.equals(SupportFragment.this.getResources().getString(R.string.date_completed)) || date.equals("Please tap here to select date")) {
                           SupportFragment.this.offerDateButton.setText("Please tap here to select date");
                           SupportFragment.this.offerDateButton.setTextColor(Color.parseColor("#FF0000"));
                           SupportFragment.this.offerDateButton.requestFocus();
                           allFieldsValid = false;
                        }
                     }

                     // the remaining fields are only checked once a date has been picked
                     if(allFieldsValid) {
                        // The offer name is required only while its layout is visible. A hidden
                        // layout passes straight on to the message check.
                        if(!TextUtils.isEmpty(SupportFragment.this.offerNameInput.getText().toString()) || SupportFragment.this.offerNameLayout.getVisibility() != View.VISIBLE) {
                           SupportFragment.this.offerNameLayout.setErrorEnabled(false);
                           if(TextUtils.isEmpty(SupportFragment.this.messageInput.getText().toString())) {
                              SupportFragment.this.messageLayout.setErrorEnabled(true);
                              SupportFragment.this.messageLayout.setError(SupportFragment.this.getResources().getString(R.string.message_required));
                              SupportFragment.this.focusEditText(SupportFragment.this.messageInput);
                              allFieldsValid = false;
                           } else {
                              SupportFragment.this.messageLayout.setErrorEnabled(false);
                           }
                        } else {
                           SupportFragment.this.offerNameLayout.setErrorEnabled(true);
                           SupportFragment.this.offerNameLayout.setError(SupportFragment.this.getResources().getString(R.string.offer_name_required));
                           SupportFragment.this.focusEditText(SupportFragment.this.offerNameInput);
                           allFieldsValid = false;
                        }
                     }
                  }
               }
            }

            if(allFieldsValid) {
               final SupportTicket ticket = new SupportTicket();
               ticket.name = SupportFragment.this.nameInput.getText().toString();
               // The subject is sent as the spinner position in decimal text. For example, the
               // third entry gives "2".
               ticket.subject = SupportFragment.this.subjectSpinner.getSelectedItemPosition() + "";
               ticket.email = SupportFragment.this.emailInput.getText().toString();
               ticket.message = SupportFragment.this.messageInput.getText().toString();
               // Fields hidden by the yes/no choice or the subject are sent as null rather than as
               // stale text.
               if(SupportFragment.this.offerNameLayout.getVisibility() == View.VISIBLE) {
                  ticket.offerTitle = SupportFragment.this.offerNameInput.getText().toString();
               } else {
                  ticket.offerTitle = null;
               }

               if(SupportFragment.this.offerDateButton.getVisibility() == View.VISIBLE) {
                  // The calendar is formatted as a four-digit year, month and day joined by
                  // hyphens, in US locale, which is a different pattern from the one shown on the
                  // button.
                  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                  ticket.completedAt = sdf.format(SupportFragment.this.calendar.getTime());
                  Log.d(SupportFragment.this.tag, TextBuilder.startBuilder("completed at: ").append(ticket.completedAt).toString());
               } else {
                  ticket.completedAt = null;
               }

               Log.d(SupportFragment.this.tag, TextBuilder.startBuilder("SENT: ").append(ticket.toString()).toString());
               ResponseCallback callback = new ResponseCallback() {
                  @Override
                  public final void onSuccess(int httpCode, Object response) {
                     // A reply that arrives after the user has left the form has nothing left to show.
                     if(SupportFragment.this.getActivity() == null) {
                        return;
                     }
                     // Only HTTP 201 counts as sent. Any other success code shows nothing and
                     // keeps the entered fields.
                     if(httpCode == 201) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SupportFragment.this.getActivity());
                        builder.setMessage(R.string.your_inquiry);
                        builder.setTitle(R.string.msg_sent);
                        builder.setPositiveButton(R.string.ok, new SuccessDialogListener());
                        Dialog dialog = builder.create();
                        // No dialog is shown while the activity is finishing, since showing a
                        // window then would fail.
                        if(!SupportFragment.this.getActivity().isFinishing()) {
                           dialog.show();
                        }

                        SupportFragment.this.nameInput.setText("");
                        SupportFragment.this.emailInput.setText("");
                        SupportFragment.this.messageInput.setText("");
                        SupportFragment.this.offerNameInput.setText("");
                        // Putting the placeholder text back means the date check will again treat
                        // the date as not picked. The calendar itself keeps the last date.
                        SupportFragment.this.offerDateButton.setText(SupportFragment.this.getResources().getString(R.string.date_completed));
                        SupportFragment.this.offerDateButton.setTextColor(SupportFragment.this.getResources().getColor(android.R.color.black));
                        ((RadioGroup)SupportFragment.this.getView().findViewById(R.id.fragment_support_radiogroup)).clearCheck();
                        // Moving the spinner back to its first entry fires onItemSelected if it
                        // was on another entry, and that hides the sections again.
                        SupportFragment.this.subjectSpinner.setSelection(0);
                     }

                  }

                  @Override
                  public final void onFailure(int error, String message) {
                     // Every failure shows the same no-connection dialog, whatever the error code
                     // or message.
                     if(SupportFragment.this.getActivity() == null) {
                        return;
                     }
                     AlertDialog.Builder builder = new AlertDialog.Builder(SupportFragment.this.getActivity());
                     builder.setMessage(R.string.check_internet);
                     builder.setTitle(R.string.no_connection);
                     builder.setPositiveButton(R.string.ok, new ConnectionErrorDialogListener());
                     Dialog dialog = builder.create();
                     if(!SupportFragment.this.getActivity().isFinishing()) {
                        dialog.show();
                     }

                     Log.d(SupportFragment.this.tag, "Message sending failed: onFailure()");
                  }
               };
               // The ticket is sent with the static apiKey and deviceId held on ObroroClient.
               ObroroClient.getInstance().submitTicket(ticket, ObroroClient.apiKey, ObroroClient.deviceId, callback);
            }

         }
      });

      // This is assigned after the send listener is installed. That listener reads it only when
      // tapped, and the spinner's first selection callback arrives after this method returns, so
      // the field is set by then.
      this.offerDateButton = view.findViewById(R.id.fragment_support_offer_date);
      // Clearing the transformation method keeps the date and prompt text in their own casing
      // instead of the button's default all-caps style.
      this.offerDateButton.setTransformationMethod(null);
      this.offerDateButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            (new DatePickerDialog(SupportFragment.this.getActivity(), R.style.ADDialogTheme, SupportFragment.this.dateSetListener, SupportFragment.this.calendar.get(Calendar.YEAR), SupportFragment.this.calendar.get(Calendar.MONTH), SupportFragment.this.calendar.get(Calendar.DAY_OF_MONTH))).show();
         }
      });
      // Click listeners rather than a check-change listener are used here, so clearCheck calls
      // elsewhere do not run this code. The visibility they need is set where they are called.
      View.OnClickListener radioListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            boolean checked = ((RadioButton)view).isChecked();
            switch (view.getId()) {
               case R.id.fragment_support_no_radiobtn:
                  // Choosing no hides the offer, date, message and send controls and shows the
                  // unable text, so no ticket can be sent on this branch.
                  if(checked) {
                     SupportFragment.this.unableText.setVisibility(View.VISIBLE);
                     SupportFragment.this.sendButton.setVisibility(View.GONE);
                     SupportFragment.this.messageContainer.setVisibility(View.GONE);
                     SupportFragment.this.offerNameLayout.setVisibility(View.GONE);
                     SupportFragment.this.offerDateButton.setVisibility(View.GONE);
                     SupportFragment.this.dateCompletedLabel.setVisibility(View.GONE);
                  }
                  break;
               case R.id.fragment_support_yes_radiobtn:
                  if(checked) {
                     SupportFragment.this.unableText.setVisibility(View.GONE);
                     SupportFragment.this.sendButton.setVisibility(View.VISIBLE);
                     SupportFragment.this.messageContainer.setVisibility(View.VISIBLE);
                     SupportFragment.this.offerNameLayout.setVisibility(View.VISIBLE);
                     SupportFragment.this.offerDateButton.setVisibility(View.VISIBLE);
                     SupportFragment.this.dateCompletedLabel.setVisibility(View.VISIBLE);
                     // Focus moves to the date button, which is the first field checked after
                     // email.
                     SupportFragment.this.offerDateButton.requestFocus();
                     // The static colour is applied again whenever send becomes visible on this
                     // branch.
                     if(SupportFragment.this.customization != null) {
                        SupportFragment.this.sendButton.setBackgroundColor(Color.parseColor(SupportFragment.this.customization.general_button_support_email_send_static));
                     }
                  }
            }

         }
      };
      this.yesRadio.setOnClickListener(radioListener);
      this.noRadio.setOnClickListener(radioListener);
      return view;
   }

   /**
    * Every subject change first clears the yes/no choice, hides all optional sections and clears
    * the offer and message errors, then reveals the parts for the new position. Position 1 shows
    * only the 24-hour section, for the yes/no answer. Positions 2 and 3 show the message and send
    * directly. Position 0 and any other position leave everything hidden.
    */
   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      ((RadioGroup)this.getView().findViewById(R.id.fragment_support_radiogroup)).clearCheck();
      this.offerNameLayout.setVisibility(View.GONE);
      this.sendButton.setVisibility(View.GONE);
      this.unableText.setVisibility(View.GONE);
      this.twentyFourHourRoot.setVisibility(View.GONE);
      this.messageContainer.setVisibility(View.GONE);
      this.offerDateButton.setVisibility(View.GONE);
      this.dateCompletedLabel.setVisibility(View.GONE);
      this.messageLayout.setErrorEnabled(false);
      this.offerNameLayout.setErrorEnabled(false);
      switch(position) {
         case 1:
            this.messageContainer.setVisibility(View.GONE);
            this.twentyFourHourRoot.setVisibility(View.VISIBLE);
            return;
         case 2:
         case 3:
            this.messageContainer.setVisibility(View.VISIBLE);
            this.twentyFourHourRoot.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.VISIBLE);
            if(this.customization != null) {
               this.sendButton.setBackgroundColor(Color.parseColor(this.customization.general_button_support_email_send_static));
            }

            // For these subjects the message is the only field left after name and email, so it
            // takes focus.
            this.focusEditText(this.messageInput);
            return;
         default:
      }
   }

   /**
    * Nothing is done when the selection disappears, so the current sections stay as they are.
    */
   @Override
   public final void onNothingSelected(AdapterView<?> adapterView) {
   }
}
