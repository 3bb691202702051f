/*
 * Provides one shared instance standing for the absence of a meaningful value, which prints as
 * kotlin.Unit.
 */
package lang.types;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
