package com.galrerio.android.model;

import java.util.List;

/**
 * The organisation a building belongs to; its first image is the logo.
 */
public class Organization {
    private int id;
    private String title;
    private List<OrganizationImage> images;

    public Organization() {
    }

    public List<OrganizationImage> getImages() {
        return images;
    }
}
