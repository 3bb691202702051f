package unnamed;

/**
 * Waits out a tracked click's time on its own thread, then tells the handler.
 */
public final class TimeoutRunnable implements Runnable {
    public final int timeoutMs;
    public final TimeoutHandler handler;

    public TimeoutRunnable(int timeoutMs, TimeoutHandler handler) {
        this.timeoutMs = timeoutMs;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // The sleep blocks this thread only. The message then goes to the handler's main
            // looper.
            Thread.sleep(this.timeoutMs);
        } catch (InterruptedException ex) {
            // An interrupt cancels the timeout, and TIMED_OUT is never sent.
            return;
        }
        this.handler.sendEmptyMessage(TimeoutHandler.TIMED_OUT);
    }
}
