/*
 * Represents a person with an id, a name, a label and avatar text, and plugs into the
 * materialchips chip widget through ChipInterface. Identity rests on the id alone: getId returns
 * it boxed as Object for the interface, and equals and hashCode both use it.
 * ResponseParser.parseEvents fills only id, label and sometimes avatar, so name is often null and
 * toString falls back to label.
 */
package com.galrerio.android.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.List;

public class User implements ChipInterface {
    private int id;
    private String name;
    private String label;
    private String avatar;


    public User() {
    }

    public User(int id, String name, String label, String avatar) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.avatar = avatar;
    }

    /**
     * getId returns a boxed Integer, so equals compares values, not references; users with the
     * same id are equal whatever their names.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }


    /**
     * The avatar string is not turned into an image; this and getAvatarUri always return null, as
     * does getInfo.
     */
    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Name first, then label, then an empty string, so the result is never null.
     */
    @Override
    public String toString() {
        if (name != null) {
            return name;
        }
        if (label != null) {
            return label;
        }
        return "";
    }


    /**
     * Callbacks for user results: onReceive gets the data, and error gets a code and a message.
     */
    public interface UserInterface {

        interface ListOfUser {
            void onReceive(List<User> users);

            void error(String code, String error);
        }

        interface UserInfo {
            void onReceive(User user);

            void error(String code, String error);
        }
    }

}
