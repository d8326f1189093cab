// Stand-in for ML Kit's translate languages (not served): the languages the app offers to translate.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;

public class TranslateLanguage {
    /**
     * Only these twenty codes are known here, far fewer than ML Kit's list, so any other tag gives
     * null.
     */
    private static final List<String> CODES = Arrays.asList("ar", "ca", "de", "en", "es", "fr", "he", "hi",
            "it", "ja", "ko", "nl", "pl", "pt", "ru", "sv", "tr", "uk", "vi", "zh");

    // The language of a tag such as "en" or "zh-CN", or null if it cannot be translated.
    public static String fromLanguageTag(String tag) {
        String code = tag.split("-")[0];
        return CODES.contains(code) ? code : null;
    }
}
