package com.rp.app2p.models;

import java.util.List;

/**
 * One date heading of a channel's catch-up guide and the programmes under it.
 */
public class CatchupModel {

    public String name;
    public List<EPGEvent> epgEvents;

    public CatchupModel(String name, List<EPGEvent> epgEvents) {
        this.name = name;
        this.epgEvents = epgEvents;
    }

    public String getName() {
        return name;
    }

    public List<EPGEvent> getEpgEvents() {
        return epgEvents;
    }
}
