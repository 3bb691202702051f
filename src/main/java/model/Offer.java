package model;

/**
 * One offer of the offer wall.
 */
public final class Offer {
    public String id;
    public String title;
    public String description;
    public double points;
    public String url;
}
