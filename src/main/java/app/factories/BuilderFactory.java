package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.Config;
import core.DefaultConfig;

public final class BuilderFactory implements InstanceFactory {
    public static final BuilderFactory INSTANCE = new BuilderFactory();
    private BuilderFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new Config.Builder(container.get(DefaultConfig.class));
    }
}
