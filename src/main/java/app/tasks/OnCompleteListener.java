/*
 * Callback taking the whole Task, registered through Task.addOnCompleteListener.
 */
package app.tasks;

public interface OnCompleteListener<ResultT> {
	public void onComplete(Task<ResultT> task);
}
