/*
 * Stores the server URL and parameters given at construction. When NetworkTask calls
 * doNetworkAction, it builds a LoadM3UItemsCommand from them and returns the parsed playlist
 * items. An IOException from the download or the file write passes straight through to the caller.
 */
package com.rp.app2p.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import m3u.iptv.parser.M3UItem;

import org.apache.http.NameValuePair;

public class FetchM3uItemsTask extends NetworkTask<Void, Void, List<M3UItem>> {

    public LoadM3UItemsCommand command;
    public String urlServer;
    public ArrayList<NameValuePair> params;

    public FetchM3uItemsTask(String urlServer, ArrayList<NameValuePair> params) {
        this.urlServer=urlServer;
        this.params=params;
    }

    @Override
    public List<M3UItem> doNetworkAction() throws IOException {
        command = new LoadM3UItemsCommand(urlServer, params);
        return command.execute();
    }
}
