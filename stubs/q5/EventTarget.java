// Stand-in for a Google Mobile Ads internal (not served): a view that receives named events with
// their parameters.
package q5;

import java.util.Map;

public interface EventTarget {
    void receiveEvent(String name, Map<String, String> params);
}
