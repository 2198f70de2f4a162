// Stand-in for material-chips' obfuscated Chip: a chip added by id, icon, label and info.
package com.pchmn.materialchips.b;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class a implements b_2 {
    private final Object id;
    private final Drawable avatarDrawable;
    private final String label;
    private final String info;

    public a(Object id, Drawable avatarDrawable, String label, String info) {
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
