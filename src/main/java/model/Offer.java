package model;

/**
 * An offer of a wall: the veldavex wall's (name, description, amount, details, image, link; its list filter
 * matches the text form, the name) and the survey wall SDK's (id, title, description, points, url).
 */
public final class Offer {
    public String name;
    public String description;
    public double amount;
    public String details;
    public String imageUrl;
    public String link;
    public String id;
    public String title;
    public double points;
    public String url;

    @Override
    public String toString() {
        // The list filter matches this text, so only name is searched and title is not.
        return name;
    }
}
