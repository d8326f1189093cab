/*
 * Registers two listeners on the shared EventBus, fires change events by saving translations
 * through RealmStore, and counts how often each listener is called.
 */
package event;

import static org.junit.Assert.assertEquals;

import app.ads.RealmStore;
import app.model.TranslationRecord;

import java.util.Arrays;

import listeners.LanguageChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final int[] heard = new int[2];

    private void saveTranslation() {
        RealmStore store = RealmStore.getInstance();
        store.saveTranslation(new TranslationRecord("hello", "hola", store.findLanguageByKey("en"), store.findLanguageByKey("es"), "text"));
    }

    @Test
    public void eachListenerHearsAChangeOnceUntilItUnregisters() {
        LanguageChangeListener first = () -> heard[0]++;
        LanguageChangeListener second = () -> heard[1]++;
        EventBus bus = EventBus.getInstance();
        bus.register(first);
        // The first listener is registered twice; the expected count of one per event means a
        // duplicate registration must not double the calls.
        bus.register(first);
        bus.register(second);
        try {
            saveTranslation();
            bus.unregister(first);
            saveTranslation();
            // The first listener hears only the save before its unregister, and the second hears
            // both, giving counts 1 and 2.
            assertEquals(Arrays.asList(1, 2), Arrays.asList(heard[0], heard[1]));
        } finally {
            // The bus is a singleton, so both listeners are removed even when an assertion fails;
            // unregistering the first one a second time must not throw.
            bus.unregister(first);
            bus.unregister(second);
        }
    }
}
