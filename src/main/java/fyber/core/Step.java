package fyber.core;

import q5.h40;

/**
 * One change to a request and its URL builder, chosen by an id in formatIds.
 */
public interface Step {
  void apply(AdRequest request, h40 params);
}
