/*
 * Singleton Firebase component factory creating a FilterSet.Filter for FilterTarget that holds the
 * container's ModelService provider rather than a resolved ModelService instance.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import filters.FilterSet;
import filters.FilterTarget;
import service.ModelService;

public final class ListenerFactory implements ComponentFactory {
    public static final ListenerFactory INSTANCE = new ListenerFactory();
    private ListenerFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new FilterSet.Filter(FilterTarget.class, container.getProvider(ModelService.class));
    }
}
