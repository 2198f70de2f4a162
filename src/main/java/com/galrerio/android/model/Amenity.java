/*
 * Plain data holder for one amenity record tied to a room by room_id, with its own id, an
 * amenity_id, a title and two timestamp strings. It is filled by the full constructor, by setters,
 * or by Gson, which matches the underscore field names to JSON keys of the same spelling. No value
 * is checked.
 */
package com.galrerio.android.model;

public class Amenity {
    private int id;
    private int room_id;
    private int amenity_id;
    private String created_at;
    private String updated_at;
    private String title;

    /**
     * Leaves every int at 0 and every string null until Gson or the setters fill them.
     */
    public Amenity() {
    }

    public Amenity(int id,
                   int room_id,
                   int amenity_id,
                   String created_at,
                   String updated_at,
                   String title) {
        this.id = id;
        this.room_id = room_id;
        this.amenity_id = amenity_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.title = title;
    }

    public int getAmenity_id() {
        return amenity_id;
    }

    public void setAmenity_id(int amenity_id) {
        this.amenity_id = amenity_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Gives only the title, and null when it is unset, so string concatenation shows "null".
     */
    @Override
    public String toString() {
        return title;
    }
}
