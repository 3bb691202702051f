package errors;

/**
 * Thrown when a location answer carries no external IP to cache.
 */
public final class MissingIpException extends Exception {
}
