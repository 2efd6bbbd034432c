/*
 * Holds a user name, password and expiry date as plain public fields with getters and setters;
 * because it is Serializable, the whole object can be passed or stored in one piece.
 */
package com.rp.app2p.models;

import java.io.Serializable;

public class LoginModel implements Serializable {

    public String user_name;
    public String password;
    public String exp_date;

    public String getExp_date() {
        return exp_date;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
