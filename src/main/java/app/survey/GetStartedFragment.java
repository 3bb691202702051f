/*
 * Shows the opening screen of the profile questions. Its single next button reports
 * onItemChanged(index) to the listener, and the screen has no back button and records no answer.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvobex.R;

public class GetStartedFragment extends ProfileQuestionFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It sets no listIndex and reads only index from the arguments.
        if (getArguments() != null)
            index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.obroro_fragment_getstarted_profile, container, false);

        Button b = v.findViewById(R.id.obroro_fragment_getstarted_nextbtn);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        return v;
    }
}
