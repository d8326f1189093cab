package app.langid;

import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;

import components.DependencyContainer;
import components.InstanceFactory;

import executors.ExecutorHolder;

public final class LanguageIdentifierFactory implements InstanceFactory {
	public static final LanguageIdentifierFactory INSTANCE = new LanguageIdentifierFactory();
	
	private LanguageIdentifierFactory() {
	}
	
	@Override
	public final Object create(DependencyContainer componentContainer) {
		return new LanguageIdentifierImpl.a_2(componentContainer.get(com.google.mlkit.nl.languageid.internal.a_2.class), componentContainer.get(ExecutorHolder.class));
	}
}
