package model;

/**
 * A missing-points claim whose points were credited.
 */
public final class AccreditedClaim extends Claim {
}
