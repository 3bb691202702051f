package fyber.core;

/**
 * A parameter source that the request URL names; this app sends nothing through it.
 */
public final class LeadingParams extends ParamSources.Primary {
}
