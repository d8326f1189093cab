// Stand-in for ML Kit's model service component (not served).
package service;

import core.ClientContext;

public final class ModelService {
    public final ClientContext clientContext;

    public ModelService(ClientContext clientContext) {
        this.clientContext = clientContext;
    }
}
