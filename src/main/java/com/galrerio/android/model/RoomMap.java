/*
 * Plain data holder for one map image of a room, linked by room_id, with URL, size, type and a
 * sort value; Room holds a list of these in its map field. Values are stored as given by the
 * constructor, setters or Gson, with no checks.
 */
package com.galrerio.android.model;

public class RoomMap {
    private int id;
    private int room_id;
    private String image_url;
    private String image_size;
    private String image_type;
    /**
     * Stored as given; nothing in this class orders maps by it.
     */
    private int sort;

    /**
     * Leaves ints at 0 and strings null until filled.
     */
    public RoomMap() {
    }

    public RoomMap(int id, int room_id, String image_url, String image_size, String image_type, int sort) {
        this.id = id;
        this.room_id = room_id;
        this.image_url = image_url;
        this.image_size = image_size;
        this.image_type = image_type;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_size() {
        return image_size;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    public String getImage_type() {
        return image_type;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
