package app.ui2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import app.navdrawer.NavCallbacks;
import app.network2.JsonApiRequest;
import app.ui.PointsRefreshListener;

import java.util.HashMap;

/**
 * Refresh point menu item
 */
public final class PointMenuUtils {

    /**
     * Blink the points view and request the current points
     */
    public static void refreshPoints(Activity activity, MenuItem item) {
        // The menu item's action view must be a TextView.
        TextView view = (TextView) item.getActionView();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        view.startAnimation(animation);
        // The endpoint is the entry at index 21 of ApiUrls.URL; no parameters are posted.
        String url = ApiUrls.URL[21];
        HashMap<String, String> params = new HashMap<>();
        PointsRefreshListener callback = new PointsRefreshListener(item, activity);
        NavCallbacks errorCallback = new NavCallbacks(2, item);
        JsonApiRequest request = new JsonApiRequest(Request.Method.POST, url, params, callback,
                errorCallback, true);
        AppController.getInstance().addToRequestQueue(request, "");
    }

    /**
     * Set title of point menu item
     */
    public static MenuItem setupPointMenu(Menu menu, Activity activity) {
        StringBuilder points = new StringBuilder();
        UserPrefs userPrefs = UserPrefs.getInstance();
        // Shows -1.0 when no points are stored or the stored value is not a float.
        float point = -1.0F;
        try {
            point = userPrefs.prefs.getFloat("point", -1.0F);
        } catch (Exception e) {
            //NOP
        }
        points.append(point).append("");
        MenuItem menuItem = menu.findItem(R.id.point);
        // Menus without the point item are left unchanged and null is returned.
        if (menuItem != null) {
            TextView text = (TextView) menuItem.getActionView();
            text.setText(points.toString());
            text.setOnClickListener(new PointClickListener(activity, menuItem));
        }
        return menuItem;
    }

    /**
     * Calculate the columns count of grid, calculation is display width / item size
     * Item size is a resource dimension
     */
    public static int getColumnCount(Activity activity, int itemSizeRes) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division rounds down; for example a 1080px width with 320px items gives 3
        // columns, and a screen narrower than one item gives 0.
        return dm.widthPixels / activity.getResources().getDimensionPixelSize(itemSizeRes);
    }
}
