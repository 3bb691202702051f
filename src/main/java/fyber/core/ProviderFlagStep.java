package fyber.core;

import q5.h40;

/**
 * Registered as step 4; makes the built URL include the tertiary provider parameters (provider 4).
 */
public final class ProviderFlagStep implements Step {
  @Override
  public final void apply(AdRequest request, h40 params) {
    ((UrlBuilder) params.c).useTertiaryProviders = true;
  }
}
