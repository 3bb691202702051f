/*
 * Binds a list of surveys to RecyclerView rows and opens a SurveyDetailDialog for the tapped
 * survey. onCreateViewHolder inflates a row whose holder caches its child views. onBindViewHolder
 * passes the survey at that position to bindSurvey, which tints the icon, panel and stars with the
 * SDK's primary colour, fills the text and stars, and sets the click listener. The host is stored
 * as an ActivityHost and cast back to the activity when a row is tapped.
 */
package app.survey2;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysOfferWallActivity;

import java.util.ArrayList;

import app.ixtarel.ui.IxtarelSdk;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import model.Survey;

public final class SurveyListAdapter extends RecyclerView.Adapter {

    /**
     * Marker type with no methods; the activity passed to the constructor must implement it, since
     * it is stored in a field of this type.
     */
    public interface ActivityHost {
    }

    public static final class SurveyViewHolder extends RecyclerView.ViewHolder {
        public View topPanel;
        public ImageView rewardIcon;
        public TextView rewardValueView;
        public TextView rewardCoinView;
        public TextView durationView;
        public TextView completedCountView;
        public ImageView star1;
        public ImageView star2;
        public ImageView star3;
        public ImageView star4;
        public ImageView star5;
        public View rootView;

        public SurveyViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target that bindSurvey sets.
            rootView = itemView;

            topPanel = itemView.findViewById(R.id.survey_top_panel);
            rewardIcon = itemView.findViewById(R.id.survey_reward_icon);
            rewardValueView = itemView.findViewById(R.id.survey_reward_value);
            rewardCoinView = itemView.findViewById(R.id.survey_reward_coin);
            durationView = itemView.findViewById(R.id.survey_duration);
            star1 = itemView.findViewById(R.id.survey_star_1);
            star2 = itemView.findViewById(R.id.survey_star_2);
            star3 = itemView.findViewById(R.id.survey_star_3);
            star4 = itemView.findViewById(R.id.survey_star_4);
            star5 = itemView.findViewById(R.id.survey_star_5);
            completedCountView = itemView.findViewById(R.id.survey_completed_count);
        }
    }

    /**
     * The adapter keeps the caller's list, not a copy, and reads it by position on each bind.
     */
    public ArrayList<Survey> surveys;
    public ActivityHost host;

    public SurveyListAdapter(ArrayList<Survey> surveys, SurveysOfferWallActivity host) {
        this.surveys = surveys;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SurveyViewHolder holder = (SurveyViewHolder) viewHolder;
        Survey survey = surveys.get(i);
        bindSurvey(holder, survey);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.surveys_list_item, viewGroup, false);
        return new SurveyViewHolder(view);
    }

    public void bindSurvey(SurveyViewHolder holder, final Survey survey) {

        holder.rewardIcon.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
        // The background gets the primary colour at alpha 50 of 255, about 20% opacity. The row
        // layout must give the reward icon a background drawable for this call.
        DrawableCompat.setTint(holder.rewardIcon.getBackground(), ColorUtils.setAlphaComponent(IxtarelSdk.getInstance().primaryColor, 50));
        holder.topPanel.setBackgroundColor(ColorUtils.setAlphaComponent(IxtarelSdk.getInstance().primaryColor, 50));

        // Shown with two decimals in the default locale, e.g. 12 becomes 12.00.
        holder.rewardValueView.setText(String.format("%.2f", survey.reward));
        holder.rewardCoinView.setText(survey.currency);
        holder.durationView.setText(survey.duration + " min");

        holder.completedCountView.setText(String.format("(%d)", survey.completedCount));

        // Stars filled for an earlier survey are emptied first, as holders are recycled.
        holder.star1.setImageDrawable(null);
        holder.star2.setImageDrawable(null);
        holder.star3.setImageDrawable(null);
        holder.star4.setImageDrawable(null);
        holder.star5.setImageDrawable(null);

        // Falls through so a score of n fills stars n down to 1; a lower or out-of-range score
        // leaves the others empty.
        switch (survey.rewardScore) {
            default:
                break;
            case 5:
                holder.star5.setImageResource(R.drawable.ic_star);
            case 4:
                holder.star4.setImageResource(R.drawable.ic_star);
            case 3:
                holder.star3.setImageResource(R.drawable.ic_star);
            case 2:
                holder.star2.setImageResource(R.drawable.ic_star);
            case 1:
                holder.star1.setImageResource(R.drawable.ic_star);
        }

        // Every star is tinted, but empty stars have no drawable, so only the filled ones show the
        // colour.
        holder.star1.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
        holder.star2.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
        holder.star3.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
        holder.star4.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);
        holder.star5.setColorFilter(IxtarelSdk.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP);

        // A new listener on each bind captures this survey, so a recycled row opens the survey it
        // currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the constructor only accepts a SurveysOfferWallActivity,
                // which is the type the dialog requires.
                SurveysOfferWallActivity activity = (SurveysOfferWallActivity) host;
                new SurveyDetailDialog(survey, activity).show();
            }
        });
    }
}
