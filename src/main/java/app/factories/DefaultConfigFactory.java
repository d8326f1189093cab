/*
 * Singleton Firebase component factory whose create call ignores the container and returns
 * DefaultConfig.create(), so DefaultConfig depends on no other component.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.DefaultConfig;

public final class DefaultConfigFactory implements ComponentFactory {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();
    private DefaultConfigFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return DefaultConfig.create();
    }
}
