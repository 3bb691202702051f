package fyber.core;

import ads.AdBase;

/**
 * An AdBase subclass that only passes a string key to the base constructor.
 */
public final class StringKeyedBase extends AdBase {
	
  public StringKeyedBase(String key) {
    super(key);
  }
}
