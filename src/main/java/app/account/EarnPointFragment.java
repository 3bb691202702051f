package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvobex.R;

import app.ui.ActionClickListener;

/**
 * Earn screen of the home screen: the daily check-in.
 */
public class EarnPointFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    public FragmentActivity activity;
    public TextView checkinTime;
    public Button checkinButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_point, container, false);
        checkinTime = view.findViewById(R.id.checkin_time);
        checkinButton = view.findViewById(R.id.checkin_button);
        checkinButton.setOnClickListener(new ActionClickListener(1, this));
        return view;
    }

    /**
     * Asks the server when the next check-in is.
     */
    public final void fetchNextTime() {
        setCheckingState(true);
    }

    public final void setCheckingState(boolean checking) {
        checkinButton.setEnabled(!checking);
    }

    public final void setCollectingState(boolean collecting) {
        checkinButton.setEnabled(!collecting);
    }
}
