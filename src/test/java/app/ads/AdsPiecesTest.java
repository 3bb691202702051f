/*
 * Robolectric tests for small ad pieces. They cover BucketBuilder's image extraction and bucket
 * ordering, DispatchTask's numbered branches, AdsHandler's crash reporting, UrlLoadListener's
 * error path and AdsLog's chunked verbose logging. Several tests set static flags and static
 * lists, clearing or resetting them around their checks.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.media.CountdownTask;
import app.media.CrashReportFlags;
import app.media.LogFlags;
import app.media.NativeAdData;
import app.media.NativeAdImage;
import app.media.NativeAdImageProxy;
import app.media.NativeImage;
import app.media.PlayerHandle;
import app.media.VideoAdView;
import app.media.VideoPlaybackController;
import app.media.VideoView;
import k4.AdsRuntime;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {

    /** A native ad image served in this process. */
    private static final class LocalImage extends Binder implements NativeAdImage {
        LocalImage() {
            // Registering the descriptor makes queryLocalInterface return this object, so it can
            // be used directly instead of being wrapped in a proxy.
            attachInterface(this, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void bucketBuilderTakesTheNativeAdsImageBindersAndKeepsBucketsSorted() {
        LocalImage local = new LocalImage();
        Binder remote = new Binder();
        BucketBuilder images = new BucketBuilder(new NativeAdData() {
            @Override
            public String getHeadline() throws RemoteException {
                // A failing headline call does not stop the builder from collecting images.
                throw new RemoteException();
            }

            @Override
            public List<?> getImages() {
                // The string is dropped and the two binders are kept in order. The locally
                // attached one stays as itself; the plain Binder is wrapped in a
                // NativeAdImageProxy.
                return Arrays.asList(local, "not a binder", remote);
            }
        });
        assertEquals("", images.lowerBounds);
        assertEquals(2, images.labels.size());
        assertSame(local, ((NativeImage) images.labels.get(0)).image);
        NativeAdImageProxy proxy = (NativeAdImageProxy) ((NativeImage) images.labels.get(1)).image;
        assertSame(remote, proxy.asBinder());

        BucketBuilder buckets = new BucketBuilder();
        // Added out of order, the buckets come out of the snapshot as a, b, c, d. Each keeps its
        // own lower and upper bound, and the bounds also ascend.
        buckets.addBucket("a", 0, 10);
        buckets.addBucket("c", 5, 20);
        buckets.addBucket("b", 5, 15);
        buckets.addBucket("d", 5, 20);
        BucketSnapshot snapshot = new BucketSnapshot(buckets);
        assertArrayEquals(new String[] {"a", "b", "c", "d"}, snapshot.names);
        assertArrayEquals(new double[] {10, 15, 20, 20}, snapshot.upperBounds, 0.0);
        assertArrayEquals(new double[] {0, 5, 5, 5}, snapshot.lowerBounds, 0.0);
    }

    @Test
    public void dispatchTaskRunsTheBranchOfItsKind() {
        VideoAdView adView = new VideoAdView();
        VideoPlaybackController controller = new VideoPlaybackController();
        adView.controller = controller;
        // Kind 1 on a view with a controller makes it record pause, paused and stopped in that
        // order.
        new DispatchTask(1, adView).run();
        assertEquals("[pause, paused, stopped]", controller.events.toString());
        // Kind 1 must not throw when the view has no controller.
        new DispatchTask(1, new VideoAdView()).run();

        VideoView video = new VideoView();
        video.volumeSettings.useVolume = true;
        video.volumeSettings.volume = 0.5f;
        // With no player yet, kind 2 does nothing. Once a player exists it takes the configured
        // 0.5, and muting sets it to 0 while the setting stays 0.5.
        new DispatchTask(2, video).run();
        video.player = new PlayerHandle();
        new DispatchTask(2, video).run();
        assertEquals(0.5f, video.player.volume, 0f);
        video.volumeSettings.muted = true;
        new DispatchTask(2, video).run();
        assertEquals(0f, video.player.volume, 0f);

        // Kind 5 ticks a countdown of 2: the first tick leaves completions at 0 and the second
        // completes it. A third tick records an IllegalStateException in error rather than
        // throwing out of run().
        CountdownTask countdown = new CountdownTask(2);
        DispatchTask tick = new DispatchTask(5, countdown);
        tick.run();
        assertEquals(0, countdown.completions);
        tick.run();
        assertEquals(1, countdown.completions);
        tick.run();
        assertTrue(countdown.error instanceof IllegalStateException);
    }

    @Test
    public void handlerReportsACrashWhenAllowedAndRethrowsIt() {
        // The error sink gets the application as its context and reporting is switched on; the
        // static reported list is cleared so index 0 is this crash.
        AdsRuntime.INSTANCE.errorSink.context = RuntimeEnvironment.getApplication();
        CrashReportFlags.REPORT_CRASHES.value = true;
        l5.CrashReporter.reported.clear();
        AdsHandler handler = new AdsHandler(Looper.getMainLooper());
        IllegalStateException crash = new IllegalStateException("boom");
        // The message's callback throws; dispatchMessage reports that same exception object and
        // still lets it propagate.
        assertThrows(IllegalStateException.class, () -> handler.dispatchMessage(Message.obtain(handler, () -> {
            throw crash;
        })));
        assertSame(crash, l5.CrashReporter.reported.get(0));
        CrashReportFlags.REPORT_CRASHES.value = false;

        List<Object> results = new ArrayList<>();
        results.add("pending");
        // On a Volley error the listener passes null to its result callback, replacing the
        // placeholder.
        new UrlLoadListener("https://ads.invalid/x", result -> results.set(0, result)).onErrorResponse(new VolleyError("down"));
        assertNull(results.get(0));
    }

    @Test
    public void verboseLogSplitsLongTextIntoChunks() {
        // Both the tag's loggable level and the VERBOSE flag are set before logging, and the flag
        // is reset right after.
        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        LogFlags.VERBOSE.value = true;
        // 9000 characters split as 4000 under tag Ads, then 4000 and 1000 as two entries under
        // Ads-cont.
        char[] text = new char[9000];
        Arrays.fill(text, 'x');
        AdsLog.logVerbose(new String(text));
        LogFlags.VERBOSE.value = false;
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals(4000, ShadowLog.getLogsForTag("Ads").get(0).msg.length());
        assertEquals(2, ShadowLog.getLogsForTag("Ads-cont").size());
        assertEquals(1000, ShadowLog.getLogsForTag("Ads-cont").get(1).msg.length());
    }
}
