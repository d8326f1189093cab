package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import filters.FilterSet;
import filters.FilterTarget;
import service.ModelService;

public final class ListenerFactory implements InstanceFactory {
    public static final ListenerFactory INSTANCE = new ListenerFactory();
    private ListenerFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new FilterSet.Filter(FilterTarget.class, container.getProvider(ModelService.class));
    }
}
