/*
 * Callback taking a typed result, registered through either Task.addOnSuccessListener overload.
 */
package app.tasks;

public interface OnSuccessListener<ResultT> {
	public void onSuccess(ResultT result);
}
