// Stand-in for ML Kit's LanguageIdentifierImpl (not served): only its Factory is used.
package com.google.mlkit.nl.languageid.internal;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class LanguageIdentifierImpl {
    private LanguageIdentifierImpl() {
    }

    public static final class Factory {
        public final ContextProvider contextProvider;
        public final ExecutorSelector executorSelector;

        public Factory(ContextProvider contextProvider, ExecutorSelector executorSelector) {
            this.contextProvider = contextProvider;
            this.executorSelector = executorSelector;
        }
    }
}
