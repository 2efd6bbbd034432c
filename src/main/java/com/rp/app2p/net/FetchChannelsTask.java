/*
 * Runs a new LoadChannelsCommand when NetworkTask calls doNetworkAction, keeps it in the public
 * field, and returns its channel categories; onPreExecute does nothing.
 */
package com.rp.app2p.net;

import com.rp.app2p.models.FullModel;

import java.io.IOException;
import java.util.List;

public class FetchChannelsTask extends NetworkTask<Void, Void, List<FullModel>> {

    public LoadChannelsCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<FullModel> doNetworkAction() throws IOException {
        command = new LoadChannelsCommand();
        return command.execute();
    }

}
