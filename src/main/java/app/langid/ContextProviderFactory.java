package app.langid;

import android.content.Context;

import components.DependencyContainer;
import components.InstanceFactory;

public final class ContextProviderFactory implements InstanceFactory {
	public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();
	
	private ContextProviderFactory() {
	}
	
	@Override
	public final Object create(DependencyContainer componentContainer) {
		return new com.google.mlkit.nl.languageid.internal.a_2(componentContainer.get(Context.class));
	}
}
