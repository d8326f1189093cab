/*
 * A no-argument callback, onCompleted, for code to run when its holder reports completion.
 */
package listeners;

public interface AdCallback {
    void onCompleted();
}
