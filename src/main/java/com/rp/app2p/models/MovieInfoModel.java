package com.rp.app2p.models;

import java.io.Serializable;

/**
 * The "info" object of a catalogue entry. Gson fills it when the panel sends one; nothing in the
 * app reads its fields yet, so it declares none.
 */
public class MovieInfoModel implements Serializable {
}
