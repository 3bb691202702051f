// Stand-in for the survey SDK's FAQ row (not on any registry): the root of obroro_list_item_faq,
// a question with its answer below it.
package com.adscendmedia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvobex.R;

public class FAQView extends LinearLayout {
    public TextView questionText;
    public TextView answerText;
    public boolean expanded;

    public FAQView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        questionText = findViewById(R.id.obroro_faq_question);
        answerText = findViewById(R.id.obroro_faq_answer);
    }
}
