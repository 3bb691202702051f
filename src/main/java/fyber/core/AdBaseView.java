/*
 * Empty final subclass of AdBase that adds no members of its own.
 */
package fyber.core;

import ads.AdBase;

public final class AdBaseView extends AdBase {
}
