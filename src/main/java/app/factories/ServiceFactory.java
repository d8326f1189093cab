/*
 * Singleton Firebase component factory that resolves ClientContext from the container and builds a
 * new ModelService around it on each create call.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.ClientContext;
import service.ModelService;

public final class ServiceFactory implements ComponentFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    private ServiceFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new ModelService(container.get(ClientContext.class));
    }
}
