package model;

/**
 * One survey provider; strategy "sdk" or "both" means its surveys are listed by the SDK.
 */
public final class SurveyProvider {
    public String name;
    /**
     * Compared as text. Only "sdk" and "both" mean that the SDK lists the surveys.
     */
    public String strategy;
}
