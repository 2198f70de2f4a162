/*
 * Plain data holder for one image tied to a room by room_id. It holds the image's URL, size and
 * type text, a sort value and two timestamp strings. The fields are spelled like the JSON keys so
 * Gson can fill them, and the full constructor sets all eight fields in one call. No value is
 * checked or converted.
 */
package com.galrerio.android.model;

public class Image {
    private int id;
    private int room_id;
    private String image_url;
    private String image_size;
    private String image_type;
    /**
     * Stored as given; nothing in this class orders images by it.
     */
    private int sort;
    /**
     * created_at and updated_at stay raw strings; unlike Event and LockInfo, this class parses no
     * dates.
     */
    private String created_at;
    private String updated_at;

    /**
     * Leaves ints at 0 and strings null until Gson or the setters fill them.
     */
    public Image() {
    }

    public Image(int id,
                 int room_id,
                 String image_url,
                 String image_size,
                 String image_type,
                 int sort,
                 String created_at,
                 String updated_at) {
        this.id = id;
        this.room_id = room_id;
        this.image_url = image_url;
        this.image_size = image_size;
        this.image_type = image_type;
        this.sort = sort;
        this.created_at = created_at;
        this.updated_at = updated_at;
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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
