/*
 * Shows one TextView row per page label and marks the row whose position equals selectedIndex with
 * the selected state. A tap reads the row's current adapter position and passes it to the
 * listener, if one is set. The adapter only reports taps: changing selectedIndex does not redraw
 * any row, and each row reads the value again only when it is next bound.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;

import java.util.ArrayList;

/**
 * Strip of page numbers; the selected one is marked, and a tap reports its index to the listener.
 */
public final class PageNumberAdapter extends RecyclerView.Adapter<PageNumberAdapter.PageHolder> {

    public interface OnPageSelectedListener {
        void onPageSelected(int pageIndex);
    }

    public final Context context;
    public final ArrayList<String> pages;
    public OnPageSelectedListener listener;
    /**
     * Compared with each row's position during binding; it starts at 0, so the first page is
     * marked until the field is changed.
     */
    public int selectedIndex;

    public PageNumberAdapter(Context context, ArrayList<String> pages) {
        this.context = context;
        this.pages = pages;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View view) {
            super(view);
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.list_row_page_number, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // The cast requires the root of list_row_page_number to be a TextView.
        TextView view = (TextView) holder.itemView;
        view.setText(pages.get(position));
        view.setSelected(position == selectedIndex);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after rows move; it is NO_POSITION (-1) while the row is being
                // removed.
                listener.onPageSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
