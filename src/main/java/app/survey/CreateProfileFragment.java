/*
 * Shows the opening screen of the profile questions, whose only control, the next button, reports
 * this fragment's index (read from the "index" argument in onCreate) to listener.onItemChanged.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvobex.R;

public class CreateProfileFragment extends ProfileQuestionFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // index is set only when arguments exist.
            index = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_create_profile, container, false);
        Button nextBtn = v.findViewById(R.id.obroro_fragment_create_profile_nextbtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(index);
            }
        });

        return v;
    }
}
