/*
 * Describes a room: its size, capacity and price numbers, three int fields (free, accessible and
 * isPrivate), and its nested building, type, amenities, map images and optional lock information.
 * Gson builds it in ResponseParser.parseRoom and parseRooms, and PreferenceStore saves and
 * restores it whole as JSON, so the field names double as JSON keys. toString picks the title,
 * falling back to label. The nested interfaces deliver either one room or a list of rooms, or else
 * an error.
 */
package com.galrerio.android.model;

import java.util.List;

public class Room {
    private int id;
    private String title;
    private int floor;
    private int area;
    private int capacity;
    private String note;
    /**
     * In rooms built by parseRoom, a null price_hour or price_day key is removed before Gson runs,
     * so the field stays 0; there 0 cannot be told apart from a missing price.
     */
    private float price_hour;
    private float price_day;
    private int free;
    private int accessible;
    /**
     * Gson's default naming fills this only from a JSON key spelled exactly isPrivate.
     */
    private int isPrivate;

    private String category;

    /**
     * Null when the key is absent, or when parseRoom removed a null amenities key; check before
     * iterating.
     */
    private List<Amenity> amenities;

    private RoomType type;

    private Building building;

    /**
     * Filled from the JSON key "map" as a list of RoomMap images.
     */
    private List<RoomMap> map;


    private int rate;

    private String label;

    /**
     * Null when the room has no lock information, including when parseRoom removed a null
     * lock_info key.
     */
    private LockInfo lock_info;


    public Room() {
    }

    /**
     * Arguments are taken in a different order from the fields (rate comes before map). Several
     * neighbouring arguments share a type, such as free, accessible and isPrivate, so swapping
     * them still compiles.
     */
    public Room(int id,
                String title,
                int floor,
                int area,
                int capacity,
                String note,
                float price_hour,
                float price_day,
                int free,
                int accessible,
                int isPrivate,
                String category,
                List<Amenity> amenities,
                RoomType type,
                Building building,
                int rate,
                List<RoomMap> map,
                String label,
                LockInfo lock_info) {
        this.id = id;
        this.title = title;
        this.floor = floor;
        this.area = area;
        this.capacity = capacity;
        this.note = note;
        this.price_hour = price_hour;
        this.price_day = price_day;
        this.free = free;
        this.accessible = accessible;
        this.isPrivate = isPrivate;
        this.category = category;
        this.amenities = amenities;
        this.type = type;
        this.building = building;
        this.rate = rate;
        this.map = map;
        this.label = label;
        this.lock_info = lock_info;

    }


    public int getAccessible() {
        return accessible;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    public int getArea() {
        return area;
    }

    public Building getBuilding() {
        return building;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCategory() {
        return category;
    }

    public int getFloor() {
        return floor;
    }

    public int getFree() {
        return free;
    }

    public int getId() {
        return id;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public String getLabel() {
        return label;
    }

    public LockInfo getLock_info() {
        return lock_info;
    }

    public List<RoomMap> getMap() {
        return map;
    }

    public String getNote() {
        return note;
    }

    public float getPrice_day() {
        return price_day;
    }

    public float getPrice_hour() {
        return price_hour;
    }

    public int getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    public RoomType getType() {
        return type;
    }

    public void setAccessible(int accessible) {
        this.accessible = accessible;
    }

    public void setAmenities(List<Amenity> amenities) {
        this.amenities = amenities;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLock_info(LockInfo lock_info) {
        this.lock_info = lock_info;
    }

    public void setMap(List<RoomMap> map) {
        this.map = map;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrice_day(float price_day) {
        this.price_day = price_day;
    }

    public void setPrice_hour(float price_hour) {
        this.price_hour = price_hour;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(RoomType type) {
        this.type = type;
    }


    /**
     * Title when set, otherwise label, which may itself be null.
     */
    @Override
    public String toString() {
        if (title != null) {
            return title;
        }
        return label;
    }


    /**
     * Callbacks for room results: onReceive gets the data, and error gets a code and a message.
     */
    public interface RoomInterface {
        interface ListOfRoom {
            void onReceive(List<Room> rooms);

            void error(String code, String error);
        }

        interface RoomInfo {
            void onReceive(Room room);

            void error(String code, String error);
        }

    }


}
