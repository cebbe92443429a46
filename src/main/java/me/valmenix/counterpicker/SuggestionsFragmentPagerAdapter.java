/*
 * Feeds four suggestion tabs to the pager and keeps its own array of them, so the activity can
 * reach each tab's adapter. getItem builds new fragments. instantiateItem handles both those and
 * fragments the FragmentManager restored, linking each to the activity, setting its column width
 * and adding an empty adapter where none exists.
 */
package me.valmenix.counterpicker;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SuggestionsFragmentPagerAdapter extends FragmentPagerAdapter {
    MainActivity context;
    ViewPager viewPager;
    SuggestionsFragment[] fragments;
    int columnsSize;


    public SuggestionsFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = (MainActivity) context;
        viewPager = this.context.viewPager;
        // The array length fixes the tab count at four through getCount.
        fragments = new SuggestionsFragment[4];
        // Read once per activity, which is why a settings change needs the activity recreated.
        columnsSize = Integer.valueOf(this.context.sharedPref.getString("pref_columnsSize", "55"));

    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The superclass returns a fragment the FragmentManager already holds when one exists,
        // skipping getItem, so all wiring happens here.
        SuggestionsFragment fragment = (SuggestionsFragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        fragments[position].setContext(context);
        Resources r = context.getResources();
        // Converts dp to pixels; 55 dp at a density of 2.0 gives 110 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnsSize, r.getDisplayMetrics());
        fragments[position].setColumnWidth((int) px);

        // Fragments recreated by the system after a restore come back without an adapter, since
        // the field is not saved.
        if (fragments[position].adapter == null) {
            fragments[position].setAdapter(new ArrayAdapterHeroPointsEntries(context, new ArrayList<HeroPointsEntry>()));
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {

        fragments[position] = SuggestionsFragment.newInstance(position, columnsSize);
        if (fragments[position].adapter == null) {
            fragments[position].setAdapter0(new ArrayAdapterHeroPointsEntries(context, new ArrayList<HeroPointsEntry>()));
        }
        return fragments[position];
    }

    public CharSequence getPageTitle(int position) {

        return context.handlerSuggestions.suggestions[position].categoryName;
    }
}
