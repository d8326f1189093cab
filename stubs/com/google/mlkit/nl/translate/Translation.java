// Stand-in for ML Kit's on-device translator (not served): apertium translates between downloaded models.
package com.google.mlkit.nl.translate;

import app.tasks.Task;

import com.google.android.gms.tasks.BackgroundTask;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Translation {
    private final TranslatorOptions options;

    private Translation(TranslatorOptions options) {
        this.options = options;
    }

    public static Translation getClient(TranslatorOptions options) {
        return new Translation(options);
    }

    public Task<String> translate(String text) {
        return new BackgroundTask<>(() -> {
            for (String language : new String[]{options.source, options.target}) {
                if (!x6.d_2.isDownloaded(language)) {
                    throw new IllegalStateException("The " + language + " translation model is not downloaded");
                }
            }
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
