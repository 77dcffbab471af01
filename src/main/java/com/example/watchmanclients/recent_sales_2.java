/*
 * Holds one transaction-history row for RecyclerViewAdapter5: date, title and name as text, image
 * as a drawable resource id, and amount as an int.
 */
package com.example.watchmanclients;

public class recent_sales_2 {
    String date;
    String title;
    String name;
    int image;
    /**
     * Whole amounts only; RecyclerViewAdapter5 converts it to text before display.
     */
    int amount;

    public recent_sales_2(String date, String title, String name, int image, int amount) {
        this.date = date;
        this.title = title;
        this.name = name;
        this.image = image;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getAmount() {
        return amount;
    }
}
