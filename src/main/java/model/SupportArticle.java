package model;

/**
 * A missing-points claim whose points were credited.
 */
public final class SupportArticle extends Claim {
}
