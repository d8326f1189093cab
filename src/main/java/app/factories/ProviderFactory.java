/*
 * Singleton Firebase component factory that wraps the container's provider of JsonParser, not a
 * JsonParser itself, in a new ParserProvider on each create call.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.JsonParser;
import core.ParserProvider;

public final class ProviderFactory implements ComponentFactory {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
    private ProviderFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new ParserProvider(container.getProvider(JsonParser.class));
    }
}
