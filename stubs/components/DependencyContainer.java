// Stand-in for Firebase's component container (not served): hands a factory the parts it asks for.
package components;

import java.util.Set;

import javax.inject.Provider;

public interface DependencyContainer {
    <T> T get(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type);

    <T> Set<T> getSet(Class<T> type);
}
