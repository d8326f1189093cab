package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.DefaultConfig;

public final class DefaultConfigFactory implements InstanceFactory {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();
    private DefaultConfigFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return DefaultConfig.create();
    }
}
