// Stand-in for the Firebase library's default configuration (not served).
package core;

public final class DefaultConfig {
    private DefaultConfig() {
    }

    public static DefaultConfig create() {
        return new DefaultConfig();
    }
}
