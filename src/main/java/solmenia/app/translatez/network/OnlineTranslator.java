package solmenia.app.translatez.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

// Translates text online through an Apertium APy server; the system property translatez.server
// names the server.
public class OnlineTranslator {
    static ExecutorService executor;

    public interface OnlineTranslationCallback {
        void onTranslated(String translatedText, String sourceLanguageCode);

        void onFailed(Throwable error);
    }

    // Asks the server off the main thread and answers on the main thread.
    public static void translate(String text, String from, String to, OnlineTranslationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String translated = request(text, from, to);
                main.post(() -> callback.onTranslated(translated, from));
            } catch (Exception e) {
                main.post(() -> callback.onFailed(e));
            }
        });
    }

    private static String request(String text, String from, String to) throws Exception {
        String base = System.getProperty("translatez.server", "http://127.0.0.1:2737");
        URL url = new URL(base + "/translate?langpair=" + URLEncoder.encode(from + "|" + to, "UTF-8")
                + "&q=" + URLEncoder.encode(text, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                String message = "HTTP " + code;
                throw new IOException(error == null ? message : new JSONObject(read(error)).optString("explanation", message));
            }
            return new JSONObject(read(connection.getInputStream())).getJSONObject("responseData").getString("translatedText");
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
