package model;

import java.util.ArrayList;

/**
 * A missing-reward ticket with the addresses of its photos.
 */
public final class Ticket {
    public String wallUserId;
    public long offerId;
    public String username;
    public String email;
    public String description;
    /**
     * Starts empty rather than null, so paths can be added without a check.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
}
