package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.ClientContext;
import options.TranslateOptions;

public final class ClientFactory implements InstanceFactory {
    public static final ClientFactory INSTANCE = new ClientFactory();
    private ClientFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new TranslateOptions(container.get(ClientContext.class));
    }
}
