// Stand-in for ML Kit's executor selector (not served).
package com.google.mlkit.common.sdkinternal;

public final class ExecutorSelector {
}
