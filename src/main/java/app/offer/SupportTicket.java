/*
 * Gson-mapped support request whose fields take the snake_case JSON keys given in @SerializedName,
 * such as offer_title and click_id. toString joins every field behind a label into one line, and
 * null fields appear as the text null.
 */
package app.offer;

import unnamed.TextBuilder;

import com.google.gson.annotations.SerializedName;

public final class SupportTicket {
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("subject")
    public String subject;
    @SerializedName("offer_title")
    public String offerTitle;
    @SerializedName("completed_at")
    public String completedAt;
    @SerializedName("message")
    public String message;
    @SerializedName("click_id")
    public String clickId;
    @SerializedName("offer_id")
    public String offerId;

    @Override
    public String toString() {
        // The order in the text differs from the declaration order: completed at comes before
        // offer name.
        return TextBuilder.startBuilder("Name: ").append(this.name).append(" email: ").append(this.email).append(" subject: ").append(this.subject).append(" completed at: ").append(this.completedAt).append(" offer name: ").append(this.offerTitle).append(" message: ").append(this.message).append(" click_id: ").append(this.clickId).append(" offer_id: ").append(this.offerId).toString();
    }
}
