/*
 * Backs a RecyclerView with a ClickData array. onCreateViewHolder inflates the shared list-item
 * layout through the activity's inflater. onBindViewHolder fills title, date and points from the
 * click at the given position. The item count is simply the array's length, so the array must not
 * be null.
 */
package support;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;
import com.ixtarel.sdk.MissingPointsActivity;
import com.ixtarel.sdk.SupportActivity;

import java.util.Locale;

import model.ClickData;

/**
 * The user's offer clicks on the support screen; a tap opens the missing-points claim for it.
 */
public final class ClicksAdapter extends RecyclerView.Adapter<ClicksAdapter.ClickViewHolder> {

    /**
     * Looks up the three TextViews once per inflated row, so each later bind only sets text.
     */
    public static final class ClickViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;
        public final TextView points;

        public ClickViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ixtarel_item_title);
            date = view.findViewById(R.id.ixtarel_item_detail);
            points = view.findViewById(R.id.ixtarel_item_points);
        }
    }

    public final ClickData[] clicks;
    public final SupportActivity activity;
    public final Resources resources;

    public ClicksAdapter(ClickData[] clicks, SupportActivity activity, Resources resources) {
        this.clicks = clicks;
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new ClickViewHolder(LayoutInflater.from(activity).inflate(R.layout.ixtarel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        final ClickData click = clicks[position];
        holder.title.setText(click.offerName);
        holder.date.setText(click.date);
        // "%.0f" shows points as a whole number, for example 12.6 becomes "13". Locale.US keeps
        // the digits the same on every device locale before they go into the ixtarel_points
        // string.
        holder.points.setText(resources.getString(R.string.ixtarel_points, String.format(Locale.US, "%.0f", click.points)));
        // The listener captures this binding's click, and a recycled holder gets a new listener on
        // rebind, so a tap opens the row's current item.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MissingPointsActivity.class);
            intent.putExtra("ARG_IXTAREL_CLICK", click);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return clicks.length;
    }
}
