/*
 * Fills a list view with hero score rows, reusing views through a tag that holds the view holder
 * and the row's hero. Each call to getView greys out heroes picked by team1, colours the score by
 * its range, loads the portrait and shows a star for favourites. Clicking a row reads the hero
 * from the tag and opens MainActivity's hero info dialog.
 */
package me.valmenix.counterpicker;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

public class ArrayAdapterHeroPointsEntries extends ArrayAdapter<HeroPointsEntry> {

    MainActivity context;
    ArrayList<HeroPointsEntry> entries;
    /**
     * This greyscale filter is shared by all instances and is built once in the static block
     * below.
     */
    static ColorMatrixColorFilter CMCfilter;
    private RequestOptions requestOptions;
    private RequestOptions requestOptions2;
    MyOnClickListener2 listener;

    static {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        CMCfilter = new ColorMatrixColorFilter(cm);
    }

    public ArrayAdapterHeroPointsEntries(MainActivity context, ArrayList<HeroPointsEntry> entries) {
        super(context, R.layout.hero_portrait2, entries);
        this.context = context;
        this.entries = entries;
        listener = new MyOnClickListener2(this);
        requestOptions = new RequestOptions().placeholder(R.drawable.placeholder2).fitCenter();
        requestOptions2 = new RequestOptions().placeholder(R.drawable.placeholder2).fitCenter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // obtain or re-use views to draw them
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_portrait2, null);
            holder = new ViewHolder();
            holder.portrait = convertView.findViewById(R.id.iv_portrait);
            holder.score = convertView.findViewById(R.id.tv_score);
            holder.star = convertView.findViewById(R.id.iv_star);
            // The tag is set only when the view is new, and its hero field is overwritten on every
            // bind below.
            convertView.setTag(new MyTag(holder, entries.get(position).getHero()));
        } else {
            // A recycled view already holds its ViewHolder in the tag, so no findViewById calls
            // are repeated.
            holder = ((MyTag) convertView.getTag()).holder;
        }

        // decide whether to de-saturate picked heroes
        if (context.team1.isHeroPicked(entries.get(position).getHero())) {
            holder.portrait.setColorFilter(CMCfilter);
        } else {
            holder.portrait.setColorFilter(null);
        }

        // update views showing actual points
        colorTextViewBasedOnScore(entries.get(position).getPoints(), holder.score);
        Glide
                .with(context)
                .load(entries.get(position).getHero().getDrawableId())
                .apply(requestOptions)
                .into(holder.portrait);
        holder.score.setText(String.format(Locale.UK, "%.2f", entries.get(position).getPoints()));
        // One listener is shared by all rows and reads the hero from the clicked view's tag. The
        // tag's hero is refreshed next so a reused view opens the right hero.
        convertView.setOnClickListener(listener);
        ((MyTag) convertView.getTag()).hero = entries.get(position).getHero();

        // show favorite hero
        if (entries.get(position).getHero().isFavorite()) {
            holder.star.setVisibility(View.VISIBLE);
        } else {
            holder.star.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Scores above 5 are magenta, above 2 up to 5 green, 0 to 2 yellow, and below 0 red. For
     * example, 3.0 is green and exactly 2.0 is yellow. NaN matches no branch, so the previous
     * colour stays.
     */
    private void colorTextViewBasedOnScore(float score, TextView score1) {
        if (score > 5) {
            score1.setTextColor(Color.MAGENTA);
        } else if (score > 2) {
            score1.setTextColor(Color.GREEN);
        } else if (score >= 0) {
            score1.setTextColor(Color.YELLOW);
        } else if (score < 0) {
            score1.setTextColor(Color.RED);
        }
    }

    class ViewHolder {
        ImageView portrait;
        ImageView overlay;
        TextView score;
        ImageView star;
    }

    private class MyTag {
        public MyTag(ViewHolder h, Hero hero) {
            holder = h;
            this.hero = hero;
        }

        ViewHolder holder;
        Hero hero;
    }

    private class MyOnClickListener2 implements View.OnClickListener {

        ArrayAdapterHeroPointsEntries ad;

        public MyOnClickListener2(ArrayAdapterHeroPointsEntries adap) {
            ad = adap;
        }

        @Override
        public void onClick(View v) {
            // The tag's hero was set during the last bind of this view, so it matches the row that
            // was clicked.
            MyTag tag = (MyTag) v.getTag();
            context.showHeroInfoDialog(tag.hero);
        }
    }

}
