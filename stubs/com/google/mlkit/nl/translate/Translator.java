// Stand-in for ML Kit's on-device translator (not served): apertium translates between downloaded models.
package com.google.mlkit.nl.translate;

import app.tasks.Task;

import com.google.android.gms.tasks.BackgroundTask;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        return new BackgroundTask<>(() -> {
            for (String language : new String[]{options.source, options.target}) {
                if (!RemoteModelManager.isDownloaded(language)) {
                    throw new IllegalStateException("The " + language + " translation model is not downloaded");
                }
            }
            // Builds the apertium pair from ISO 639-2 codes, e.g. source en and target es give
            // eng-spa; ML Kit translates in-process instead.
            String pair = new Locale(options.source).getISO3Language() + "-" + new Locale(options.target).getISO3Language();
            Process process = new ProcessBuilder("apertium", pair).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0 || !err.isEmpty()) {
                throw new IOException("apertium " + pair + ": " + err.trim());
            }
            return out.trim();
        });
    }

    // ML Kit's translator is closed when done; each translation here ends its own apertium process.
    public void close() {
    }
}
