/*
 * A no-argument callback, onDrawn, for code to run when drawing is reported.
 */
package listener;

public interface OnDrawnListener {
    void onDrawn();
}
