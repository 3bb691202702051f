package util;

/**
 * Ordinals of the profile steps, which are numbered from 1.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** The 0-based ordinal of a 1-based step: step 1 is ordinal 0. */
    public static int ordinal(int step) {
        // No range check is made, so step 0 gives -1.
        return step - 1;
    }
}
