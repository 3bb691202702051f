// Stand-in for the survey SDK's ad-wall profile answer (not on any registry): the publisher's
// currency and customization of the SDK's screens.
package com.adscendmedia.sdk.rest.response;

public class ADProfileResponse {
    public Customization customization;
    public String currencyName;
    public boolean showCurrency;
    public boolean isProfileSurveys;

    /** Button colours as "#RRGGBB" strings. */
    public static class Customization {
        public String general_button_support_email_send_static;
        public String general_button_support_email_send_on_press;
    }
}
