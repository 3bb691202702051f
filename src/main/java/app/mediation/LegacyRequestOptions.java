/*
 * Deprecated interface that adds nothing to the MediationRequestOptions getters it inherits.
 */
package app.mediation;

@Deprecated
public interface LegacyRequestOptions extends MediationRequestOptions {
}
