/*
 * Caches the portrait image and score text of one list row so binding needs no repeated lookups;
 * no click handling is set up here.
 */
package me.valmenix.counterpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderPortraitHorizontal extends RecyclerView.ViewHolder {
    public ImageView iv_portrait;
    public TextView tv_score;

    public ViewHolderPortraitHorizontal(View v, AdapterHeroListEntry adapter) {
        super(v);
        iv_portrait = v.findViewById(R.id.iv_portrait);
        tv_score = v.findViewById(R.id.tv_score);


    }


}
