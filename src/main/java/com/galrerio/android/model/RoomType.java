package com.galrerio.android.model;

/**
 * The room's type, of which the screen shows the title.
 */
public class RoomType {
    private int id;
    private String title;

    public RoomType() {
    }

    public String getTitle() {
        return title;
    }
}
