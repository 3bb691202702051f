/*
 * Action that delivers a stored Intent to its dispatcher's listener, which must be an
 * IntentCallback.
 */
package fyber.core;

import android.content.Intent;

import callback.CallbackDispatcher;
import callback.IntentCallback;

public final class IntentAction extends Action {
  public final Dispatcher owner;
  
  public final Object intent;
  
  public IntentAction(CallbackDispatcher dispatcher, Intent intent) {
    this.owner = dispatcher;
    this.intent = intent;
  }
  
  @Override
  public final void execute() {
    // The listener is read when execute runs, not at construction, so a listener replaced in
    // between is the one called.
    Object object = this.intent;
    Dispatcher dispatcher = this.owner;
    dispatcher.getClass();
    IntentCallback listener = (IntentCallback)dispatcher.listener;
    listener.onIntent((Intent)object);
  }
}
