/*
 * Starts the app as a launcher would and records what the first real screen shows. It builds
 * MainActivity, follows the intent it fires to the next activity, and makes that activity visible
 * so its window is laid out. It then draws the window into a bitmap, saves it as a PNG and prints
 * every visible text or hint. Native graphics mode is needed for the drawing to produce real
 * pixels.
 */
package com.velvobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvobex.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the launcher Activity with the stand-in servers running,
 * follows it to the screen it opens, saves a screenshot and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ApiTestSupport {

    @Test
    public void start() throws Exception {
        // The next screen depends on the stored session, so the test follows whatever MainActivity
        // starts instead of naming a screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class comes from the intent's component name, so any activity that MainActivity
        // picks can be built.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view gets a measured size before it is
        // drawn.
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        // Runs queued main-looper work so posted layout or text updates are on screen before the
        // capture.
        shadowOf(activity.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // Sizes the bitmap to the laid-out decor view; a view that was never laid out would have
        // zero size here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output folder can be set with the screenshot.dir system property and otherwise
        // defaults to target/screenshots.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getSimpleName() + ", screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the view tree depth-first in child order, printing each visible TextView.
     */
    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints a TextView's text when it has any, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        // Any ViewGroup is descended into, whether or not it printed anything itself.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
