/*
 * Data holder for a building: its title, floor count, address and note, plus its organization.
 * Room carries it in its building field. It is filled by the constructor, by setters, or by Gson
 * through field names that match JSON keys. The organization is held both as an id and as a nested
 * Organization object, and the two are set independently.
 */
package com.galrerio.android.model;

public class Building {
    private int id;
    private String title;
    private int floor_count;
    private String address;
    private String note;
    /**
     * organization_id and organization are separate fields; changing one through its setter never
     * updates the other, so the two can disagree.
     */
    private int organization_id;
    private Organization organization;

    /**
     * Leaves counts and ids at 0 and references null until filled.
     */
    public Building() {
    }

    public Building(int id,
                    String title,
                    int floor_count,
                    String address,
                    String note,
                    int organization_id,
                    Organization organization) {
        this.id = id;
        this.title = title;
        this.floor_count = floor_count;
        this.address = address;
        this.note = note;
        this.organization_id = organization_id;
        this.organization = organization;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getFloor_count() {
        return floor_count;
    }

    public void setFloor_count(int floor_count) {
        this.floor_count = floor_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the title alone, null when unset.
     */
    @Override
    public String toString() {
        return title;
    }
}
