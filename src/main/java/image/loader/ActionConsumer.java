/*
 * Holds an integer kind fixed at construction and maps it to a numeric code through toCode. The
 * no-argument constructor sets kind 0, which toCode maps to 0.
 */
package image.loader;

import callbacks.CallbackPayload;
import callbacks.PayloadConsumer;

import handlers.ActionHandler;

public final class ActionConsumer implements ActionHandler, PayloadConsumer {

    public final int kind;

    public ActionConsumer() {
        this.kind = 0;
    }

    @Override
    public void accept(Object arg) {
        // Each branch only casts the argument to CallbackPayload and returns, so a non-null
        // argument of another type throws ClassCastException, while null passes through.
        switch (kind) {
            case 0: {
                CallbackPayload payload = (CallbackPayload) arg;
                return;
            }
            case 1: {
                CallbackPayload payload = (CallbackPayload) arg;
                return;
            }
            default: {
                CallbackPayload payload = (CallbackPayload) arg;
                return;
            }
        }
    }

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Only the listed kinds have codes, e.g. kind 23 returns 15 and kind 42 returns 16. Any other
     * kind, including the default 0, returns 0.
     */
    public int toCode() {
        switch (this.kind) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
            default:
                return 0;
        }
    }
}
