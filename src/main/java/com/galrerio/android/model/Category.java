/*
 * Holds one category's id, title and organisation id, and has a no-argument constructor besides
 * the full one. CategoryInterface.ListOfCategory is the callback that receives either a loaded
 * list or an error code and message.
 */
package com.galrerio.android.model;

import java.util.List;

/**
 * Booking category as the category list returns it. The spinner shows toString, the title.
 */
public class Category {
    private int id;
    private String title;
    private int organization_id;

    public Category() {
    }

    public Category(int id, String title, int organization_id) {
        this.id = id;
        this.title = title;
        this.organization_id = organization_id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }

    public interface CategoryInterface {
        interface ListOfCategory {
            void onReceive(List<Category> categories);

            void error(String code, String error);
        }
    }
}
