/*
 * Lists answer choices in a RecyclerView and keeps at most one of them selected. Tapping a row
 * clears the selected flag on every AnswerItem, sets it on the tapped one and rebinds all rows.
 * Binding gives the selected row a white background and an icon tinted with the SDK's primary
 * colour, and gives other rows colours from resources. getSelectedAnswer reads the flags back.
 */
package app.survey2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;

import app.ixtarel.ui.IxtarelSdk;

import androidx.core.content.ContextCompat;

public final class AnswerAdapter extends RecyclerView.Adapter {

    public final Context context;
    public LayoutInflater inflater;
    /**
     * Selection lives in these items' selected flags, not in the adapter, so the caller sees it in
     * its own array.
     */
    public AnswerItem[] answers;

    public AnswerAdapter(Context context, AnswerItem[] answers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.answers = answers;
    }

    public final class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView icon;
        public TextView textView;

        public AnswerViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.answer_root_view);
            icon = view.findViewById(R.id.answer_icon);
            textView = view.findViewById(R.id.answer_text);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition is NO_POSITION (-1) during layout changes; such a tap is
                // ignored, so the earlier selection stays.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Clearing every flag before setting the tapped one keeps at most one answer
                // selected.
                for (AnswerItem ai : answers) {
                    ai.selected = false;
                }
                AnswerItem clicked = AnswerAdapter.this.answers[getAdapterPosition()];
                if (clicked != null) {
                    clicked.selected = true;
                }
                // A full rebind is used because both the previously selected row and the new one
                // must change colour.
                AnswerAdapter.this.notifyDataSetChanged();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
        try {
            AnswerItem answerItem = answers[i];
            holder.textView.setText(answerItem.text);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, answerItem.iconId));

            // Both branches set the background and the tint, so a recycled holder never keeps the
            // previous row's selected look.
            if (answerItem.selected) {
                holder.rootView.setBackgroundColor(Color.WHITE);
                holder.icon.getDrawable().setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.answer_background_color));
                holder.icon.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.answer_text_color), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ex) {
            // Binding errors are only logged, and the row may be left partly bound.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return answers.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.question_answer_item, viewGroup, false);
        return new AnswerViewHolder(view);
    }

    /**
     * Returns the first item whose flag is set, or null when no row has been tapped yet.
     */
    public AnswerItem getSelectedAnswer() {
        for (AnswerItem ai : answers) {
            if (ai.selected) return ai;
        }
        return null;
    }
}
