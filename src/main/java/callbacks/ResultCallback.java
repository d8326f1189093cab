/*
 * A callback that takes no arguments, for code to run when a result is reported.
 */
package callbacks;

public interface ResultCallback {
    void onResult();
}
