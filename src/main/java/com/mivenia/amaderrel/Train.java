/*
 * A value object shared by the schedule, tracking, station and history screens. Six constructors
 * fill different subsets of fourteen string fields, and the getters return them as stored, with
 * null for anything unset. Some callers reuse slots for other meanings, so a getter's meaning
 * depends on how the object was built. For example, the train number comes from getTrain_code for
 * search results and live reports, but from getArea_id for schedule rows.
 */
package com.mivenia.amaderrel;

/**
 * Train, station, live report or list item value. Which fields are set depends on the constructor
 * used; the others stay null.
 */
public class Train {
    private String id;
    private String train_name;
    private String train_from;
    private String train_to;
    private String train_code;
    private String train_start;
    private String train_end;
    /**
     * train_start, train_end and train_off are set only by the six- and seven-argument
     * constructors.
     */
    private String train_off;
    private String area_id;
    private String presentStation;
    private String delay_hour;
    private String delay_min;
    private String time;
    /**
     * presentStation, the two delays, time and note are set only by the live report constructor.
     */
    private String note;

    /**
     * Sets only train_from: one station of a train (presentStation, searchPresentStation).
     */
    public Train(String train_from) {
        this.train_from = train_from;
    }

    /**
     * A late_hour or late_minit row: train_name holds the hour or minute label.
     */
    public Train(String id, String train_name) {
        this.id = id;
        this.train_name = train_name;
    }

    /**
     * searchTrain and searchTrainKey pass name, origin, destination and train number.
     * serachLocationHistory passes the same four slots as train number, station, time and note,
     * so for history rows train_from is the station, train_to the time and train_code the note.
     */
    public Train(String train_name, String train_from, String train_to, String train_code) {
        this.train_name = train_name;
        this.train_from = train_from;
        this.train_to = train_to;
        this.train_code = train_code;
    }

    public Train(String train_name, String train_from, String train_to, String train_start,
                 String train_end, String train_off) {
        // Same as the seven-argument constructor without area_id, which stays null, so getArea_id
        // gives no train number for objects built this way.
        this.train_name = train_name;
        this.train_from = train_from;
        this.train_to = train_to;
        this.train_start = train_start;
        this.train_end = train_end;
        this.train_off = train_off;
    }

    /**
     * The schedule queries pass the train number last; Search and Time show it through
     * getArea_id.
     */
    public Train(String train_name, String train_from, String train_to, String train_start,
                 String train_end, String train_off, String area_id) {
        this.train_name = train_name;
        this.train_from = train_from;
        this.train_to = train_to;
        this.train_start = train_start;
        this.train_end = train_end;
        this.train_off = train_off;
        this.area_id = area_id;
    }

    /**
     * A live report. tracking_live.train_name holds the train number, kept here as train_code;
     * train_name is the train's name from trainName.
     */
    public Train(String train_code, String train_name, String train_from, String train_to,
                 String presentStation, String delay_hour, String delay_min, String time,
                 String note, String id) {
        // The train number comes first and the report's id comes last, whereas the two-argument
        // constructor takes id first.
        this.train_code = train_code;
        this.train_name = train_name;
        this.train_from = train_from;
        this.train_to = train_to;
        this.presentStation = presentStation;
        this.delay_hour = delay_hour;
        this.delay_min = delay_min;
        this.time = time;
        this.note = note;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTrain_name() {
        return train_name;
    }

    public String getTrain_from() {
        return train_from;
    }

    public String getTrain_to() {
        return train_to;
    }

    public String getTrain_code() {
        return train_code;
    }

    public String getTrain_start() {
        return train_start;
    }

    public String getTrain_end() {
        return train_end;
    }

    public String getTrain_off() {
        return train_off;
    }

    public String getArea_id() {
        // Returns a value only for objects from the seven-argument constructor, where it holds the
        // train number.
        return area_id;
    }

    public String getPresentStation() {
        // Returns a value only for live reports; the single-argument constructor puts its station
        // in train_from, not here.
        return presentStation;
    }

    public String getDelay_hour() {
        return delay_hour;
    }

    public String getDelay_min() {
        return delay_min;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }
}
