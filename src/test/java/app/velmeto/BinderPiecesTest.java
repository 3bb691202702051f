/*
 * Tests the Binder pieces: the AdLoader proxy and stub pair, the LiteSdkInfo stub and proxy, and
 * VideoLifecycleProxy driven by PlaybackController state changes. It also covers
 * LightweightAdLoader's deferred failure and IntFieldParcel's creator. The proxies write each call
 * into a Parcel and transact it. The stub side reads the parcel back and dispatches to its
 * overridden methods, so a round trip through an in-process Binder shows both halves agree on
 * codes and argument order.
 */
package app.velmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.PlaybackController;
import app.media.StateChangeTask;
import q5.AdapterCreator;

@RunWith(RobolectricTestRunner.class)
public class BinderPiecesTest {

    /** A loader whose stub side records what reaches it. */
    private static final class RecordingLoader extends AdLoaderStub {
        final List<String> calls = new ArrayList<>();

        @Override
        public String getMediationAdapterClassName() {
            return "com.example.Adapter";
        }

        @Override
        public String getVersionString() {
            return "21.0";
        }

        @Override
        public boolean isLoading() {
            return true;
        }

        @Override
        public void loadAd(AdRequestParcel request) {
            calls.add("load " + request.adUnitId);
        }

        @Override
        public void loadAdWithCount(AdRequestParcel request, int count) {
            calls.add("load " + request.adUnitId + " x" + count);
        }
    }

    @Test
    public void adLoaderProxyWritesEachCallAndTheStubDispatchesItsCode() throws Exception {
        RecordingLoader stub = new RecordingLoader();
        // The proxy wraps the stub's own binder, so each call passes through transact and
        // onTransact in process.
        AdLoader proxy = new AdLoaderProxy(stub);

        proxy.loadAd(new AdRequestParcel("unit-1"));
        proxy.loadAdWithCount(new AdRequestParcel("unit-2"), 3);
        // Both loads reach the stub in call order, with the unit id and the count intact.
        assertEquals("[load unit-1, load unit-2 x3]", stub.calls.toString());
        assertEquals("com.example.Adapter", proxy.getMediationAdapterClassName());
        assertEquals("21.0", proxy.getVersionString());
        assertTrue(proxy.isLoading());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
        // Even with the right interface token, transact returns false for code 6.
        assertFalse(stub.transact(6, data, reply, 0));
    }

    @Test
    public void liteSdkInfoStubAnswersLocallyAndThroughItsProxy() throws Exception {
        Binder creatorBinder = new Binder();
        LiteSdkInfoStub stub = new LiteSdkInfoStub() {
            @Override
            public AdapterCreator getAdapterCreator() {
                // The creator's asBinder hands back creatorBinder, which the proxy must return as
                // the very same object.
                return () -> creatorBinder;
            }

            @Override
            public LiteSdkVersion getLiteSdkVersion() {
                return new LiteSdkVersion("lite-1");
            }
        };
        // asInterface returns a local stub as itself rather than wrapping it, and returns null for
        // null.
        assertSame(stub, LiteSdkInfoStub.asInterface(stub));
        assertEquals(null, LiteSdkInfoStub.asInterface(null));

        // Through the proxy, every answer is read back from a reply parcel.
        LiteSdkInfo proxy = new LiteSdkInfoProxy(stub);
        assertEquals("lite-1", proxy.getLiteSdkVersion().version);
        assertSame(creatorBinder, proxy.getAdapterCreator().asBinder());
    }

    @Test
    public void stateChangesReachTheLifecycleCallbacksAsTransactionCodes() {
        List<String> codes = new ArrayList<>();
        // Acts as the remote callbacks. It checks the interface token, records each code, and for
        // code 5 also records its int argument.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                codes.add(code == 5 ? "5:" + data.readInt() : String.valueOf(code));
                // The reply needs the no-exception header, because the proxy reads it after each
                // transact.
                reply.writeNoException();
                return true;
            }
        };
        int[] ended = new int[1];
        PlaybackController controller = new PlaybackController(() -> ended[0]++);
        controller.callbacks = new VideoLifecycleProxy(remote);

        // Each task runs directly on the test thread, so its transactions are recorded before the
        // next task runs.
        new StateChangeTask(controller, 0, 1, false, true).run();
        new StateChangeTask(controller, 1, 2, true, true).run();
        new StateChangeTask(controller, 2, 1, true, true).run();
        new StateChangeTask(controller, 1, 3, true, false).run();

        // The first start is reported once; a stop tells the host too.
        assertEquals("[1, 2, 5:1, 3, 2, 4, 5:0]", codes.toString());
        // The stop callback runs exactly once across the four tasks.
        assertEquals(1, ended[0]);
    }

    @Test
    public void liteLoaderReportsItsFailureToTheLoadCallbackLater() throws Exception {
        List<Integer> failures = new ArrayList<>();
        LightweightAdLoader loader = new LightweightAdLoader();
        // failures::add serves as the load callback and receives an int failure code.
        loader.loadAd(new AdRequestParcel("unit"), failures::add);
        // Nothing is reported during loadAd itself, because the failure is posted to the main
        // looper.
        assertEquals(0, failures.size());
        // Idling the main looper delivers the posted failure, code 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", failures.toString());
        assertEquals(0, loader.c().size());
    }

    @Test
    public void safeParcelWritesItsIntAndTheCreatorSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        // A hand-written record carries field 2, the field IntFieldParcel reads, after an unknown
        // field 3.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 3, "newer field", false);
        SafeParcelWriter.writeInt(parcel, 2, 42);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // A second record, written by the class itself, follows in the same parcel.
        new IntFieldParcel(7).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The creator skips field 3, reads 42 from field 2 and stops at the header's end, which
        // leaves the parcel at the second record.
        assertEquals(42, ((IntFieldParcel) IntFieldParcel.CREATOR.createFromParcel(parcel)).value);
        assertEquals(7, ((IntFieldParcel) IntFieldParcel.CREATOR.createFromParcel(parcel)).value);
    }
}
