/*
 * Lists question and answer pairs from the support_questions and support_answers resource arrays
 * as FAQView rows. Each answer stays hidden until its row is tapped, and FaqItemClickListener
 * toggles it. The adapter holds both TypedArrays from its construction until onDestroyView
 * recycles them.
 */
package app.survey;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.adscendmedia.sdk.ui.FAQView;
import com.velvobex.R;

public class FaqFragment extends Fragment {
    public final class FaqAdapter extends BaseAdapter {
        public TypedArray questions, answers;

        /**
         * Rows are built by position from both arrays, but the row count comes from questions
         * alone.
         */
        public FaqAdapter() {
            questions = getResources().obtainTypedArray(R.array.support_questions);
            answers = getResources().obtainTypedArray(R.array.support_answers);
        }

        @Override
        public int getCount() {
            return questions.length();
        }

        @Override
        public Object getItem(int i) {
            // The item is only its position, because rows read their text straight from the
            // arrays.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FAQView row = (FAQView)view;

            // A recycled row is reused, and a new one is inflated only when none is passed in.
            if (row == null)
                row = (FAQView)LayoutInflater.from(getActivity()).inflate(R.layout.obroro_list_item_faq, null);

            String question = questions.getString(i);
            String answer = answers.getString(i);

            row.questionText.setText(question);
            row.answerText.setText(answer);
            // Each bind resets the row to collapsed, because a reused row may still carry another
            // item's expanded state.
            row.answerText.setVisibility(View.GONE);
            row.expanded = false;

            return row;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_faq, container, false);

        ListView listView = v.findViewById(R.id.fragment_faq_list);
        listView.setAdapter(new FaqAdapter());
        listView.setOnItemClickListener(new FaqItemClickListener());

        return v;
    }

    @Override
    public void onDestroyView() {
        // The adapter's typed arrays go back to the resources with the list that read them.
        FaqAdapter adapter = (FaqAdapter) ((ListView) getView().findViewById(R.id.fragment_faq_list)).getAdapter();
        // Recycled before super.onDestroyView, while getView() still returns the layout that holds
        // the list.
        adapter.questions.recycle();
        adapter.answers.recycle();
        super.onDestroyView();
    }
}
