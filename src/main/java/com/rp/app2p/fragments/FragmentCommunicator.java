/*
 * Declares a single callback, passData, that receives one string.
 */
package com.rp.app2p.fragments;

public interface FragmentCommunicator {
    void passData(String res);
}
