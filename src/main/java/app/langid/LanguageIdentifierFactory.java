/*
 * Component factory, shared through its single INSTANCE, that builds a
 * LanguageIdentifierImpl.Factory from a ContextProvider and an ExecutorSelector, both resolved
 * from the component container on each create call; ContextProviderFactory is the shown factory
 * that makes ContextProvider instances.
 */
package app.langid;

import com.google.mlkit.nl.languageid.internal.ContextProvider;
import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class LanguageIdentifierFactory implements ComponentFactory {
	public static final LanguageIdentifierFactory INSTANCE = new LanguageIdentifierFactory();
	
	private LanguageIdentifierFactory() {
	}
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		return new LanguageIdentifierImpl.Factory(componentContainer.get(ContextProvider.class), componentContainer.get(ExecutorSelector.class));
	}
}
