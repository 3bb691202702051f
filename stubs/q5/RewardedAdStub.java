// Stand-in for the Google Mobile Ads rewarded ad binder stub (not served): the calls that a rewarded
// ad implementation answers; those that nothing here explains keep their letter names. This stand-in
// dispatches no transaction codes.
package q5;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.velmeto.AdRequestParcel;
import app.velmeto.MetadataChangedListener;
import app.velmeto.PaidEventListener;
import app.velmeto.ResponseInfoHolder;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binds the rewarded ad interface descriptor and leaves every call abstract for an implementation;
 * because onCall() answers false, onTransact() reports each call it checks as unhandled.
 */
public abstract class RewardedAdStub extends BinderStub {
    protected RewardedAdStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }

    @Override
    public boolean onCall(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }

    public abstract String a() throws RemoteException;

    public abstract void setCallback(RewardedAdCallback callback) throws RemoteException;

    public abstract void setSkuListener(RewardedAdSkuListener callback) throws RemoteException;

    public abstract void q0(boolean value);

    public abstract boolean p() throws RemoteException;

    public abstract void setPaidEventListener(PaidEventListener listener) throws RemoteException;

    public abstract RewardItem getRewardItem();

    public abstract ResponseInfoHolder getResponseInfo();

    public abstract void y0(IObjectWrapper wrapper) throws RemoteException;

    public abstract void setMetadataChangedListener(MetadataChangedListener listener);

    public abstract void loadAd(AdRequestParcel request, RewardedLoadCallback callback) throws RemoteException;

    public abstract void K2(AdRequestParcel request, RewardedLoadCallback callback) throws RemoteException;

    public abstract void i1(IObjectWrapper wrapper, boolean value);

    public abstract Bundle c() throws RemoteException;

    public abstract void setOptionsCallback(RewardedOptionsCallback callback);
}
