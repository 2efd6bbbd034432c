/*
 * Runs a new LoadSeriesCommand when NetworkTask calls doNetworkAction, keeps it in the public
 * field, and returns its categories; onPreExecute does nothing.
 */
package com.rp.app2p.net;

import com.rp.app2p.models.CategoryModel;

import java.io.IOException;
import java.util.List;

public class FetchSeriesTask extends NetworkTask<Void, Void, List<CategoryModel>> {

    public LoadSeriesCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<CategoryModel> doNetworkAction() throws IOException {
        command = new LoadSeriesCommand();
        return command.execute();
    }
}
