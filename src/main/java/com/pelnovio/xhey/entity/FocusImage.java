/*
 * Holds one banner's image URL and title. The title can be read but has no setter here.
 */
package com.pelnovio.xhey.entity;

/**
 * A banner of the home screen.
 */
public class FocusImage {

    private String imageurl;
    private String title;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }
}
