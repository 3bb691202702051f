package model;

/**
 * An offer of the wall. The list filter matches its text form, the name.
 */
public final class Offer {
    public String name;
    public String description;
    public double amount;
    public String details;
    public String imageUrl;
    public String link;

    @Override
    public String toString() {
        return name;
    }
}
