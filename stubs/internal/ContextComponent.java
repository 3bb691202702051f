// Stand-in for a Google Mobile Ads internal (not served): a component bound to an application context
// and built on a parent component.
package internal;

import android.content.Context;

public final class ContextComponent extends Component {
    public final Context context;
    public final Component parent;

    public ContextComponent(Context context, Component parent) {
        this.context = context;
        this.parent = parent;
    }
}
