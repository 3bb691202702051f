/*
 * Checks how the SDK starts when the earn screen's row is tapped and what its welcome screen
 * shows. The first test reads the SDK singleton's request parameters and the postal-code pattern
 * that start-up saved in its prefs. The second test checks the welcome tips and their colours,
 * then the intents that the terms and Start buttons launch. Native graphics mode lets colorOf
 * render views to real pixels.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixtarel.sdk.SurveysProfileActivity;
import com.ixtarel.sdk.SurveysWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import app.ixtarel.ui.IxtarelSdk;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IxtarelStartTest extends IxtarelTestSupport {

    @Test
    public void earnRowInitsTheSdkWhoseParametersCarryTheFetchedIp() throws Exception {
        openFromEarnScreen();
        IxtarelSdk sdk = IxtarelSdk.getInstance();
        Map<?, ?> params = sdk.buildRequestParams();
        assertEquals("com.velvobex", params.get("package"));
        assertEquals("velvobex-key", params.get("api_key"));
        assertEquals("velvobex-secret", params.get("api_secret"));
        assertEquals("demo", params.get("sub_id"));
        // This is the external address that openFromEarnScreen waited to see saved in the prefs.
        assertEquals("127.0.0.1", params.get("ip"));
        assertEquals("^[0-9]{5}$", sdk.prefs.getString("POSTA_CODE_REGEX_PREF_KEY", null));
    }

    @Test
    public void welcomeShowsTintedTipsThenOpensTermsAndProfile() throws Exception {
        Intent intent = openFromEarnScreen();
        SurveysWelcomeActivity welcome = Robolectric.buildActivity(SurveysWelcomeActivity.class, intent).setup().get();
        for (int id : new int[]{R.id.welcome_tip_1, R.id.welcome_tip_2, R.id.welcome_tip_3}) {
            assertEquals(View.VISIBLE, welcome.findViewById(id).getVisibility());
        }
        // Each colour resource is compared with a pixel sampled from the drawn view.
        assertEquals(welcome.getColor(R.color.ixtarel_primary_color), colorOf(welcome.findViewById(R.id.welcome_tip_1_icon)));
        assertEquals(welcome.getColor(R.color.confirm_button_color), colorOf(welcome.startButton));

        welcome.termsButton.performClick();
        Intent terms = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://api.ixtarel.com/terms", terms.getDataString());

        welcome.startButton.performClick();
        // Start opens the profile form for a result, not with a plain start.
        ShadowActivity.IntentForResult profile = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(SurveysProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
    }

    /** The colour the view's background draws at its top edge. */
    private static int colorOf(View view) {
        // The view must already have a non-zero size, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples the horizontal centre, one pixel below the top edge.
        return bitmap.getPixel(view.getWidth() / 2, 1);
    }
}
