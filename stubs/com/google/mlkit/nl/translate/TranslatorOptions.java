// Stand-in for ML Kit's translator options (not served): the source and target languages.
package com.google.mlkit.nl.translate;

public class TranslatorOptions {
    String source;
    String target;

    public static class Builder {
        private final TranslatorOptions options = new TranslatorOptions();

        public Builder setSourceLanguage(String source) {
            options.source = source;
            return this;
        }

        public Builder setTargetLanguage(String target) {
            options.target = target;
            return this;
        }

        public TranslatorOptions build() {
            return options;
        }
    }
}
