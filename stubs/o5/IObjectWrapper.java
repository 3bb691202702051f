// Stand-in for the Play services object wrapper interface (not served): an object handed across a
// binder.
package o5;

public interface IObjectWrapper {
}
