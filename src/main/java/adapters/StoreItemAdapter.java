/*
 * Binds each store item to a grid cell showing its image, name and price, with the image loaded
 * through the app-wide image loader. A tap on a cell starts PurchaseActivity and passes the item's
 * fields as intent extras. It also passes an order address made of ApiUrls.URL[5] followed by this
 * adapter's tag. The list is stored as given and is read only through get and size.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.PurchaseActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.ArrayList;

import app.model.RedeemItem;

/**
 * Store grid; a tap opens the item's detail screen, which redeems it at the store's order address.
 */
public final class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.ItemHolder> {
    /**
     * This is a raw list: each element is cast to RedeemItem when its row is bound, so an element
     * of any other type throws ClassCastException at that point.
     */
    public final ArrayList items;
    public final Activity activity;
    /**
     * Appended to ApiUrls.URL[5] to form the orderUrl extra; for example, a tag "x" gives the
     * string URL[5] + "x".
     */
    public final String tag;

    public StoreItemAdapter(ArrayList items, Activity activity, String tag) {
        this.items = items;
        this.activity = activity;
        this.tag = tag;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final NetworkImageView thumbnail;
        public final TextView title;
        public final TextView price;

        public ItemHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.pointTv);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Declared final so the click lambda captures the item of this binding, not whatever item
        // the holder shows later.
        final RedeemItem item = (RedeemItem) items.get(position);
        holder.thumbnail.setImageUrl(item.imageUrl, AppController.getInstance().getImageLoader());
        holder.title.setText(item.name);
        holder.price.setText(String.valueOf(item.price));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PurchaseActivity.class);
            intent.putExtra("imageUrl", item.imageUrl);
            intent.putExtra("title", item.name);
            intent.putExtra("price", item.price);
            intent.putExtra("id", item.id);
            // When the list gave no stock, this passes on RedeemItem's default of -1.
            intent.putExtra("stock", item.stock);
            intent.putExtra("orderUrl", ApiUrls.URL[5] + tag);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
