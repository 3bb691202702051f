/*
 * Receives the date picked in BirthDateClickListener's dialog, stores it as the activity's birth
 * date, and shows it in the input field.
 */
package app.ixtarel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtarel.sdk.SurveysProfileActivity;

import java.text.DateFormat;
import java.util.Calendar;

public final class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {

  public final SurveysProfileActivity activity;

  public ProfileDateSetListener(SurveysProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // Only year, month and day are overwritten, so the stored Date keeps the current time of day;
    // month stays zero-based as the picker gives it.
    Calendar selectedDate = Calendar.getInstance();
    selectedDate.set(Calendar.YEAR, year);
    selectedDate.set(Calendar.MONTH, month);
    selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    activity.birthDate = selectedDate.getTime();

    DateFormat dateFormat = DateFormat.getDateInstance();
    // The default-locale date format is for display only; ProfileSubmitClickListener formats the
    // stored Date itself before sending.
    String formattedDate = dateFormat.format(activity.birthDate);
    activity.input.setText(formattedDate);
  }
}
