/*
 * Builds the earn screen. onCreate fills offerWalls with one entry per wall, each pairing a label,
 * an icon and an SDK screen with an optional start step. onAttach sets up the Ayet SDK and
 * ObroroClient for the signed-in user. onCreateView lists the walls and wires up the check-in
 * controls. Each resume asks the server how long remains until the next check-in, and collecting a
 * reward posts to another endpoint and then asks again. Every request carries requestTag so that
 * onPause can cancel any that are still pending.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.OfferwallActivity;
import com.ixtarel.sdk.OfferWallActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;
import com.adscendmedia.sdk.ui.HelpActivity;
import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.adscendmedia.sdk.ui.OffersActivity;
import com.adscendmedia.sdk.ui.RewardedVideoActivity;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;
import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ixtarel.ui.IxtarelSdk;
import app.navdrawer.NavCallbacks;
import app.session.Session;
import app.network2.JsonApiRequest;
import app.ui.ActionClickListener;
import app.ui.PointHistoryCallback;
import app.ui2.DialogUtils;
import app.ui2.UserPrefs;
import core.InitListener;
import error.SdkException;
import veldavex.AppInitRequest;
import wall.WallType;
import obroro.sdk.request.ObroroClient;

/**
 * Earn screen of the home screen: the daily check-in, then the offer and survey walls of the
 * bundled SDKs.
 */
public class EarnPointFragment extends Fragment {
    /** One offer or survey wall; its screen is the bundled SDK's start. */
    public static final class OfferWall {
        /**
         * The label shown in the row.
         */
        public final String name;
        public final int iconRes;
        /**
         * The activity that is started when the row is tapped, provided start returns true.
         */
        public final Class<? extends Activity> screen;
        /** What a tap does before the screen opens (an SDK's init); false keeps the screen closed. */
        public final BooleanSupplier start;

        public OfferWall(String name, int iconRes, Class<? extends Activity> screen) {
            this(name, iconRes, screen, () -> true);
        }

        public OfferWall(String name, int iconRes, Class<? extends Activity> screen, BooleanSupplier start) {
            this.name = name;
            this.iconRes = iconRes;
            this.screen = screen;
            this.start = start;
        }
    }

    /**
     * The walls of the SDKs joined to the app; an SDK that is not joined yet has no row.
     */
    public final ArrayList<OfferWall> offerWalls = new ArrayList<>();

    /**
     * Marks every request this fragment queues, so onPause can cancel them all at once.
     */
    public final String requestTag = toString();
    /**
     * Set in onAttach, which runs before onCreateView and before any request reply, so the adapter
     * and the reply handlers can use it.
     */
    public FragmentActivity activity;
    public TextView checkinTime;
    public Button checkinButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these add calls is the row order, and a tap's position indexes straight
        // into this list.
        offerWalls.add(new OfferWall("VeldaVex", R.drawable.image_veldavex, VeldaVexWallActivity.class, this::initVeldaVex));
        offerWalls.add(new OfferWall(getString(R.string.earn_offer_wall), R.drawable.image_fyber, fyber.core.OfferWallActivity.class));
        offerWalls.add(new OfferWall("AyeT-Studios", R.drawable.image_ayet, OfferwallActivity.class));
        // Both Ixtarel rows share initIxtarel, so the SDK init runs again on every tap of either
        // row.
        offerWalls.add(new OfferWall(getString(R.string.ixtarel_wall), R.drawable.image_ixtarel, SurveysWelcomeActivity.class, this::initIxtarel));
        offerWalls.add(new OfferWall(getString(R.string.ixtarel_offer_wall), R.drawable.image_ixtarel, OfferWallActivity.class, this::initIxtarel));
        offerWalls.add(new OfferWall(getString(R.string.obroro_wall_name), R.drawable.image_obroro, MarketResearchActivity.class));
        offerWalls.add(new OfferWall(getString(R.string.obroro_offers_name), R.drawable.image_obroro, OffersActivity.class));
        offerWalls.add(new OfferWall(getString(R.string.obroro_help_name), R.drawable.image_obroro, HelpActivity.class));
        offerWalls.add(new OfferWall(getString(R.string.obroro_video_name), R.drawable.image_obroro, RewardedVideoActivity.class));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The username read here is the one the SDK keeps, so a user who changes later is picked
        // up only on the next attach.
        AyetSdk.init(activity.getApplication(), UserPrefs.getInstance().getUsername(), null);
        // the survey SDK's session: the app's keys from settings, the signed-in user as its profile
        ObroroClient.apiKey = getString(R.string.obroro_api_key);
        ObroroClient.deviceId = getString(R.string.obroro_adwall_id);
        ObroroClient.sdkToken = getString(R.string.obroro_sdk_token);
        ObroroClient.userId = getString(R.string.obroro_user_id);
        ObroroClient.profileId = UserPrefs.getInstance().getUsername();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_point, container, false);
        checkinTime = view.findViewById(R.id.checkin_time);
        checkinTime.setOnClickListener(new ActionClickListener(1, this));
        checkinButton = view.findViewById(R.id.checkin_button);
        checkinButton.setOnClickListener(v -> collect());

        ListView list = view.findViewById(R.id.offerwall_list);
        // The adapter is built on offerWalls itself, so its positions match the click handler's.
        // getView reuses a recycled row when it is given one and inflates a new row only when it
        // gets null.
        list.setAdapter(new ArrayAdapter<OfferWall>(activity, R.layout.list_row_offerwall, offerWalls) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = inflater.inflate(R.layout.list_row_offerwall, parent, false);
                }
                ((ImageView) row.findViewById(R.id.offerwall_icon)).setImageResource(getItem(position).iconRes);
                ((TextView) row.findViewById(R.id.offerwall_name)).setText(getItem(position).name);
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> {
            OfferWall wall = offerWalls.get(position);
            // The start step runs on the main thread during the tap; when it returns false, no
            // activity is started.
            if (wall.start.getAsBoolean()) {
                startActivity(new Intent(activity, wall.screen));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a wall screen, so the countdown is fresh
        // each time.
        fetchNextTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelled requests never reach their reply handlers, so no reply writes to this
        // fragment's views after it pauses.
        AppController.getInstance().cancelPendingRequests(requestTag);
    }

    /**
     * Asks the server when the next check-in is: shows the time left, or the collect button once
     * it is due.
     */
    public final void fetchNextTime() {
        // Disables the label and shows the checking text until the reply arrives.
        setCheckingState(true);
        JsonApiRequest request = new JsonApiRequest(Request.Method.POST, ApiUrls.URL[4], new HashMap<>(), response -> {
            setCheckingState(false);
            // optLong gives 0 when the field is missing, so a reply without it shows the collect
            // button unless error is true.
            long left = response.optLong("seconds_left");
            // The error branch only shows the message. Because setCheckingState(false) does not
            // reset the text, the label keeps its checking text in that case.
            if (response.optBoolean("error")) {
                DialogUtils.showMessage(activity, response.optString("message"));
            } else if (left > 0) {
                checkinButton.setVisibility(View.GONE);
                // For example, left = 3725 gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, so
                // the text is "01:02:05". Hours are not capped at 24, so 90000 gives "25:00:00".
                checkinTime.setText(getString(R.string.checkin_next,
                        String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)));
            } else {
                checkinTime.setText("");
                checkinButton.setVisibility(View.VISIBLE);
            }
        }, new PointHistoryCallback(this), true);
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }

    /**
     * Collects the day's reward; the new total goes to the points counter.
     */
    public final void collect() {
        // The collect button stays disabled until the reply arrives, so repeated taps cannot queue
        // a second collect.
        setCollectingState(true);
        JsonApiRequest request = new JsonApiRequest(Request.Method.POST, ApiUrls.URL[8], new HashMap<>(), response -> {
            setCollectingState(false);
            if (!response.optBoolean("error")) {
                UserPrefs prefs = UserPrefs.getInstance();
                // The new total is stored as a float under "point". optDouble gives NaN when the
                // field is missing, and that NaN is what would be stored.
                prefs.editor.putFloat("point", (float) response.optDouble("points"));
                prefs.editor.commit();
                // Rebuilds the options menu so that whatever it shows from the stored points is
                // drawn again.
                activity.invalidateOptionsMenu();
            }
            // The server's message is shown for both success and error.
            DialogUtils.showMessage(activity, response.optString("message"));
            // Checking again switches the screen from the collect button back to the countdown.
            fetchNextTime();
        }, new NavCallbacks(1, this), true);
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }

    /**
     * Starts the VeldaVex SDK for the signed-in user, with the app's ID and secret key from the
     * settings; the init's outcome lands in the SDK's InitState.
     */
    public final boolean initVeldaVex() {
        Session session = Session.getInstance();
        // The keys and the user are written to the Session singleton before the init request uses
        // them.
        session.secretKey = getString(R.string.veldavex_secret_key);
        session.appId = getString(R.string.veldavex_app_id);
        session.userId = UserPrefs.getInstance().getUsername();
        try {
            // Returning true means only that the request was started. The result reaches
            // InitListener later, and the wall screen opens right away.
            AppInitRequest.requestInit(session.appId, session.secretKey, new InitListener(WallType.SDK_WALL));
            return true;
        } catch (SdkException e) {
            DialogUtils.showMessage(activity, e.getMessage());
            // The only path that keeps the VeldaVex screen closed.
            return false;
        }
    }

    /** Starts the survey wall SDK for the signed-in user. */
    public final boolean initIxtarel() {
        IxtarelSdk.getInstance().init(activity.getApplicationContext(), UserPrefs.getInstance().getUsername());
        // This always returns true, so the wall opens on every tap, right after init is called.
        return true;
    }

    /**
     * Passing false only re-enables the label; the reply handler sets the text itself.
     */
    public final void setCheckingState(boolean checking) {
        checkinTime.setEnabled(!checking);
        if (checking) {
            checkinTime.setText(R.string.checkin_checking);
        }
    }

    public final void setCollectingState(boolean collecting) {
        checkinButton.setEnabled(!collecting);
    }
}
