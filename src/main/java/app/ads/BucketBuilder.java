/*
 * Collects buckets as three parallel lists (labels, lower bounds and upper bounds), which
 * addBucket keeps in one sorted order for BucketSnapshot to turn into arrays. The no-argument
 * constructor prepares the three empty lists. A second constructor instead fills the fields from a
 * native ad: its headline, the ad itself and its images.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.NativeAdData;
import q5.AdsLogger;
import app.media.NativeAdImageProxy;
import app.media.NativeAdImage;
import app.media.NativeImage;

public final class BucketBuilder {
    public Serializable lowerBounds;
    public final Object upperBounds;
    public final ArrayList labels;

    public BucketBuilder(NativeAdData nativeAd) {
        NativeAdImage image;
        this.labels = new ArrayList();
        this.upperBounds = nativeAd;
        // A RemoteException while reading the headline is logged and leaves an empty string.
        try {
            this.lowerBounds = nativeAd.getHeadline();
        } catch (RemoteException e) {
            AdsLogger.error("", e);
            this.lowerBounds = "";
        }
        try {
            Iterator it = ((List) nativeAd.getImages()).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                image = null;
                // Only IBinder entries become images. The binder's local interface is used when it
                // already implements NativeAdImage; otherwise a NativeAdImageProxy wraps the
                // binder. Other entries are skipped.
                if (next instanceof IBinder) {
                    IBinder iBinder = (IBinder) next;
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (queryLocalInterface instanceof NativeAdImage) {
                        image = (NativeAdImage) queryLocalInterface;
                    } else {
                        image = new NativeAdImageProxy(iBinder);
                    }
                }
                if (image != null) {
                    this.labels.add(new NativeImage(image));
                }
            }
        } catch (RemoteException e) {
            AdsLogger.error("", e);
        }
    }

    public void addBucket(String name, double lowerBound, double upperBound) {
        // Finds the insertion point by linear scan, so entries stay ordered by lower bound and
        // then by upper bound, and an entry equal to an existing one goes after it. Example: with
        // (0,1) and (2,3), adding (2,2.5) stops at index 1 and lands between them.
        int index = 0;
        while (true) {
            if (index >= this.labels.size()) {
                break;
            }
            double entryLower = ((Double) ((List) this.lowerBounds).get(index)).doubleValue();
            double entryUpper = ((Double) ((List) this.upperBounds).get(index)).doubleValue();
            if (lowerBound < entryLower) {
                break;
            } else if (entryLower == lowerBound && upperBound < entryUpper) {
                break;
            } else {
                index++;
            }
        }
        // All three lists take the same index so the i-th label, lower bound and upper bound stay
        // aligned.
        this.labels.add(index, name);
        ((List) this.lowerBounds).add(index, Double.valueOf(lowerBound));
        ((List) this.upperBounds).add(index, Double.valueOf(upperBound));
    }

    public BucketBuilder() {
        this.labels = new ArrayList();
        this.upperBounds = new ArrayList();
        this.lowerBounds = new ArrayList();
    }
}
