/*
 * Shows a grid of hero portraits, each with its points score. Each row comes from the given list
 * of HeroPointsEntry objects, and the list is used as passed in, not copied. Each item's height is
 * derived from the parent's measured width, so a row of five cards fills the width.
 */
package me.valmenix.counterpicker;

import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterHeroListEntry extends RecyclerView.Adapter<ViewHolderPortraitHorizontal> {

    protected MainActivity context;
    protected ArrayList<HeroPointsEntry> entries;

    public AdapterHeroListEntry(MainActivity context, ArrayList<HeroPointsEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public ViewHolderPortraitHorizontal onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.hero_portrait2, parent, false);
        // define height depending on parent width
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The cast to CardView only works while the portrait's grandparent in hero_portrait2 is a
        // CardView.
        ViewGroup outerMostParent = (ViewGroup) view.findViewById(R.id.iv_portrait).getParent().getParent();
        int cardElevation = (int) ((CardView) outerMostParent).getCardElevation();
        // Five columns are assumed and elevation padding is subtracted, then the result is
        // doubled. For example, width 1000 and elevation 4 give ((1004 / 5) - 8) * 2 = (200 - 8) *
        // 2 = 384 px.
        layoutParams.height = ((parent.getMeasuredWidth() + (cardElevation)) / 5  - (cardElevation*2)) * 2;
        return new ViewHolderPortraitHorizontal(view, this);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderPortraitHorizontal holder, int position) {
        Glide
                .with(context)
                .load(entries.get(position).getHero().getDrawableId())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder2).optionalCenterCrop())
                .into(holder.iv_portrait);
        // Locale.UK keeps a dot as the decimal separator on any device locale, so 3.456 shows as
        // "3.46".
        holder.tv_score.setText(String.format(Locale.UK, "%.2f", entries.get(position).getPoints()));
        holder.tv_score.setTextColor(Util.getColorFromScore(entries.get(position).getPoints()));
    }
}
