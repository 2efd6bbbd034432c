package com.rp.app2p.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One guide programme. Start and stop keep the XMLTV text ("20240101120000 +0000"), which sorts in
 * time order for one time zone; getStartTime and getEndTime turn it into epoch milliseconds.
 */
public class EPGEvent {

    public String start_timestamp;
    public String stop_timestamp;
    public String title = "";
    public String desc = "";
    public EPGChannel channel;
    public EPGEvent previousEvent;
    public EPGEvent nextEvent;

    public EPGEvent() {
    }

    /**
     * Copies the programme's own data; the channel and the previous/next links are left for the
     * copier to set.
     */
    public EPGEvent(EPGEvent other) {
        this.start_timestamp = other.start_timestamp;
        this.stop_timestamp = other.stop_timestamp;
        this.title = other.title;
        this.desc = other.desc;
    }

    /**
     * Epoch milliseconds, or 0 when the text cannot be read.
     */
    public static long parseTimestamp(String xmltv) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(xmltv.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    public long getStartTime() {
        return parseTimestamp(start_timestamp);
    }

    public long getEndTime() {
        return parseTimestamp(stop_timestamp);
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setChannel(EPGChannel channel) {
        this.channel = channel;
    }

    public void setPreviousEvent(EPGEvent previousEvent) {
        this.previousEvent = previousEvent;
    }

    public void setNextEvent(EPGEvent nextEvent) {
        this.nextEvent = nextEvent;
    }
}
