/*
 * Singleton Firebase component factory: each create call resolves DefaultConfig from the container
 * and wraps it in a new Config.Builder.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.Config;
import core.DefaultConfig;

public final class BuilderFactory implements ComponentFactory {
    public static final BuilderFactory INSTANCE = new BuilderFactory();
    private BuilderFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new Config.Builder(container.get(DefaultConfig.class));
    }
}
