/*
 * Step that makes UrlBuilder.build add the parameters of provider 4.
 */
package fyber.core;


public final class TertiaryProvidersStep implements Step {
  @Override
  public final void apply(AdRequest request, RequestData params) {
    params.builder.useTertiaryProviders = true;
  }
}
