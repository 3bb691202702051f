/*
 * Shows a grid of redeem options and runs the matching one when it is tapped. onCreate builds five
 * GameItem entries in a fixed order (gift, cheap, Tf2, Dota2, steam games). Each entry holds this
 * fragment, an icon and a header string, and the list is wrapped in RedeemAdapter. onCreateView
 * binds the grid to that adapter and hands clicks to an ItemClickListener built with this
 * fragment. The adapter needs the host activity, which onAttach stores before onCreate runs.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvobex.R;

import java.util.ArrayList;
import java.util.List;

import app.history.GameItem;

public class RedeemPointsFragment extends Fragment {
    /**
     * Raw list of GameItem entries; the adapter keeps a reference to this same list object, not a
     * copy.
     */
    public ArrayList items;
    public RedeemAdapter adapter;
    /**
     * Host activity, captured in onAttach and null until then; each item's execute uses it as the
     * Intent context.
     */
    public FragmentActivity activity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<>();

        String header = getString(R.string.reedem_points_gift_title);
        items.add(new GiftRedeemItem(this, header));

        header = getString(R.string.reedem_points_cheap_title);
        items.add(new CheapRedeemItem(this, header));

        header = getString(R.string.reedem_points_tf2_title);
        items.add(new Tf2RedeemItem(this, header));

        header = getString(R.string.reedem_points_dota2_title);
        items.add(new Dota2RedeemItem(this, header));

        header = getString(R.string.reedem_points_tcard_title);
        items.add(new SteamGamesRedeemItem(this, header));

        // activity is already set here because onAttach runs before onCreate; the adapter uses it
        // to get the layout inflater.
        adapter = new RedeemAdapter(items, activity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public @NonNull
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_points, container, false);

        GridView gridView = view.findViewById(R.id.list_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));

        return view;
    }


    public static final class RedeemAdapter extends BaseAdapter {
        public final List<GameItem> items;
        public final Activity activity;

        public LayoutInflater inflater;

        public RedeemAdapter(List items, FragmentActivity activity) {
            this.items = items;
            this.activity = activity;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating the layout
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row is reused as it is, and only its image is reset below. Each row
            // therefore shows just its entry's icon; the header is not bound in the row.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_row_reedem_points, parent, false);

            ((ImageView) convertView.findViewById(R.id.img)).setImageResource(items.get(position).
                    iconRes);

            return convertView;
        }
    }
}
