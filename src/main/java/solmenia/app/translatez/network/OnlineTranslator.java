/*
 * Runs each translation on the shared executor: optional source detection, then one translate
 * request, with the outcome posted to the main thread. Detection and translation both go through
 * get(), which sends one GET, parses the JSON body and turns non-200 answers into an IOException.
 * NetworkHelper.prepare must run before translate, because executor stays null until then.
 */
package solmenia.app.translatez.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

// Translates text online through an Apertium APy server; the system property translatez.server
// names the server.
public class OnlineTranslator {
    /**
     * Set once by NetworkHelper.prepare to a cached thread pool.
     */
    static ExecutorService executor;

    public interface OnlineTranslationCallback {
        void onTranslated(String translatedText, String sourceLanguageCode);

        void onFailed(Throwable error);
    }

    // Asks the server off the main thread and answers on the main thread; text already in the
    // target language comes back as it is.
    public static void translate(String text, String from, String to, OnlineTranslationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                // The detected code also becomes the source language reported to the callback.
                String source = from.equals("auto") ? detectSource(text, to) : from;
                String translated = source.equals(to) ? text : request(text, source, to, false);
                main.post(() -> callback.onTranslated(translated, source));
            } catch (Exception e) {
                // Any failure, including a detection that finds no pair, reaches onFailed on the
                // main thread.
                main.post(() -> callback.onFailed(e));
            }
        });
    }

    // "auto": the source whose pair into the target leaves the fewest words unknown (marked with *).
    private static String detectSource(String text, String to) throws Exception {
        // Pairs are compared in three-letter codes; for example, a target of es becomes spa.
        String target = new Locale(to).getISO3Language();
        // Every source whose pair ends in the target is tried, with one request each.
        JSONArray pairs = get("/listPairs").getJSONArray("responseData");
        String best = null;
        int fewest = Integer.MAX_VALUE;
        for (int i = 0; i < pairs.length(); i++) {
            String source = pairs.getJSONObject(i).getString("sourceLanguage");
            if (pairs.getJSONObject(i).getString("targetLanguage").equals(target)) {
                // Splitting on * with limit -1 keeps empty pieces, so the count is the number of
                // marks plus one; hola *mundo gives 2. The constant offset does not change the
                // ranking.
                int unknown = request(text, source, target, true).split("\\*", -1).length;
                // Strict less-than keeps the earliest pair when counts tie.
                if (unknown < fewest) {
                    best = source;
                    fewest = unknown;
                }
            }
        }
        // Maps the winner back to the two-letter code the caller uses, so spa becomes es.
        for (String code : Locale.getISOLanguages()) {
            if (best != null && new Locale(code).getISO3Language().equals(best)) {
                return code;
            }
        }
        // A language with no two-letter code is returned in three letters.
        if (best != null) {
            return best;
        }
        throw new IOException("Cannot detect a language that translates to " + to);
    }

    private static String request(String text, String from, String to, boolean markUnknown) throws Exception {
        // The pair is sent as one encoded from|to value.
        return get("/translate?markUnknown=" + (markUnknown ? "yes" : "no") + "&langpair=" + URLEncoder.encode(from + "|" + to, "UTF-8")
                + "&q=" + URLEncoder.encode(text, "UTF-8")).getJSONObject("responseData").getString("translatedText");
    }

    private static JSONObject get(String query) throws Exception {
        // When the property is unset, a built-in default server is used.
        String base = System.getProperty("translatez.server", "http://127.0.0.1:2737");
        URL url = new URL(base + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Allows 10 s to connect and 30 s to read before the request fails.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                String message = "HTTP " + code;
                // When the error body has an explanation field, it becomes the message; otherwise
                // the message is just the status, such as HTTP 400.
                throw new IOException(error == null ? message : new JSONObject(read(error)).optString("explanation", message));
            }
            return new JSONObject(read(connection.getInputStream()));
        } finally {
            // Disconnects on success and on failure alike.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads to the end of the stream, then decodes all the bytes as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
