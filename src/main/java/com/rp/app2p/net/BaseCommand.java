/*
 * Base for the network commands: the constructor builds an Apache HttpClient whose connect, socket
 * and connection-manager timeouts all come from timeOut, and stores the server URL and request
 * parameters for subclasses. execute returns null here, and subclasses such as LoadM3UItemsCommand
 * override it.
 */
package com.rp.app2p.net;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

public class BaseCommand {
    public String urlServer;
    public ArrayList<NameValuePair> params;
    public HttpClient client;
    /**
     * Read only in the constructor, so changing it afterwards leaves the client's timeouts at
     * 60000 ms.
     */
    public Integer timeOut = 60000;


    public BaseCommand(String urlServer, ArrayList<NameValuePair> params) {
        client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeOut);
        HttpConnectionParams.setSoTimeout(client.getParams(), timeOut);
        ConnManagerParams.setTimeout(client.getParams(), timeOut);
        this.urlServer=urlServer;
        this.params=params;
    }

    public Object execute() throws IOException, JSONException {
        return null;
    }
}
