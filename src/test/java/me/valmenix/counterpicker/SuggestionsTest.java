/*
 * Checks the suggestion tabs and the dialogs opened from them, using a team of Ash Blade and
 * Cinder Monk picked in setup. Each tab lists heroes of one role with their counter points summed
 * over the team. Tapping a cell opens the hero info dialog, and its button opens the matchups
 * dialog. The last tests cover the helpers behind these screens: merging point lists, ordering
 * entries and mapping a score to a text colour.
 */
package me.valmenix.counterpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    private MainActivity activity;

    @Before
    public void startWithTwoPicks() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.team1.tryToPickhero(activity.getHandlerHeroes().getHero("ashblade"), true);
        activity.team1.tryToPickhero(activity.getHandlerHeroes().getHero("cindermonk"), true);
        // Idling runs the work the picks posted, so the tab adapters and grids are current before
        // any test reads them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Renders a tab as name=points pairs in adapter order, so one string checks both the scores
     * and the ranking.
     */
    private String tab(int pos) {
        StringBuilder sb = new StringBuilder();
        for (HeroPointsEntry e : activity.suggestionsFragmentPagerAdapter.fragments[pos].adapter.entries) {
            sb.append(e.getHero().getName()).append('=').append(e.getPoints()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void tabsListEachRoleBySummedCountersHighestFirst() {
        // emberfox: 6 (vs ashblade) - 3 (vs cindermonk); galerider: 0.75 + 1.5; ashblade: 0 - 2.25.
        assertEquals("emberfox=3.0 galerider=2.25 ashblade=-2.25", tab(0));
        // Ember Fox appears in both tab 0 and tab 1 with the same total, so one hero can sit in
        // more than one role tab. Moss Golem at -3.75 shows that negative totals stay in the list.
        assertEquals("emberfox=3.0 cindermonk=1.5 mossgolem=-3.75", tab(1));

        GridView grid = activity.suggestionsFragmentPagerAdapter.fragments[0].gv_suggestions;
        View first = grid.getChildAt(0);
        TextView score = first.findViewById(R.id.tv_score);
        // Scores are shown with two decimals, and 3.00 falls in the green band checked at the end
        // of this class.
        assertEquals("3.00", score.getText().toString());
        assertEquals(Color.GREEN, score.getCurrentTextColor());
        // The third cell is Ash Blade, a hero already on the team. It carries a colour filter,
        // while the first cell, Ember Fox, has none.
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_portrait)).getColorFilter());
        assertNull(((ImageView) first.findViewById(R.id.iv_portrait)).getColorFilter());
    }

    private DialogHeroInfo openInfoFromFirstCarry() {
        // Taps the first cell of tab 0, Ember Fox, then idles so the dialog transaction commits
        // before the lookup by tag.
        activity.suggestionsFragmentPagerAdapter.fragments[0].gv_suggestions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return (DialogHeroInfo) activity.getSupportFragmentManager().findFragmentByTag("DialogHeroInfo");
    }

    @Test
    public void heroInfoShowsScoresAndStarKeepsFavourite() {
        DialogHeroInfo info = openInfoFromFirstCarry();
        assertEquals("EMBER FOX", info.tv_name.getText().toString());
        // The info slots follow team order: 6.00 against Ash Blade and -3.00 against Cinder Monk,
        // the same figures that sum to 3.0 in tab 0.
        assertEquals("6.00", info.textViews1[0].getText().toString());
        assertEquals("-3.00", info.textViews1[1].getText().toString());
        // With two heroes picked, slot 1 is shown and slot 2 is hidden. Slot 2 keeps its space,
        // since it is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, info.portraits1[1].getVisibility());
        assertEquals(View.INVISIBLE, info.portraits1[2].getVisibility());

        info.iv_star.performClick();
        ShadowLooper.idleMainLooper();
        // The star also shows on Ember Fox's cell in tab 1, not only in the tab where the dialog
        // was opened.
        View star = activity.suggestionsFragmentPagerAdapter.fragments[1].gv_suggestions.getChildAt(0).findViewById(R.id.iv_star);
        assertEquals(View.VISIBLE, star.getVisibility());

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh launch reads the favourite back: the fifth hero in the loaded list, which this
        // test takes to be Ember Fox, stays marked, so the flag outlives the activity.
        assertTrue(restarted.getHandlerHeroes().getHeroes().get(4).isFavorite());
    }

    @Test
    public void matchupsListFlippedPointsAndReverseOnTap() {
        DialogHeroInfo info = openInfoFromFirstCarry();
        info.button_matchups.performClick();
        ShadowLooper.idleMainLooper();
        DialogMatchups matchups = (DialogMatchups) activity.getSupportFragmentManager().findFragmentByTag("DialogMatchups");
        assertEquals("EMBER FOX matchups", matchups.tv_heroname_matchups.getText().toString());
        // The matchups list covers all ten heroes and opens in ascending order, with the lowest
        // points, -5.25, first.
        assertEquals(10, matchups.adapter.getItemCount());
        assertEquals(-5.25f, matchups.adapter.entries.get(0).getPoints(), 0.001f);
        assertEquals(activity.getString(R.string.order_ascending), matchups.tv_order.getText().toString());

        // The arrow reverses the list to descending, putting jadeoracle at 3 first. Tapping the
        // order label changes the order again and brings duskwarden to the top, so both controls
        // toggle the same order.
        matchups.arrow.performClick();
        assertEquals("jadeoracle", matchups.adapter.entries.get(0).getHero().getName());
        assertEquals(3f, matchups.adapter.entries.get(0).getPoints(), 0.001f);
        assertEquals(activity.getString(R.string.order_descending), matchups.tv_order.getText().toString());
        matchups.tv_order.performClick();
        assertEquals("duskwarden", matchups.adapter.entries.get(0).getHero().getName());
    }

    @Test
    public void missingPairShowsNotAvailableInGrey() throws Exception {
        // c_ashblade has no value for brinewitch.
        HandlerHeroes handler = activity.getHandlerHeroes();
        // Returning null here rather than 0 is what lets the info dialog tell a missing pair from
        // a real zero.
        assertNull(handler.getCounterPointsForOneTarget(handler.getHero("brinewitch"), handler.getHero("ashblade")));
        // Ash Blade has no entry against itself; like the tab, that counts 0 and -2.25 vs Cinder Monk.
        assertEquals(-2.25f, handler.getCounterPointsForOneTargetVsTeam(handler.getHero("ashblade"), activity.team1.heroes), 0.001f);
        // For the missing pair, the info dialog shows the not-available text in the grey that
        // getColorFromScore gives for null.
        activity.showHeroInfoDialog(handler.getHero("brinewitch"));
        ShadowLooper.idleMainLooper();
        DialogHeroInfo info = (DialogHeroInfo) activity.getSupportFragmentManager().findFragmentByTag("DialogHeroInfo");
        assertEquals(activity.getString(R.string.score_na), info.textViews1[0].getText().toString());
        assertEquals(Color.GRAY, info.textViews1[0].getCurrentTextColor());
    }

    @Test
    public void mergeAddsPointsOfTheSameHeroAndAppendsTheRest() throws Exception {
        Hero a = activity.getHandlerHeroes().getHero("ashblade");
        Hero b = activity.getHandlerHeroes().getHero("brinewitch");
        ArrayList<HeroPointsEntry> arr1 = new ArrayList<>();
        arr1.add(new HeroPointsEntry(a, 2f));
        ArrayList<HeroPointsEntry> arr2 = new ArrayList<>();
        arr2.add(new HeroPointsEntry(a, 3f));
        arr2.add(new HeroPointsEntry(b, 1f));
        // Merging changes arr1 in place. Ash Blade's 2 and 3 add up to 5, and Brine Witch, which
        // is absent from arr1, is appended after the existing entries.
        Util.mergeHeroPointsEntries(arr1, arr2);
        assertEquals("[HeroPointsEntry{hero=ashblade, points=5.0}, HeroPointsEntry{hero=brinewitch, points=1.0}]", arr1.toString());
    }

    @Test
    public void equalPointsCompareEqualAndHigherPointsSortFirst() throws Exception {
        HeroPointsEntry a = new HeroPointsEntry(activity.getHandlerHeroes().getHero("ashblade"), 0f);
        HeroPointsEntry b = new HeroPointsEntry(activity.getHandlerHeroes().getHero("brinewitch"), 0f);
        // compareTo looks only at points, so two different heroes with equal points compare as 0.
        assertEquals(0, a.compareTo(b));
        assertEquals(0, a.compareTo(a));
        b.setPoints(1f);
        // Higher points compare as smaller, so a natural-order sort puts the best score first, as
        // the tabs show.
        assertTrue(b.compareTo(a) < 0);
        assertTrue(a.compareTo(b) > 0);
    }

    @Test
    public void colourBandsSplitAtZeroTwoAndFive() {
        // The colour bands: above 5 is magenta, exactly 5 is green, 2 and 0 are yellow, anything
        // below 0 is red, and a null score is grey. The 3.00 in the tab test also showed green.
        assertEquals(Color.MAGENTA, Util.getColorFromScore(5.01f));
        assertEquals(Color.GREEN, Util.getColorFromScore(5f));
        assertEquals(Color.YELLOW, Util.getColorFromScore(2f));
        assertEquals(Color.YELLOW, Util.getColorFromScore(0f));
        assertEquals(Color.RED, Util.getColorFromScore(-0.01f));
        assertEquals(Color.GRAY, Util.getColorFromScore(null));
    }
}
