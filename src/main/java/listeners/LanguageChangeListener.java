/*
 * Receives onLanguagesUpdated from EventBus.notifyChanged for each listener that registered there.
 */
package listeners;

public interface LanguageChangeListener {
    void onLanguagesUpdated();
}
