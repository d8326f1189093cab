package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.ClientContext;
import service.ModelService;

public final class ServiceFactory implements InstanceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    private ServiceFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new ModelService(container.get(ClientContext.class));
    }
}
