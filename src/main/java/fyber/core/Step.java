/*
 * One change applied to a request and its URL builder while AdRequest.prepare runs.
 */
package fyber.core;


public interface Step {
  void apply(AdRequest request, RequestData params);
}
