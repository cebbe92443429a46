/*
 * Lists heroes as a horizontal strip of portraits for the hero picker dialog, with a search filter
 * and click-to-pick. The dialog's query text calls filter, which rebuilds the visible list from a
 * full copy. A click or a single-result submit passes the hero back to DialogHeroPicker. Heroes
 * already picked by team1 are drawn greyscale.
 */
package me.valmenix.counterpicker;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdapterHeroPortrait extends RecyclerView.Adapter<ViewHolderPortrait> {

    protected MainActivity context;
    protected ArrayList<Hero> entries;
    protected ArrayList<Hero> entriesCopy;
    protected DialogHeroPicker dialog;
    protected MyOnClickListener listener;
    private HashSet<Hero> alreadyAdded;
    RequestOptions requestOptions;
    /**
     * A single greyscale filter is built once for the class and shared by every portrait it tints.
     */
    private static ColorMatrixColorFilter CMCfilter;
    static {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        CMCfilter = new ColorMatrixColorFilter(cm);
    }

    public AdapterHeroPortrait(List<Hero> entries, DialogHeroPicker dialog, MainActivity context) {
        // The visible list is edited by filter, while entriesCopy stays the full list it is
        // rebuilt from.
        this.entries = new ArrayList<>(entries);
        this.entriesCopy = new ArrayList<>(entries);
        this.dialog = dialog;
        this.context = context;
        this.listener = new MyOnClickListener(this);
        requestOptions = new RequestOptions().placeholder(R.drawable.placeholder2);
        this.alreadyAdded = new HashSet<>();
    }

    @Override
    public ViewHolderPortrait onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.hero_portrait, parent, false);
        return new ViewHolderPortrait(view, this);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderPortrait holder, int position) {
        Glide
                .with(context)
                .load(entries.get(position).getDrawableId())
                .apply(requestOptions)
                .into(holder.iv_portrait);
        // The filter is cleared in the else branch because recycled holders may still carry the
        // grey tint from an earlier binding.
        if (context.team1.isHeroPicked(entries.get(position))) {
            holder.iv_portrait.setColorFilter(CMCfilter);
        } else {
            holder.iv_portrait.setColorFilter(null);
        }
    }

    /**
     * Matches are ranked by pass: short names first, then full name or name, then old names.
     * alreadyAdded keeps a hero found in an earlier pass from being added again. The query is
     * lowercased, but short and old names are compared exactly as stored. An empty query restores
     * the whole list.
     */
    public void filter(String s) {
        entries.clear();
        alreadyAdded.clear();
        if (s.isEmpty()) {
            entries.addAll(entriesCopy);
        } else {
            s = s.toLowerCase();
            for (Hero h : entriesCopy) {
                for (String shname : h.getShortNames()) {
                    if ((shname.contains(s))) {
                        entries.add(h);
                        alreadyAdded.add(h);
                        break;
                    }
                }
            }

            for (Hero h : entriesCopy) {
                if (alreadyAdded.contains(h)) continue;
                if ((h.getFullName().toLowerCase().contains(s)) || (h.getName().toLowerCase().contains(s))) {
                    entries.add(h);
                    alreadyAdded.add(h);
                }
            }

            for (Hero h : entriesCopy) {
                if (alreadyAdded.contains(h)) continue;
                for (String oldname : h.getOldNames()) {
                    if (oldname.contains(s)) {
                        entries.add(h);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Throws if the filtered list is empty, so it is only called after checking that exactly one
     * entry remains.
     */
    public void pickFirstEntry() {
        dialog.onHeroSelected(entries.get(0));
    }

    public interface ListenerHeroSelected {
        void onHeroSelected(Hero hero);
    }

    class MyOnClickListener implements View.OnClickListener {

        AdapterHeroPortrait ad;

        public MyOnClickListener(AdapterHeroPortrait adap) {
            ad = adap;
        }

        @Override
        public void onClick(View v) {
            // The position is looked up from the clicked view in the dialog's RecyclerView, so it
            // indexes the current filtered list.
            int position = ad.dialog.recyclerHeroesList.getChildLayoutPosition(v);
            ad.dialog.onHeroSelected(ad.entries.get(position));
            // The clicked item is rebound so its grey tint reflects whether the pick succeeded.
            ad.notifyItemChanged(position);
        }
    }


}
