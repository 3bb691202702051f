/*
 * Asks for a date of birth through a DatePickerDialog and accepts it only if it lies at least 14
 * years before now. The calendar field is the single working date. It seeds the picker, receives
 * each picked date through dateSetListener, and is loaded from a stored profile dob when the view
 * is built. updateDate formats the date onto dobButton and checks it against the cutoff. An
 * accepted date is saved to the profile and enables Continue with dark text; otherwise a toast is
 * shown, Continue is disabled and the text is greyed.
 */
package app.survey;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DobFragment extends ProfileQuestionFragment {

    public Calendar calendar;
    public Button dobButton;
    public Button continueButton;

    public DobFragment() {
        // Starts at the current moment, so the first picker opens on today.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.obroro_fragment_what_dob, container, false);
        TextView questionNo = v.findViewById(R.id.obroro_fragment_what_dob_questionno);
        questionNo.setText(String.format(questionFormat, index - 1));

        continueButton = v.findViewById(R.id.obroro_fragment_what_dob_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });
        Button previousButton = v.findViewById(R.id.obroro_fragment_what_dob_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        dobButton = v.findViewById(R.id.obroro_fragment_what_dob_btn);
        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the date held in calendar, so the last picked or restored date, or
                // today.
                new DatePickerDialog(DobFragment.this.getActivity(),R.style.ADDialogTheme,
                        dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        if(ObroroClient.getProfile().dob != null) {
            Date dob = ObroroClient.getProfile().dob;
            calendar.setTime(dob);
            // Restoring goes through updateDate so the age check, button text and Continue state
            // are applied exactly as for a fresh pick.
            updateDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            continueButton.setEnabled(false);
            dobButton.setTextColor(ContextCompat.getColor(getContext(),R.color.light_text_color));
        }

        return v;
    }

    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
            updateDate(year, month, dayOfMonth);
        }
    };

    /**
     * month is zero-based as in Calendar and DatePicker, e.g. 0 is January; hour, minute and
     * second of calendar are left as they were.
     */
    public final void updateDate(final int year, final int month, final int dayOfMonth) {
        // US-style short date, e.g. the fifth of March of a year ending in 01 shows as 03/05/01.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        dobButton.setText(sdf.format(calendar.getTime()));
        final Date selectedDate=calendar.getTime();
        final Calendar cutoff=Calendar.getInstance();
        // The current moment minus 14 years.
        cutoff.add(Calendar.YEAR,-14);
        final Date cutoffDate=cutoff.getTime();

        // Accepted when the selected date is on or before the cutoff; because both carry a time of
        // day, the outcome on the 14th birthday itself depends on calendar's time fields.
        if( (selectedDate.compareTo(cutoffDate)) == -1 || (selectedDate.compareTo(cutoffDate)) == 0){

            // Only accepted dates reach the profile, so a rejected pick leaves any earlier stored
            // dob in place.
            ObroroClient.getProfile().dob = calendar.getTime();
            continueButton.setEnabled(true);
            dobButton.setTextColor(ContextCompat.getColor(getContext(),android.R.color.black));

        }else {
            Toast.makeText(getActivity(), "You should be atleast 14 years of age.", Toast.LENGTH_SHORT).show();
            continueButton.setEnabled(false);
            dobButton.setTextColor(ContextCompat.getColor(getContext(),R.color.light_text_color));

        }

    };


}
