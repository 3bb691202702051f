// Stand-in for an internal of the Google Play services measurement library that the code
// names (not served): what fyber.core.ResultWrapperFactory's provider role builds around an UpdateTarget.
package r7;

public final class UpdateTargetHolder {
    public final UpdateTarget target;

    public UpdateTargetHolder(UpdateTarget target) {
        this.target = target;
    }
}
