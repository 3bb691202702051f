/*
 * Action created by Dispatcher.dispatch that hands one Event to the dispatcher's listener, reading
 * that listener only when it executes.
 */
package fyber.core;

import callback.CallbackDispatcher;
import callback.Event;

public final class ListenerTask extends Action {
  public final Dispatcher dispatcher;
  
  public final Event event;
  
  public ListenerTask(CallbackDispatcher dispatcher, Event event) {
    this.dispatcher = dispatcher;
    this.event = event;
  }
  
  @Override
  public final void execute() { this.dispatcher.listener.onEvent(this.event); }
}
