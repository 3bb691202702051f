/*
 * Immutable value for one histogram bucket: a name, its lower and upper bounds, a percent and a
 * count. equals, hashCode and toString each cover all five fields.
 */
package app.ads;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class Bucket {
    public final int count;
    public final String name;
    public final double percent;
    public final double maxBound;
    public final double minBound;

    @Override
    public String toString() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
        toStringHelper.add("name", this.name);
        toStringHelper.add("minBound", this.minBound);
        toStringHelper.add("maxBound", this.maxBound);
        toStringHelper.add("percent", this.percent);
        toStringHelper.add("count", this.count);
        return toStringHelper.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bucket)) {
            return false;
        }
        Bucket bucket = (Bucket) o;
        // Bounds and count are compared with ==, while percent uses Double.compare, which treats
        // two NaN percents as equal and tells 0.0 apart from -0.0.
        return Objects.equal(this.name, bucket.name) && this.maxBound == bucket.maxBound && this.minBound == bucket.minBound && this.count == bucket.count && Double.compare(this.percent, bucket.percent) == 0;
    }

    @Override
    public int hashCode() {
        // Field values are boxed so Arrays.hashCode mixes all five in a fixed order.
        return Arrays.hashCode(new Object[]{this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count)});
    }

    public Bucket(String name, double minBound, double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }
}
