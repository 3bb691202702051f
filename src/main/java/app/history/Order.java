package app.history;

import java.util.Calendar;

import app.account.MyOrdersFragment;

public final class Order {
    public long id;
    public String tfImage;
    public String image;
    public String key;
    public String slotNumber;
    public String price;
    public String date;
    public String approvedDate = "";
    public boolean giftcard;
    public String itemName;
    public String itemType;
    public boolean tradeable;
    public String tradeUrl;
    public String botSteamId;
    public String trackingCarrier;
    public long timestamp;
    public int state;
    public String sentDate = "";
    public String note = "";
    public String detail;
    public String extra;
    public String status;
    public String statusText = "";

    /**
     * status must not be null, and itemType must not be null for SENT. Only the status prefix is
     * checked.
     */
    public void updateStatus(String statusText) {
        this.statusText = statusText;
        Calendar calendar = Calendar.getInstance();
        if (this.status.startsWith("SENT")) {
            try {
                calendar.setTime(MyOrdersFragment.dateFormat.parse(this.sentDate));
                this.statusText = MyOrdersFragment.longDateFormat.format(calendar.getTime());
            } catch (Exception e) {
                // An unparseable sentDate is shown as the raw string.
                this.statusText = this.sentDate;
            }
            this.giftcard = this.itemType.startsWith("giftcard") || this.itemType.startsWith("cheap");
        } else if (this.status.startsWith("APPROVED")) {
            // Any parse failure, or a null botSteamId, lands in the empty catch. statusText
            // then keeps the caller's value and tradeable is not changed.
            try {
                calendar.setTime(MyOrdersFragment.dateTimeFormat.parse(this.approvedDate));
                // Approval on the 1st gives a trade date of the 9th.
                calendar.add(Calendar.DATE, 8);
                this.statusText = "Item will be trade-able after " + MyOrdersFragment.longDateFormat.format(calendar.getTime());
                // The net result is that tradeable is true only when botSteamId is non-empty.
                // Otherwise the text becomes "Waiting for item..." or stays as the date message.
                this.tradeable = calendar.getTime().getTime() < System.currentTimeMillis() || this.state == 1 || !this.botSteamId.isEmpty();
                if (this.tradeable && this.botSteamId.isEmpty()) {
                    this.tradeable = false;
                    this.statusText = "Waiting for item...";
                }
            } catch (Exception e) {
            }
        } else if (this.status.startsWith("REFUNDED") && "null".equals(this.statusText)) {
            // A literal "null" from the caller is blanked for refunded orders.
            this.statusText = "";
        }
        // Null becomes empty first, so the final upper-casing can't fail.
        if (this.statusText == null) {
            this.statusText = "";
        }
        this.statusText = this.statusText.toUpperCase();
    }
}
