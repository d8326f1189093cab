/*
 * Abstract typed result holder that callers query with getResult, getException, isComplete and
 * isCanceled, or observe by registering the three listener kinds. Each add method returns a Task,
 * so registrations can be chained, and two of the overloads also take an Executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
	
	public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> completeListener);
	
	public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener failureListener);
	
	public abstract Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> successListener);
	
	public abstract Task<ResultT> addOnFailureListener(OnFailureListener failureListener);
	
	public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> successListener);
	
	public abstract ResultT getResult();
	
	public abstract Exception getException();
	
	public abstract boolean isComplete();
	
	public abstract boolean isCanceled();
	
}
