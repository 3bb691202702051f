/*
 * Opens a date picker for the profile's birth date, starting at the stored date or today. It caps
 * the latest selectable day at now, and hands the chosen date to ProfileDateSetListener.
 */
package app.ixtarel.ui;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;

import java.util.Calendar;

public final class BirthDateClickListener implements View.OnClickListener {

  public final SurveysProfileActivity activity;

  public BirthDateClickListener(SurveysProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Calendar myCalendar = Calendar.getInstance();
    // With no date chosen yet, the calendar keeps its default of the current moment, so the picker
    // opens on today.
    if (activity.birthDate != null) {
      myCalendar.setTimeInMillis(activity.birthDate.getTime());
    }
    DatePickerDialog datePickerDialog = new DatePickerDialog(
        activity,
        new ProfileDateSetListener(activity),
        myCalendar.get(Calendar.YEAR),
        myCalendar.get(Calendar.MONTH),
        myCalendar.get(Calendar.DAY_OF_MONTH));

    // Setting the max date to now keeps future days unselectable.
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    datePickerDialog.show();
  }
}
