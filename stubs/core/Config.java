// Stand-in for the Firebase library's configuration (not served): only its Builder is used.
package core;

public final class Config {
    private Config() {
    }

    public static final class Builder {
        public final DefaultConfig defaultConfig;

        public Builder(DefaultConfig defaultConfig) {
            this.defaultConfig = defaultConfig;
        }
    }
}
