package app.model;

/**
 * One store item as the store list sends it; stock stays -1 when the list gives none.
 */
public final class RedeemItem {
    public long id;
    public int price;
    public String name;
    public String imageUrl;
    /**
     * Compare against -1, not zero, to tell unknown stock from none left.
     */
    public int stock = -1;
}
