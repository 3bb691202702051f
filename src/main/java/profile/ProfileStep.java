package profile;

/**
 * The eight steps of the survey profile, as the numbers the profile screen shows them by.
 */
public final class ProfileStep {

    private ProfileStep() {
    }

    /** Every step in order; index i holds step i + 1. */
    public static int[] values() {
        // Each call builds a new array, so a caller can change it without affecting others.
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8};
    }
}
