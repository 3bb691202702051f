package support;

import veldavex.SubmitTicketTask;

/**
 * Hands a submitted ticket's outcome back to the form's screen.
 */
public final class TicketFormListener implements SubmitTicketTask.TicketCallback {
    public final SupportActivity activity;

    /**
     * Keeps the screen that the ticket's outcome is handed back to.
     */
    public TicketFormListener(SupportActivity activity) {
        this.activity = activity;
    }
}
