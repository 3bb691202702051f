package app.ads;

import java.util.Arrays;

/**
 * Immutable value. Equality and hashCode both cover name, both bounds, percent and count.
 */
public final class Bucket {
    public final int count;
    public final String name;
    public final double percent;
    public final double maxBound;
    public final double minBound;

    @Override
    public String toString() {
        g5.l_2.a_2 toStringHelper = new g5.l_2.a_2(this);
        toStringHelper.a("name", this.name);
        toStringHelper.a("minBound", this.minBound);
        toStringHelper.a("maxBound", this.maxBound);
        toStringHelper.a("percent", this.percent);
        toStringHelper.a("count", this.count);
        return toStringHelper.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bucket)) {
            return false;
        }
        Bucket bucket = (Bucket) o;
        // percent is compared with Double.compare and the bounds with ==. The two differ only for
        // NaN and for 0.0 against -0.0.
        return g5.l_2.a(this.name, bucket.name) && this.maxBound == bucket.maxBound && this.minBound == bucket.minBound && this.count == bucket.count && Double.compare(this.percent, bucket.percent) == 0;
    }

    @Override
    public int hashCode() {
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
