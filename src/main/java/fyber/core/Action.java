/*
 * Adapts Runnable so that subclasses supply execute(), which run() always calls.
 */
package fyber.core;

public abstract class Action implements Runnable {
  @Override
  public final void run() {
    execute();
  }
  
  public abstract void execute();
}
