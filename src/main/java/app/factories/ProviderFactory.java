package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.JsonParser;
import core.ParserProvider;

public final class ProviderFactory implements InstanceFactory {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
    private ProviderFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new ParserProvider(container.getProvider(JsonParser.class));
    }
}
