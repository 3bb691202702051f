// Stand-in for an internal of the Google Play services measurement library that the code
// names (not served): it takes a named update from an origin, as fyber.core.DispatchTask's last branch
// hands it on.
package r7;

import java.util.ArrayList;
import java.util.List;

public class UpdateTarget {
    public final List<Object[]> updates = new ArrayList<>();

    public void update(Object origin, String name, Object value) {
        updates.add(new Object[] {origin, name, value});
    }
}
