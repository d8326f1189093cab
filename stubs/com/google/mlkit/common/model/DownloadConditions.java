// Stand-in for ML Kit's model download conditions (not served): whether to download on Wi-Fi only.
package com.google.mlkit.common.model;

public class DownloadConditions {
    boolean wifiOnly;

    public static class Builder {
        private final DownloadConditions conditions = new DownloadConditions();

        public Builder requireWifi() {
            conditions.wifiOnly = true;
            return this;
        }

        public DownloadConditions build() {
            return conditions;
        }
    }
}
