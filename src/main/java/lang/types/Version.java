/*
 * Represents version 1.7.10 as three components packed into one integer code. That code alone
 * drives ordering, equality and hashing.
 */
package lang.types;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

public final class Version implements Comparable<Version> {

    public static final Version CURRENT = new Version();
    public final int major;
    public final int minor;
    public final int patch;
    public final int code;

    public Version() {
        this.major = 1;
        this.minor = 7;
        this.patch = 10;
        // Each component must be at most 255, the last value of 0..255, so that it fits in its
        // 8-bit slot of the code.
        if (!(this.major <= new IntRange(0, 255).getLast() && this.minor <= new IntRange(0, 255).getLast()
                && this.patch <= new IntRange(0, 255).getLast())) {
            throw new IllegalArgumentException("Version components are out of range: " + this.major + '.' + this.minor + '.' + this.patch);
        }
        // Packs major into bits 16 and up, minor into bits 8 to 15 and patch into bits 0 to 7.
        // 1.7.10 gives 65536 + 1792 + 10 = 67338.
        this.code = ((this.major << 16) + (this.minor << 8)) + this.patch;
    }

    @Override
    public final int compareTo(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Codes stay below 2^24, so the subtraction cannot overflow. Only its sign matters: 1.7.10
        // against 1.8.0 gives 67338 - 67584 = -246.
        return this.code - other.code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Version version = other instanceof Version ? (Version) other : null;
        if (version == null) {
            return false;
        }
        // Comparing codes alone keeps equals consistent with compareTo and hashCode.
        return this.code == version.code;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
