package com.rp.app2p.apps;

/**
 * The panel the app talks to; its value names that panel's cached guide file.
 */
public enum FirstServer {
    first(1);

    private final int value;

    FirstServer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
