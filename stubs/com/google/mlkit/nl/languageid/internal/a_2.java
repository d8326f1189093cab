// Stand-in for ML Kit language-id's context holder (not served).
package com.google.mlkit.nl.languageid.internal;

import android.content.Context;

public final class a_2 {
    public final Context context;

    public a_2(Context context) {
        this.context = context;
    }
}
