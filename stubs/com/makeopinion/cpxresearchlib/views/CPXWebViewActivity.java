// Stand-in for the CPX Research SDK's survey web view screen (served only from JitPack): its two
// buttons close the screen.
package com.makeopinion.cpxresearchlib.views;

import android.app.Activity;
import android.view.View;

public class CPXWebViewActivity extends Activity {
    public static void c(CPXWebViewActivity activity, View view) {
        activity.finish();
    }

    public static void e(CPXWebViewActivity activity, View view) {
        activity.finish();
    }
}
