package com.velvobex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;


import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import app.account.EarnPointFragment;
import app.push.PushPrefs;
import app.ui2.UserPrefs;

import standin.ApiServer;

/**
 * Runs the app's API stand-in for a test class and waits for replies on the main looper.
 */
public abstract class ApiTestSupport {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(URI.create(ApiUrls.BASE).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The preference singletons outlive Robolectric's per-test application: start each test afresh. */
    @Before
    public void forgetPreferences() {
        UserPrefs.instance = null;
        PushPrefs.instance = null;
    }

    /** Signs the seeded user in as a finished login would have. */
    protected static ApiServer.User signIn() {
        ApiServer.User user = server.users.get("demo");
        // Each sign-in gets a fresh token, so a token from an earlier test cannot match.
        user.token = "token-" + System.nanoTime();
        UserPrefs.getInstance().saveUserSession(user.username, user.email, user.image, user.token);
        return user;
    }

    /** Signs in a user who has just signed up. */
    protected static ApiServer.User signInNewUser(String username) throws Exception {
        // Sign-up gives the user a token, and the session stores that token.
        server.signUp(Map.of("username", username, "password", "new123", "email", username + "@example.com"));
        ApiServer.User user = server.users.get(username);
        UserPrefs.getInstance().saveUserSession(user.username, user.email, user.image, user.token);
        return user;
    }

    /** Clicks the earn list's row that opens the screen, as a user would; fails when no row opens it. */
    protected static int clickWall(ListView walls, Class<?> screen) {
        for (int i = 0; i < walls.getAdapter().getCount(); i++) {
            if (((EarnPointFragment.OfferWall) walls.getAdapter().getItem(i)).screen == screen) {
                // The row is clicked by position with a null view. The listener only needs the
                // position.
                walls.performItemClick(null, i, i);
                return i;
            }
        }
        throw new AssertionError("no earn row opens " + screen.getName());
    }

    /** Loads a page that the app opens, as its browser would. */
    protected static String browse(String url) throws IOException {
        try (InputStream page = new URL(url).openStream()) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until the condition holds (Volley replies arrive from its own threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s. A timeout does not fail here, so callers
        // assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle delivers whatever was posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
