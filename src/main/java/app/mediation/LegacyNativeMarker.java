/*
 * Deprecated empty marker interface; implementing it adds no methods to a type.
 */
package app.mediation;

@Deprecated
public interface LegacyNativeMarker {
}
