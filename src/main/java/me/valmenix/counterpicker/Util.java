/*
 * Provides helpers for the screen. An instance resolves resource ids by name through its activity.
 * Static methods merge scored hero lists, pick a color for a score, show toasts and show the legal
 * disclaimer.
 */
package me.valmenix.counterpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class Util {
    MainActivity context;

    public Util(MainActivity context) {
        this.context = context;
    }


    public int getResourceFromString(String resourceType, String resourceName) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }
    public static void log(Object o){
            Log.d("QQQ",o.toString());
    }

    /**
     * For each entry of arr2, its points are added to every arr1 entry with an equal hero, and
     * entry2 itself is appended if none matched. arr1 is changed in place and returned; [A:3]
     * merged with [A:2, B:1] gives [A:5, B:1].
     */
    public static ArrayList<HeroPointsEntry> mergeHeroPointsEntries(ArrayList<HeroPointsEntry> arr1, ArrayList<HeroPointsEntry> arr2) {
        boolean added = false;
        for (HeroPointsEntry entry2 : arr2) {
            added=false;
            for (HeroPointsEntry entry1 : arr1) {
                if (entry2.getHero().equals(entry1.getHero())) {
                    entry1.setPoints(entry1.getPoints() + entry2.getPoints());
                    added = true;
                }
            }
          if(!added)arr1.add(entry2);
        }
        return arr1;
    }


    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps scores to colors: above 5 magenta, above 2 up to 5 green, 0 to 2 yellow, negative red,
     * null or NaN gray; 2.0 is yellow and 2.5 is green.
     */
    public static int getColorFromScore(Float score) {
        if (score == null) return Color.GRAY;
        if (score > 5) return Color.MAGENTA;
        if (score > 2) return Color.GREEN;
        if (score >= 0) return Color.YELLOW;
        if (score < 0) return Color.RED;
        return Color.GRAY;
    }

    public static void showLegalDisclaimer(Context context,DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.disclaimer_title))
                .setMessage(Html.fromHtml(context.getString(R.string.disclaimer_text)))

                .setPositiveButton("OK", onClickListener);

        AlertDialog dialog = builder.create();

        dialog.show();

    }


}
