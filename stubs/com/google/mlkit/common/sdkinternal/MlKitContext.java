// Stand-in for ML Kit's MlKitContext (not served): the application context, taken from the running app.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;

public class MlKitContext {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
