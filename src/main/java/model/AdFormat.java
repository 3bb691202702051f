/*
 * Lists the ad formats; OFFER_WALL is the only one.
 */
package model;

public enum AdFormat {
    OFFER_WALL
}
