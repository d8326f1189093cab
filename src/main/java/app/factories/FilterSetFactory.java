package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import filters.FilterSet;

import java.util.Set;

public final class FilterSetFactory implements InstanceFactory {
    public static final FilterSetFactory INSTANCE = new FilterSetFactory();
    private FilterSetFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        Set set = container.getSet(FilterSet.Filter.class);

        return new FilterSet(set);
    }
}
