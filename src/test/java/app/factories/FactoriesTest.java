/*
 * Builds each component factory from a hand-filled ComponentContainer and checks, mostly by
 * identity, that the object it returns holds the very parts put in. Container maps a class to one
 * instance, and its providers and sets are views over that map, so setOf gives a one-element set.
 * Each put returns its argument, so the same instances can be compared with assertSame afterwards.
 */
package app.factories;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.langid.ContextProviderFactory;
import app.langid.LanguageIdentifierFactory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.nl.languageid.internal.ContextProvider;
import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;

import core.ClientContext;
import core.Config;
import core.DefaultConfig;
import core.JsonParser;
import core.ParserProvider;

import filters.FilterSet;
import filters.FilterTarget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import options.TranslateOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.ModelService;

@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {

    /**
     * Minimal container: one instance per class, with no scoping or qualifiers.
     */
    private static final class Container implements ComponentContainer {
        final Map<Class<?>, Object> parts = new HashMap<>();

        <T> T put(Class<T> type, T part) {
            // A second put for the same class replaces the first.
            parts.put(type, part);
            return part;
        }

        @Override
        public <T> T get(Class<T> type) {
            // type.cast passes null through, so an absent part reads as null; a part of another
            // class would throw ClassCastException.
            return type.cast(parts.get(type));
        }

        @Override
        public <T> Provider<T> getProvider(Class<T> type) {
            // The lookup runs on each get, so parts added after the provider was made are still
            // found.
            return () -> get(type);
        }

        @Override
        public <T> Set<T> setOf(Class<T> type) {
            // Always one element; an absent type gives a set holding null.
            return Collections.singleton(get(type));
        }

        @Override
        public <T> Provider<Set<T>> setOfProvider(Class<T> type) {
            return () -> setOf(type);
        }
    }

    @Test
    public void factoriesBuildFromTheContainersParts() {
        Container c = new Container();
        DefaultConfig config = c.put(DefaultConfig.class, DefaultConfig.create());
        ClientContext client = c.put(ClientContext.class, new ClientContext());
        JsonParser parser = c.put(JsonParser.class, new JsonParser());
        ModelService service = c.put(ModelService.class, new ModelService(client));
        FilterSet.Filter filter = c.put(FilterSet.Filter.class, new FilterSet.Filter(FilterTarget.class, null));
        Context context = c.put(Context.class, RuntimeEnvironment.getApplication());
        ContextProvider holder = c.put(ContextProvider.class, new ContextProvider(context));
        ExecutorSelector executors = c.put(ExecutorSelector.class, new ExecutorSelector());

        // assertSame shows BuilderFactory takes the DefaultConfig from the container and does not
        // build its own.
        assertSame(config, ((Config.Builder) BuilderFactory.INSTANCE.create(c)).defaultConfig);
        assertSame(client, ((TranslateOptions) ClientFactory.INSTANCE.create(c)).clientContext);
        // Only the type is checked for DefaultConfigFactory and JsonParserFactory, so fresh
        // instances would also pass.
        assertTrue(DefaultConfigFactory.INSTANCE.create(c) instanceof DefaultConfig);
        // FilterSetFactory gathers the container's set of Filter, here only the one filter put in.
        assertTrue(((FilterSet) FilterSetFactory.INSTANCE.create(c)).filters.contains(filter));
        assertTrue(JsonParserFactory.INSTANCE.create(c) instanceof JsonParser);
        FilterSet.Filter listener = (FilterSet.Filter) ListenerFactory.INSTANCE.create(c);
        assertSame(FilterTarget.class, listener.target);
        // The listener targets FilterTarget, and its provider resolves to the container's
        // ModelService.
        assertSame(service, listener.provider.get());
        assertSame(parser, ((ParserProvider) ProviderFactory.INSTANCE.create(c)).provider.get());
        assertSame(client, ((ModelService) ServiceFactory.INSTANCE.create(c)).clientContext);
        assertSame(context, ((ContextProvider) ContextProviderFactory.INSTANCE.create(c)).context);
        // The identifier factory takes both its context provider and executor selector from the
        // container.
        LanguageIdentifierImpl.Factory identifier = (LanguageIdentifierImpl.Factory) LanguageIdentifierFactory.INSTANCE.create(c);
        assertSame(holder, identifier.contextProvider);
        assertSame(executors, identifier.executorSelector);
    }
}
