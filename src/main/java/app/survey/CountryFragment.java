/*
 * Asks for the user's country through an auto-complete field backed by a string array of country
 * names, and stores the position of the chosen name in that array as the profile's countryIndex.
 * Three places decide whether Continue is enabled: a dropdown pick, the text watcher, and the
 * restore step at the end of onCreateView. The result is that Continue is on only while the
 * trimmed text exactly matches a listed name. Continue writes the index again from the typed text
 * and reports index through listener.onItemChanged, while Previous calls onItemRemoved.
 */
package app.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import obroro.sdk.request.ObroroClient;
import com.velvobex.R;

import java.util.Arrays;
import java.util.List;

public class CountryFragment extends ProfileQuestionFragment {

    public Button continueButton;
    /**
     * Filled only when arguments are present, yet onCreateView uses it for the adapter and for
     * every indexOf lookup.
     */
    public List<String> countries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            countries = Arrays.asList(getResources().getStringArray(R.array.survey_profile_countries));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.obroro_fragment_country, container, false);
        TextView questionNo = v.findViewById(R.id.obroro_fragment_country_questionno);
        // The shown number is one less than index, e.g. index 3 is formatted as question 2.
        questionNo.setText(String.format(questionFormat, index - 1));

        Button previousBtn = v.findViewById(R.id.obroro_fragment_country_previousbtn);
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, countries);
        final AutoCompleteTextView countryInput = v.findViewById(R.id.fragment_country_input);
        countryInput.setAdapter(adapter);
        // continueButton is only assigned further down, but this listener runs only on user
        // interaction, after onCreateView has finished.
        countryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String country = (String) adapterView.getItemAtPosition(position);
                ObroroClient.getProfile().countryIndex = countries.indexOf(country);
                continueButton.setEnabled(true);
            }
        });

        continueButton = v.findViewById(R.id.obroro_fragment_country_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String country = countryInput.getText().toString().trim();
                // Reading the typed text, not the last dropdown pick, means an exact name typed by
                // hand counts too; indexOf is case-sensitive, so text differing only in case gives
                // -1.
                ObroroClient.getProfile().countryIndex = countries.indexOf(country);
                listener.onItemChanged(index);
            }
        });

        countryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String country = editable.toString().trim();
                // The match position is -1 when the text is not a listed country.
                int position = countries.indexOf(country);
                // Runs on every edit, so deleting or changing a single character of a matched name
                // disables Continue again.
                continueButton.setEnabled(position > -1);
            }
        });

        // A negative countryIndex means no answer yet; setText also fires the watcher registered
        // above, which enables Continue for a listed name.
        if(ObroroClient.getProfile().countryIndex >= 0) {
            countryInput.setText(countries.get(ObroroClient.getProfile().countryIndex));
            continueButton.setEnabled(true);
        } else continueButton.setEnabled(false);

        return v;
    }
}
