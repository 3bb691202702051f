/*
 * Freezes a BucketBuilder's three lists into new arrays and adds a zeroed count per bucket plus a
 * cursor starting at 0. The builder is read once, so later additions to it do not reach the
 * snapshot.
 */
package app.ads;

import java.util.List;

public final class BucketSnapshot {
    public final String[] names;
    public final double[] upperBounds;
    public final double[] lowerBounds;
    public final int[] counts;
    public int cursor;

    public BucketSnapshot(BucketBuilder bucketBuilder) {
        int size = ((List) bucketBuilder.upperBounds).size();
        // Labels must be Strings or toArray fails with ArrayStoreException. The size comes from
        // the upper-bound list, which addBucket keeps the same length as the labels.
        this.names = (String[]) bucketBuilder.labels.toArray(new String[size]);
        List upperList = (List) bucketBuilder.upperBounds;
        int upperCount = upperList.size();
        double[] upperValues = new double[upperCount];
        for (int i = 0; i < upperCount; i++) {
            upperValues[i] = ((Double) upperList.get(i)).doubleValue();
        }
        this.upperBounds = upperValues;
        List lowerList = (List) bucketBuilder.lowerBounds;
        int lowerCount = lowerList.size();
        double[] lowerValues = new double[lowerCount];
        for (int i = 0; i < lowerCount; i++) {
            lowerValues[i] = ((Double) lowerList.get(i)).doubleValue();
        }
        this.lowerBounds = lowerValues;
        this.counts = new int[size];
        this.cursor = 0;
    }
}
