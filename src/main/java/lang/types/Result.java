/*
 * Represents failure as a Failure holding a non-null Throwable. exceptionOrNull returns that
 * throwable for a Failure and null for any other object.
 */
package lang.types;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TextBuilder;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {

        public final Throwable exception;

        @Override
        public final String toString() {
            return TextBuilder.startBuilder("Failure(")
                    .append(exception)
                    .append(')')
                    .toString();
        }

        public Failure(Throwable exception) {
            // Rejecting null lets hashCode and toString use the exception without checks.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object other) {
            // Failures are equal when their exceptions are equal, which matches hashCode
            // delegating to the exception.
            return (other instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }
    }

    /**
     * Accepts any object, so exceptionOrNull("ok") and exceptionOrNull(null) both return null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
