package app.factories;

import components.DependencyContainer;
import components.InstanceFactory;
import core.JsonParser;

public final class JsonParserFactory implements InstanceFactory {
    public static final JsonParserFactory INSTANCE = new JsonParserFactory();
    private JsonParserFactory() {
    }


    @Override
    public final Object create(DependencyContainer container) {
        return new JsonParser();
    }
}
