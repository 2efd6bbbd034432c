/*
 * The four areas a screen can focus; MenuAdapter checks for menu.
 */
package com.rp.app2p.adapter;

public enum FocusStatus {
    menu,
    category,
    vod,
    search
}
