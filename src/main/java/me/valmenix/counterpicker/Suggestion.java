/*
 * Holds one suggestion tab's category name and its scored hero entries.
 */
package me.valmenix.counterpicker;

import java.util.ArrayList;

public class Suggestion {
    ArrayList<HeroPointsEntry> entries;
    String categoryName;

    public Suggestion(ArrayList<HeroPointsEntry> entries, String categoryName) {
        this.entries = entries;
        this.categoryName = categoryName;
    }
}
