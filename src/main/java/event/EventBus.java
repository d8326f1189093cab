/*
 * Keeps a single process-wide list of LanguageChangeListener objects, created lazily on first
 * getInstance. notifyChanged calls onLanguagesUpdated on each one, in the order they registered.
 */
package event;

import listeners.LanguageChangeListener;

import java.util.ArrayList;
import java.util.List;

// Tells the registered listeners that languages, models or saved translations changed.
public class EventBus {
    private static EventBus instance;
    private final List<LanguageChangeListener> listeners = new ArrayList<>();

    private EventBus() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time still share one instance.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void register(LanguageChangeListener listener) {
        // A listener already in the list is not added again, so one notifyChanged calls it only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(LanguageChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        // Iterates over a copy, so a listener may register or unregister during its callback
        // without a ConcurrentModificationException.
        for (LanguageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onLanguagesUpdated();
        }
    }
}
