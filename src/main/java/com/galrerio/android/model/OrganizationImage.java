/*
 * Plain data holder for one image of an organization, linked by organization_id, with URL, size
 * and type strings. Unlike Image and RoomMap, it has no sort value. It is filled by the
 * five-argument constructor, by setters, or by Gson through field names matching JSON keys.
 */
package com.galrerio.android.model;

public class OrganizationImage {
    private int id;
    private int organization_id;
    private String image_url;
    private String image_size;
    private String image_type;

    /**
     * Leaves ids at 0 and strings null until filled.
     */
    public OrganizationImage() {
    }

    public OrganizationImage(int id,
                             int organization_id,
                             String image_url,
                             String image_size,
                             String image_type) {
        this.id = id;
        this.organization_id = organization_id;
        this.image_url = image_url;
        this.image_size = image_size;
        this.image_type = image_type;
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

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }
}
