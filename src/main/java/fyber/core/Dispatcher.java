/*
 * Base for callback dispatchers that holds the callback types and a listener. Its helpers run an
 * Action, or the listener's onEvent, on the main thread: inline when the caller is already on the
 * main looper, otherwise posted to the SDK's main handler.
 */
package fyber.core;

import android.os.Looper;

import callback.Callback;
import callback.CallbackDispatcher;
import callback.Event;

import sdk.Sdk;
import sdk.SdkContext;

public abstract class Dispatcher<U, V> {
  public final Class<? extends Callback>[] eventTypes;
  
  public Callback listener;
  
  public Dispatcher(Class<? extends Callback>... types) { this.eventTypes = types; }
  
  public static void runOnMain(Action action) {
    Sdk.get().getClass();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action.execute();
    } else {
      SdkContext.mainHandler.post(action);
    } 
  }
  
  public final void dispatch(Event event) {
    // The cast means dispatch only works on instances that are CallbackDispatchers.
    ListenerTask task = new ListenerTask((CallbackDispatcher)this, event);
    Sdk.get().getClass();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.execute();
    } else {
      SdkContext.mainHandler.post(task);
    } 
  }
}
