// Stand-in for ML Kit's translate options component (not served).
package options;

import core.ClientContext;

public final class TranslateOptions {
    public final ClientContext clientContext;

    public TranslateOptions(ClientContext clientContext) {
        this.clientContext = clientContext;
    }
}
