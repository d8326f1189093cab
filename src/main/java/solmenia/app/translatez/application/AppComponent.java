package solmenia.app.translatez.application;

import app.translate.TranslateFragment2;

import dagger.Component;

// The app's Dagger component.
@Component
public interface AppComponent {
    void inject(TranslateFragment2 fragment);
}
