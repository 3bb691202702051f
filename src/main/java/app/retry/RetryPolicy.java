/*
 * A plain mutable holder of retry settings, whose initial and maximum delays default to 100 and
 * 10000.
 */
package app.retry;

public final class RetryPolicy{
public int maxAttempts;

public double multiplier;

public long initialDelayMillis = 100L;

public long maxDelayMillis = 10000L;
}
