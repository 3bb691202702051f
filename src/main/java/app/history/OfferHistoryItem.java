package app.history;

import java.text.ParseException;
import java.util.Calendar;

import com.velvobex.activities.NavdrawerPointHistoryActivity;

public final class OfferHistoryItem {
    public String date;
    public String offerName;
    public int points;
    public String status;
    public String title;
    public int iconResId;

    public void update(String titleText, String dateText) {
        this.title = titleText;
        // titleText must not be null. If it is empty, the title falls back to the offer name:
        // offerName Quiz gives 'Quiz' offer completed.
        if (titleText.equals("")) {
            StringBuilder b = new StringBuilder();
            b.append("'");
            b.append(this.offerName);
            b.append("' offer completed");
            this.title = b.toString();
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // Reformats the timestamp. Text that fails to parse is shown unchanged.
            calendar.setTime(NavdrawerPointHistoryActivity.dateTimeFormat.parse(dateText));
            this.date = NavdrawerPointHistoryActivity.dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            this.date = dateText;
        }
    }
}
