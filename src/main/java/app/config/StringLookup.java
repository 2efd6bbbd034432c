package app.config;

/**
 * Stands for the lookup of strings that the app keeps hidden from a reader. It decodes nothing:
 * every lookup hands back the text it is given.
 */
public class StringLookup {
    public static String lookup(String value) {
        return value;
    }
}
