// Stand-in for ML Kit's executor selector (not served).
package executors;

public final class ExecutorHolder {
}
