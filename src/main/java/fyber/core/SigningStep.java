/*
 * Step that makes UrlBuilder.build append a signature when a security token exists.
 */
package fyber.core;


public final class SigningStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
    params.builder.signRequest = true;
  }
}
