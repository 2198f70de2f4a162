/*
 * Models an event with its host, guests, category and services, and keeps its start and end times
 * as the server's text. getStartDate and getEndDate parse that text on demand, and compareTo,
 * isPast and getStringOfEndDate all build on the parsed dates. Identity rests on the id alone,
 * through equals and hashCode. The nested callback interfaces deliver either a single event or a
 * list of events, or else an error code and message.
 */
package com.galrerio.android.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Event implements Comparable<Event> {

    private Category category;

    private int id;

    private List<User> guests;

    private User host;

    private String note;

    private String title;

    private String services;

    private String started_at;

    private String ended_at;

    /**
     * transient keeps the formatter out of Gson's output and input. Gson builds events through the
     * no-argument constructor, so this initializer still runs on parsed events. The pattern has no
     * zone, so times are read in the device's default time zone.
     */
    private transient SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public Event() {
    }


    public Event(int id,
                 String title,
                 String note,
                 List<User> guests,
                 Category category,
                 String services,
                 String start_date,
                 String end_date,
                 User host) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.guests = guests;
        this.category = category;
        this.services = services;
        started_at = start_date;
        ended_at = end_date;
        this.host = host;
    }

    /**
     * Sorts by start date ascending, so the earliest event comes first. Two different ids with the
     * same start time compare as 0, unlike equals.
     */
    @Override
    public int compareTo(Event another) {
        return getStartDate().compareTo(another.getStartDate());
    }


    /**
     * Events with the same id are equal whatever their other fields, so list lookups such as
     * contains or indexOf match by id alone.
     */
    @Override
    public boolean equals(Object event) {
        return event instanceof Event && ((Event) event).getId() == getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Keeps only the first 19 characters, which fit yyyy-MM-dd HH:mm:ss, so any fraction or zone
     * suffix is dropped. ended_at must hold at least 19 characters or substring throws. A parse
     * failure is printed and gives null.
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

    public List<User> getGuests() {
        return guests;
    }

    public User getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getServices() {
        return services;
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

    /**
     * Counts whole days left, truncated toward zero by long division. An end 30 hours away gives 1
     * and returns the first ten characters of ended_at with dashes turned into slashes. An end 20
     * hours away gives 0 and returns an empty string, as any past end does.
     */
    public String getStringOfEndDate() {
        Calendar now = Calendar.getInstance();
        Date d = getEndDate();
        Calendar end = Calendar.getInstance();
        end.setTime(d);
        long days =
                (end.getTimeInMillis() - now.getTimeInMillis())
                        / (24 * 60 *
                                60 *
                                1000);
        String date = "";
        if (days > 0)
            date = getEnded_at().substring(0, 10).replace("-", "/");
        return date;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An end at exactly the current millisecond counts as past, since the test is diff <= 0.
     */
    public boolean isPast() {
        Calendar now = Calendar.getInstance();
        Date d = getEndDate();
        Calendar end = Calendar.getInstance();
        end.setTime(d);
        long diff = end.getTimeInMillis() - now.getTimeInMillis();
        return diff <= 0;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public void setGuests(List<User> guests) {
        this.guests = guests;
    }

    public void setHost(User host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Callbacks for asynchronous results: onReceive or onReceived carries the data, and error
     * carries a code and a message.
     */
    public interface EventInterface {
        interface SingleEvent {
            void onReceive(Event event);

            void error(String code, String error);
        }

        interface ListOfEvents {
            void onReceived(List<Event> events);

            void error(String code, String error);
        }
    }


}
