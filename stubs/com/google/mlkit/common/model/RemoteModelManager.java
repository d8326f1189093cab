// Stand-in for ML Kit's remote model manager (not served): a downloaded model is a marker file.
package com.google.mlkit.common.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.tasks.Task;

import com.google.android.gms.tasks.BackgroundTask;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

// Records each downloaded model as a file named by its language under the app's files folder;
// English, as in ML Kit, is always on the device.
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public static File folder() {
        return new File(MlKitContext.getApplicationContext().getFilesDir(), "translate_models");
    }

    public static boolean isDownloaded(String language) {
        return language.equals("en") || new File(folder(), language).exists();
    }

    // The downloaded models.
    public Task<Set<TranslateRemoteModel>> getDownloadedModels(Class<TranslateRemoteModel> type) {
        // The type argument is ignored here: every file becomes a TranslateRemoteModel, whereas ML
        // Kit lists the downloaded models of the class passed.
        return new BackgroundTask<>(() -> {
            Set<TranslateRemoteModel> models = new HashSet<>();
            String[] files = folder().list();
            Set<String> languages = new HashSet<>(Arrays.asList(files == null ? new String[0] : files));
            languages.add("en");
            for (String language : languages) {
                models.add(new TranslateRemoteModel.Builder(language).build());
            }
            return models;
        });
    }

    // Downloads a model: records it, unless it must wait for Wi-Fi.
    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        return new BackgroundTask<>(() -> {
            if (conditions.wifiOnly && !onWifi()) {
                throw new IOException("The " + model.getLanguage() + " translation model needs Wi-Fi to download");
            }
            folder().mkdirs();
            new File(folder(), model.getLanguage()).createNewFile();
            return null;
        });
    }

    // Deletes a model.
    public Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
        return new BackgroundTask<>(() -> {
            new File(folder(), model.getLanguage()).delete();
            return null;
        });
    }

    private static boolean onWifi() {
        NetworkInfo network = ((ConnectivityManager) MlKitContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
