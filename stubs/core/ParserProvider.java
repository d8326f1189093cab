// Stand-in for the Firebase library's lazy holder of a JsonParser (not served).
package core;

import com.google.firebase.inject.Provider;

public final class ParserProvider {
    public final Provider<JsonParser> provider;

    public ParserProvider(Provider<JsonParser> provider) {
        this.provider = provider;
    }
}
