package com.rp.app2p.models;

/**
 * Element type of MyApp's guide lists (epgDatas, epgDataFilter), which nothing fills or reads
 * yet; the guide itself is kept on each EPGChannel's events.
 */
public class EPGData {
}
