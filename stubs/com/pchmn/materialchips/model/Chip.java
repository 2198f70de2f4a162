// Stand-in for material-chips' Chip: a chip added by id, icon, label and info.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Holds the id, avatar drawable, label and info it was built with; the avatar URI stays null.
 */
public class Chip implements ChipInterface {
    private final Object id;
    private final Drawable avatarDrawable;
    private final String label;
    private final String info;

    public Chip(Object id, Drawable avatarDrawable, String label, String info) {
        this.id = id;
        this.avatarDrawable = avatarDrawable;
        this.label = label;
        this.info = info;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return avatarDrawable;
    }
}
