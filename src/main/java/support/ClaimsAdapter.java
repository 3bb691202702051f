/*
 * Shows claim arrays as list rows of offer name, date and rounded points; because the constructor
 * is package-private, subclasses here only fix the claim type.
 */
package support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;

import java.util.Locale;

import model.Claim;

/**
 * Missing-points claims on the support screen: offer, date and points.
 */
public abstract class ClaimsAdapter extends RecyclerView.Adapter<ClaimsAdapter.ClaimViewHolder> {

    public static final class ClaimViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;
        public final TextView points;

        public ClaimViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ixtarel_item_title);
            date = view.findViewById(R.id.ixtarel_item_detail);
            points = view.findViewById(R.id.ixtarel_item_points);
        }
    }

    public final Claim[] claims;

    ClaimsAdapter(Claim[] claims) {
        this.claims = claims;
    }

    @Override
    public ClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context keeps the row themed like the list; attachToRoot is
        // false because RecyclerView adds the row.
        return new ClaimViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ixtarel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClaimViewHolder holder, int position) {
        Claim claim = claims[position];
        holder.title.setText(claim.offerName);
        // The date string is shown exactly as the server sent it.
        holder.date.setText(claim.date);
        // Points are rounded half-up to a whole number, e.g. 7.5 becomes "8", then placed into the
        // ixtarel_points string resource.
        holder.points.setText(holder.itemView.getResources().getString(R.string.ixtarel_points, String.format(Locale.US, "%.0f", claim.points)));
    }

    @Override
    public int getItemCount() {
        return claims.length;
    }
}
