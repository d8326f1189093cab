/*
 * Component factory, shared through its single INSTANCE, that builds a ContextProvider from the
 * Context resolved out of the component container on each create call.
 */
package app.langid;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.nl.languageid.internal.ContextProvider;

public final class ContextProviderFactory implements ComponentFactory {
	public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();
	
	private ContextProviderFactory() {
	}
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		return new ContextProvider(componentContainer.get(Context.class));
	}
}
