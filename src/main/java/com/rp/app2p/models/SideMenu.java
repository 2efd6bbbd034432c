/*
 * Holds one side-menu label string, which getName returns unchanged.
 */
package com.rp.app2p.models;

public class SideMenu {

    public String menu;

    public SideMenu(String menu) {
        this.menu = menu;
    }

    public String getName() {
        return menu;
    }

}
