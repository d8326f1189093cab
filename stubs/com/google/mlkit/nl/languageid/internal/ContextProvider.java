// Stand-in for ML Kit language-id's context holder (not served).
package com.google.mlkit.nl.languageid.internal;

import android.content.Context;

public final class ContextProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }
}
