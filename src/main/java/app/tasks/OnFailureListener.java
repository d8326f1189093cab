/*
 * Callback taking an Exception, registered through either Task.addOnFailureListener overload.
 */
package app.tasks;

public interface OnFailureListener {
	public void onFailure(Exception e);
}
