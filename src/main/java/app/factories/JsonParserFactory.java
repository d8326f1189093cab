/*
 * Singleton Firebase component factory that builds a new JsonParser with no dependencies, ignoring
 * the container it is given.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import core.JsonParser;

public final class JsonParserFactory implements ComponentFactory {
    public static final JsonParserFactory INSTANCE = new JsonParserFactory();
    private JsonParserFactory() {
    }


    @Override
    public final Object create(ComponentContainer container) {
        return new JsonParser();
    }
}
