package app.offer;

import unnamed.TextBuilder;

import z8.b;

public final class ProfileSubmission {
    @b("name")
    public String name;
    @b("email")
    public String email;
    @b("subject")
    public String subject;
    @b("offer_title")
    public String offerTitle;
    @b("completed_at")
    public String completedAt;
    @b("message")
    public String message;
    @b("click_id")
    public String clickId;
    @b("offer_id")
    public String offerId;

    @Override
    public String toString() {
        // Includes name and email as plain text, so this output carries personal data. Null fields
        // print as null. Completed-at is printed before the offer name.
        return TextBuilder.startBuilder("Name: ").append(this.name).append(" email: ").append(this.email).append(" subject: ").append(this.subject).append(" completed at: ").append(this.completedAt).append(" offer name: ").append(this.offerTitle).append(" message: ").append(this.message).append(" click_id: ").append(this.clickId).append(" offer_id: ").append(this.offerId).toString();
    }
}
