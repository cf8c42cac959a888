/*
 * Holds a title string, set once in the constructor, as a Displayable item with no other data.
 */
package com.brarafen.whatson.data;

public class Header implements Displayable {
    private String title;

    public Header(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
