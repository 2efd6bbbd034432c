package app.config;

/**
 * Defaults that AppConfig starts from.
 */
public class AppDefaults {
    public static int portNumber = 8080;
}
