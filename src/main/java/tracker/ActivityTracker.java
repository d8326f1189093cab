/*
 * Keeps a process-wide list of UpgradeListener screens, and BillingClientLifecycle's
 * queryPurchases triggers the broadcast to them.
 */
package tracker;

import listeners.UpgradeListener;

import java.util.ArrayList;
import java.util.List;

// Tells the registered screens when the premium status changes.
public class ActivityTracker {
    private static ActivityTracker instance;
    private final List<UpgradeListener> listeners = new ArrayList<>();

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public synchronized void register(UpgradeListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregister(UpgradeListener listener) {
        listeners.remove(listener);
    }

    public void notifyPremiumStatusChanged() {
        // Iterates over a copy, so a listener may unregister itself during its callback without
        // breaking the loop.
        for (UpgradeListener listener : new ArrayList<>(listeners)) {
            listener.onPremiumStatusChanged();
        }
    }
}
