/*
 * Singleton Firebase component factory that gathers every FilterSet.Filter contributed to the
 * container as a set member and wraps that whole set in a new FilterSet.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import filters.FilterSet;

import java.util.Set;

public final class FilterSetFactory implements ComponentFactory {
    public static final FilterSetFactory INSTANCE = new FilterSetFactory();
    private FilterSetFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        Set set = container.setOf(FilterSet.Filter.class);

        return new FilterSet(set);
    }
}
