/*
 * Caches the portrait image of one item view and sends clicks on that whole view to the adapter's
 * shared listener, read once at construction.
 */
package me.valmenix.counterpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ViewHolderPortrait extends RecyclerView.ViewHolder {
    public ImageView iv_portrait;

    public ViewHolderPortrait(View v, AdapterHeroPortrait adapter) {
        super(v);


        iv_portrait = v.findViewById(R.id.iv_portrait);
        v.setOnClickListener(adapter.listener);


    }


}
