package solmenia.app.translatez.network;

import java.util.concurrent.Executors;

// Readies what online translation needs before a request.
public class NetworkHelper {
    // Gives OnlineTranslator its background threads, once.
    public static synchronized void prepare() {
        // Later calls keep the first pool; synchronized so two first calls create only one.
        if (OnlineTranslator.executor == null) {
            OnlineTranslator.executor = Executors.newCachedThreadPool();
        }
    }
}
