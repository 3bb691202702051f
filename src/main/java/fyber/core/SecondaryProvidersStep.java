/*
 * Step that makes UrlBuilder.build add the parameters of provider 3.
 */
package fyber.core;


public final class SecondaryProvidersStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
    params.builder.useSecondaryProviders = true;
  }
}
