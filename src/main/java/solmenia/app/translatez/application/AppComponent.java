/*
 * Dagger component with a single injection target, VoiceTranslateFragment.
 */
package solmenia.app.translatez.application;

import app.translate.VoiceTranslateFragment;

import dagger.Component;

// The app's Dagger component.
@Component
public interface AppComponent {
    void inject(VoiceTranslateFragment fragment);
}
