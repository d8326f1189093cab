// Stand-in for the Firebase library's set of registered filters (not served).
package filters;

import java.util.Set;

import com.google.firebase.inject.Provider;

public final class FilterSet {
    public final Set<Filter> filters;

    public FilterSet(Set<Filter> filters) {
        this.filters = filters;
    }

    public static final class Filter {
        public final Class<?> target;
        public final Provider<?> provider;

        public Filter(Class<?> target, Provider<?> provider) {
            this.target = target;
            this.provider = provider;
        }
    }
}
