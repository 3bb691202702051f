package media.ts;

/**
 * Deprecated marker interface.
 */
@Deprecated
public interface LegacyMarkerOne {
}
