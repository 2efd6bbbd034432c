package app.config.engine.player;

import app.config.AppConfig;

/**
 * Player settings of the branch of AppConfig.configureServer that calls apply: it plays streams.
 */
public class PlayerSetup {
    public static void apply() {
        AppConfig.isStreaming = true;
    }
}
