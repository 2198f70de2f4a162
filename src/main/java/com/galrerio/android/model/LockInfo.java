/*
 * Holds a titled time span for a room, kept as start and end text and turned into Date values on
 * demand, the same way Event does. Room carries it in lock_info. ResponseParser.parseRoom removes
 * a null lock_info key before Gson runs, so a parsed Room can have no LockInfo at all.
 */
package com.galrerio.android.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LockInfo {
    private int id;
    private int room_id;
    private String title;
    private String started_at;
    private String ended_at;

    /**
     * transient keeps the formatter out of JSON; the no-argument constructor lets this initializer
     * run for Gson-built instances. Times are read in the device's default time zone.
     */
    private transient SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LockInfo() {
    }

    public LockInfo(int id, int room_id, String title, String started_at, String ended_at) {
        this.id = id;
        this.room_id = room_id;
        this.title = title;
        this.started_at = started_at;
        this.ended_at = ended_at;
    }

    /**
     * Parses the first 19 characters, so ended_at must be at least that long or substring throws.
     * A parse failure is printed and gives null.
     */
    public Date getEndDate() {
        String end = ended_at.substring(0, 19);
        try {
            return dateFormat.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public int getId() {
        return id;
    }

    public int getRoom_id() {
        return room_id;
    }

    /**
     * Same rules as getEndDate, applied to started_at.
     */
    public Date getStartDate() {
        String start = started_at.substring(0, 19);
        try {
            return dateFormat.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStarted_at() {
        return started_at;
    }

    public String getTitle() {
        return title;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the title, null when unset.
     */
    @Override
    public String toString() {
        return title;
    }

}
