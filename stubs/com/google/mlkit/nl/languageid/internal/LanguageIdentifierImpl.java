// Stand-in for ML Kit's LanguageIdentifierImpl (not served): only its factory class a_2 is used.
package com.google.mlkit.nl.languageid.internal;

import executors.ExecutorHolder;

public final class LanguageIdentifierImpl {
    private LanguageIdentifierImpl() {
    }

    public static final class a_2 {
        public final com.google.mlkit.nl.languageid.internal.a_2 contextHolder;
        public final ExecutorHolder executorHolder;

        public a_2(com.google.mlkit.nl.languageid.internal.a_2 contextHolder, ExecutorHolder executorHolder) {
            this.contextHolder = contextHolder;
            this.executorHolder = executorHolder;
        }
    }
}
