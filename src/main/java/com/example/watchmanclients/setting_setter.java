package com.example.watchmanclients;

public class setting_setter {
    String name;
    int image;

    public setting_setter(String name, int image) {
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
