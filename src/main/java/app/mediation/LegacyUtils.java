/*
 * Deprecated final class with no members beyond its implicit default constructor.
 */
package app.mediation;

@Deprecated
public final class LegacyUtils {
}
