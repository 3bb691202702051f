package model;

/**
 * A missing-points claim still waiting for an answer.
 */
public final class PendingClaim extends Claim {
}
