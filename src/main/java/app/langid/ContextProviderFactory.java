package app.langid;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class ContextProviderFactory implements ComponentFactory {
	public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();
	
	private ContextProviderFactory() {
	}
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		return new com.google.mlkit.nl.languageid.internal.a_2(componentContainer.get(Context.class));
	}
}
