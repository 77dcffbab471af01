/*
 * Holds a tile's label and drawable resource id, which RecyclerViewAdapter2 shows as text and
 * icon.
 */
package com.example.watchmanclients;

public class actions_setter {
    String name;
    int image;

    public actions_setter(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
