package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ayetstudios.publishersdk.OfferwallActivity;
import com.ayetstudios.publishersdk.messages.OfferwallResponse;

/**
 * The offer wall's content: one button per offer. A click is followed by a SessionWebView, whose
 * last page is then opened for the user.
 */
public final class OfferwallView extends LinearLayout {
    public final OfferwallActivity activity;
    public SessionWebView tracker;

    public OfferwallView(Context context, OfferwallResponse response, OfferwallActivity activity) {
        super(context);
        this.activity = activity;
        setOrientation(VERTICAL);
        // One button per offer, in the response's order; an empty offer list leaves the view with
        // no buttons.
        for (OfferwallResponse.Offer offer : response.offers) {
            Button button = new Button(context);
            button.setText(offer.name + " (+" + offer.payout + ")");
            // Each lambda captures its own loop variable, so every button tracks the offer it
            // shows.
            button.setOnClickListener(v -> track(offer));
            addView(button);
        }
    }

    /** Follows the offer's link through its redirects; the result goes to the SDK's host. */
    public final void track(OfferwallResponse.Offer offer) {
        // Only one tracker is kept. A new click takes the previous tracker out of the layout
        // before replacing it.
        if (this.tracker != null) {
            removeView(this.tracker);
        }
        this.tracker = new SessionWebView(this.activity, "Offers/click_result?offer_id=" + offer.id);
        // The callback is set before loading starts, so the result of this load reaches it.
        this.tracker.setCallback(url -> {
            // With no last page there is nothing to open.
            if (url != null) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // The tracker stays hidden because it only follows the redirects. The user sees the last
        // page through an ACTION_VIEW intent.
        this.tracker.setVisibility(View.GONE);
        addView(this.tracker);
        this.tracker.loadUrl(offer.url);
    }
}
