/*
 * Toggles a tapped FAQView between showing and hiding its answer, and keeps the row's expanded
 * flag in step with the visibility.
 */
package app.survey;

import android.view.View;
import android.widget.AdapterView;

import com.adscendmedia.sdk.ui.FAQView;

public final class FaqItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FAQView row = (FAQView) v;
        row.answerText.setVisibility(row.expanded ? View.GONE : View.VISIBLE);
        row.expanded ^= true;
    }
}
