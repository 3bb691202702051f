package fyber.core;

/**
 * Registered as step 6; it leaves the request as the earlier steps made it.
 */
public final class ExtraStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
  }
}
