/*
 * Rewarded-ad stub that does no loading. Every method with a void result except the two load calls
 * has an empty body, getRewardItem and getResponseInfo return null, p returns false, a returns an
 * empty string and c returns a new empty Bundle. Both load methods, loadAd and K2, log an error
 * about Google Play services being missing or out of date. They then report a failed load to the
 * given callback.
 */
package app.velmeto;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.velmeto.PaidEventListener;
import app.velmeto.AdRequestParcel;
import app.velmeto.MetadataChangedListener;
import app.velmeto.ResponseInfoHolder;
import q5.RewardedAdSkuListener;
import q5.RewardedOptionsCallback;
import q5.MainThread;
import q5.RewardItem;
import q5.AdsLogger;
import q5.RewardedAdStub;
import q5.RewardedAdCallback;
import q5.RewardedLoadCallback;

public final class LightweightAdLoader extends RewardedAdStub {

    @Override
    public final String a() throws RemoteException {
        return "";
    }

    @Override
    public final void setCallback(RewardedAdCallback callback) throws RemoteException {
    }

    @Override
    public final void setSkuListener(RewardedAdSkuListener callback) throws RemoteException {
    }

    @Override
    public final void q0(boolean value) {
    }

    @Override
    public final boolean p() throws RemoteException {
        return false;
    }

    @Override
    public final void setPaidEventListener(PaidEventListener listener) throws RemoteException {
    }

    @Override
    public final RewardItem getRewardItem() {
        // Callers get null here and must handle the case where no reward item exists.
        return null;
    }

    @Override
    public final ResponseInfoHolder getResponseInfo() {
        return null;
    }

    @Override
    public final void y0(IObjectWrapper wrapper) throws RemoteException {
    }

    @Override
    public final void setMetadataChangedListener(MetadataChangedListener listener) {
    }

    @Override
    public final void loadAd(AdRequestParcel request, RewardedLoadCallback callback) throws RemoteException {
        AdsLogger.error("This app is using a lightweight version of the Google Mobile Ads SDK that " +
                "requires the latest Google Play services to be installed, but Google Play services" +
                " is either missing or out of date.");
        // Posting to MainThread.handler runs the failure callback as a later message, after loadAd
        // has returned, instead of inside this call. RemoteCallRunnable skips a null callback.
        MainThread.handler.post(new RemoteCallRunnable(callback));
    }

    @Override
    public final void K2(AdRequestParcel request, RewardedLoadCallback callback) throws RemoteException {
        AdsLogger.error("This app is using a lightweight version of the Google Mobile Ads SDK that " +
                "requires the latest Google Play services to be installed, but Google Play services" +
                " is either missing or out of date.");
        // K2 takes the same failure path as loadAd.
        MainThread.handler.post(new RemoteCallRunnable(callback));
    }

    @Override
    public final void i1(IObjectWrapper wrapper, boolean value) {
    }

    @Override
    public final Bundle c() throws RemoteException {
        // Returns a fresh empty Bundle on every call, never null.
        return new Bundle();
    }

    @Override
    public final void setOptionsCallback(RewardedOptionsCallback callback) {
    }
}
