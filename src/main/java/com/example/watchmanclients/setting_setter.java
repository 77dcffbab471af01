package com.example.watchmanclients;

// A settings row: a title and an icon, like a quick action
public class setting_setter extends actions_setter {

    public setting_setter(String name, int image) {
        super(name, image);
    }
}
