/*
 * Binds an array of offers to list rows using the survey wall's fields (title, description,
 * points, url), not the name and amount fields that OffersParser fills. A tap on a row opens that
 * offer's url in an external viewer.
 */
package offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;

import java.util.Locale;

import model.Offer;

/**
 * Rows of the offer wall: title, description and points; a tap opens the offer's URL.
 */
public final class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    /** The screen that lists the offers. */
    public interface OnOfferClickListener {
    }

    public static final class OfferViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final TextView points;

        public OfferViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ixtarel_item_title);
            description = view.findViewById(R.id.ixtarel_item_detail);
            points = view.findViewById(R.id.ixtarel_item_points);
        }
    }

    public final Offer[] offers;
    public final Context context;
    public final OnOfferClickListener listener;

    public OfferAdapter(Offer[] offers, Context context, OnOfferClickListener listener) {
        this.offers = offers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // attaches rows itself.
        return new OfferViewHolder(LayoutInflater.from(context).inflate(R.layout.ixtarel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        final Offer offer = offers[position];
        holder.title.setText(offer.title);
        holder.description.setText(offer.description);
        // Points are rounded half-up to a whole number with Locale.US digits, e.g. 12.5 shows as
        // 13.
        holder.points.setText(String.format(Locale.US, "%.0f", offer.points));
        // The listener is set again on every bind because holders are reused; capturing offer ties
        // the tap to this position's offer.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.url))));
    }

    @Override
    public int getItemCount() {
        return offers.length;
    }
}
