/*
 * Wraps ML Kit's on-device translation. It lists models already on the device, downloads and
 * deletes models by language tag, and translates text with a translator built for each call. Two
 * public collections hold state for the UI: downloadedLanguages and downloadingLanguages. Each
 * download or delete updates them from its completion callback and then posts EventBus
 * notifyChanged, so screens redraw from them. Every operation first maps the tag with
 * TranslateLanguage.fromLanguageTag, and an unsupported tag makes the call do nothing.
 */
package app.ads;

import app.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import common.LogHelper;

import event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// Keeps track of downloaded and downloading translation models and translates text with them.
public class TranslationModelManager {

    private static TranslationModelManager instance;
    /**
     * Filled asynchronously after construction, so it can be empty right after getInstance until
     * the listing succeeds. The listing adds without a duplicate check, while the download
     * callbacks check contains first.
     */
    public ArrayList<String> downloadedLanguages = new ArrayList<>();
    /**
     * Holds tags whose download has started but not finished; both download paths remove the tag
     * on success and on failure.
     */
    public Set<String> downloadingLanguages = new HashSet<>();
    private RemoteModelManager modelManager;

    // This is a singleton, so we need to make the constructor private and use getInstance() to get the object.
    private TranslationModelManager() {
        modelManager = RemoteModelManager.getInstance();
        // Started from the constructor, so the first getInstance call triggers the listing.
        observeModels();
    }

    // Return a new or existing TranslationModelManager object.
    public static synchronized TranslationModelManager getInstance() {
        if (instance == null) {
            instance = new TranslationModelManager();
        }
        return instance;
    }

    // Load the models that are already downloaded.
    private void observeModels() {
        modelManager.getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(downloadedModels -> loadDownloadedModels(downloadedModels))
                .addOnFailureListener(e -> logException(e));
    }

    public void downloadModelOnWifi(String languageCode) {
        String mlLanguageCode = TranslateLanguage.fromLanguageTag(languageCode);
        if (mlLanguageCode != null) {
            // requireWifi makes ML Kit wait for a Wi-Fi connection before downloading.
            DownloadConditions downloadOptions = new DownloadConditions.Builder().requireWifi().build();
            TranslateRemoteModel model = new TranslateRemoteModel.Builder(mlLanguageCode).build();
            // Added before the download starts, so the UI can show progress right away.
            downloadingLanguages.add(languageCode);
            modelManager.download(model, downloadOptions)
                    .addOnSuccessListener(aVoid -> onWifiModelDownloaded(languageCode, aVoid))
                    .addOnFailureListener(e -> onWifiModelDownloadFailed(languageCode, e));
        }
    }

    public void deleteModel(String languageCode) {
        String mlLanguageCode = TranslateLanguage.fromLanguageTag(languageCode);
        if (mlLanguageCode != null) {
            TranslateRemoteModel model = new TranslateRemoteModel.Builder(mlLanguageCode).build();
            // The complete listener runs for both success and failure; onModelDeleted checks the
            // exception itself.
            modelManager.deleteDownloadedModel(model).addOnCompleteListener(task -> onModelDeleted(languageCode, task));
        }
    }

    public void downloadModel(String languageCode) {
        String mlLanguageCode = TranslateLanguage.fromLanguageTag(languageCode);
        if (mlLanguageCode != null) {
            DownloadConditions downloadOptions = new DownloadConditions.Builder().build();
            TranslateRemoteModel model = new TranslateRemoteModel.Builder(mlLanguageCode).build();
            downloadingLanguages.add(languageCode);
            modelManager.download(model, downloadOptions)
                    .addOnSuccessListener(aVoid -> onModelDownloadedAnyNetwork(languageCode, aVoid))
                    .addOnFailureListener(e -> onModelDownloadFailedAnyNetwork(languageCode, e));
        }
    }

    public void translateText(String inputText, String langFrom, String langTo, ModelOperationListener listener) {
        String fromLanguage = TranslateLanguage.fromLanguageTag(langFrom);
        String toLanguage = TranslateLanguage.fromLanguageTag(langTo);
        // If either tag is unsupported, neither listener callback runs.
        if (fromLanguage != null && toLanguage != null) {
            TranslatorOptions options = new TranslatorOptions.Builder().setSourceLanguage(fromLanguage).setTargetLanguage(toLanguage).build();
            // A new Translator for each call, closed once its task completes either way.
            Translator translator = Translation.getClient(options);
            translator.translate(inputText)
                    .addOnSuccessListener(outputText -> listener.onSuccess(outputText))
                    .addOnFailureListener(e -> listener.onError(e))
                    .addOnCompleteListener(task -> translator.close());
        }
    }

    public interface ModelOperationListener {
        void onSuccess(String outputText);
        void onError(Exception e);
    }

    private void onModelDownloadedAnyNetwork(String languageCode, Void aVoid) {
        if (!downloadedLanguages.contains(languageCode)) {
            downloadedLanguages.add(languageCode);
        }
        downloadingLanguages.remove(languageCode);
        EventBus.getInstance().notifyChanged();
    }

    private void onModelDownloadFailedAnyNetwork(String languageCode, Exception e) {
        downloadingLanguages.remove(languageCode);
        EventBus.getInstance().notifyChanged();
    }

    private void onWifiModelDownloaded(String languageCode, Void aVoid) {
        if (!downloadedLanguages.contains(languageCode)) {
            downloadedLanguages.add(languageCode);
        }
        downloadingLanguages.remove(languageCode);
        EventBus.getInstance().notifyChanged();
    }

    private void onWifiModelDownloadFailed(String languageCode, Exception e) {
        downloadingLanguages.remove(languageCode);
        EventBus.getInstance().notifyChanged();
    }

    private void onModelDeleted(String languageCode, Task task) {
        // The tag stays in downloadedLanguages when deletion fails; downloadingLanguages is
        // cleared and listeners are notified in both cases.
        if (task.getException() == null) {
            downloadedLanguages.remove(languageCode);
        }
        downloadingLanguages.remove(languageCode);
        EventBus.getInstance().notifyChanged();
    }

    private void loadDownloadedModels(Set<? extends TranslateRemoteModel> downloadedModels) {
        for(TranslateRemoteModel model : downloadedModels) {
            // Adds the language code each downloaded model reports.
            downloadedLanguages.add(model.getLanguage());
        }
    }

    private static void logException(Exception e) {
        // Only a failure of the initial listing reaches this log.
        LogHelper.log("TranslationModelManager", "listing the downloaded models failed: " + e);
    }

}
