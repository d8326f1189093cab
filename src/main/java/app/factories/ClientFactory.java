/*
 * Singleton Firebase component factory that resolves the ClientContext component from the
 * container and passes it to a new TranslateOptions on each create call.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.ClientContext;
import options.TranslateOptions;

public final class ClientFactory implements ComponentFactory {
    public static final ClientFactory INSTANCE = new ClientFactory();
    private ClientFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new TranslateOptions(container.get(ClientContext.class));
    }
}
