/*
 * Covers how heroes get onto and off the team of five slots: through the picker dialog opened from
 * the button or an empty slot, through its search box, and by direct calls to tryToPickhero. It
 * checks the refusals for a repeated hero and for a full team. It also checks removal by long tap,
 * which shifts later picks left and updates suggestions at once, and the hint shown on short taps
 * of a filled slot.
 */
package me.valmenix.counterpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamPickingTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Hero hero(String name) throws Exception {
        return activity.getHandlerHeroes().getHero(name);
    }

    /**
     * The picker is found in the framework fragment manager, unlike the info dialogs, which use
     * the support one. The looper is idled first so the show transaction has run.
     */
    private DialogHeroPicker openPicker() {
        ShadowLooper.idleMainLooper();
        DialogHeroPicker picker = (DialogHeroPicker) activity.getFragmentManager().findFragmentByTag("DialogHeroPicker");
        assertNotNull(picker);
        return picker;
    }

    @Test
    public void pickThroughThePickerFillsSlotGreysHeroAndRefreshesOnClose() throws Exception {
        activity.fab.performClick();
        DialogHeroPicker picker = openPicker();
        assertEquals(10, picker.recyclerHeroesList.getAdapter().getItemCount());

        // Tapping the second row picks Brine Witch, and its portrait gets a colour filter while
        // the picker stays open.
        picker.recyclerHeroesList.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[brinewitch]", activity.team1.heroes.toString());
        assertNotNull(((ViewHolderPortrait) picker.recyclerHeroesList.findViewHolderForLayoutPosition(1)).iv_portrait.getColorFilter());
        // While the picker is open, the suggestions stay stale: tab 2's list is still empty after
        // the pick.
        assertTrue(activity.handlerSuggestions.suggestions[2].entries.isEmpty());

        // Closing the picker triggers the refresh, which fills tab 2 and gives tab 0 three
        // entries.
        picker.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.handlerSuggestions.suggestions[2].entries.isEmpty());
        assertEquals(3, activity.suggestionsFragmentPagerAdapter.fragments[0].adapter.getCount());
    }

    @Test
    public void submittingAQueryWithOneMatchPicksIt() throws Exception {
        activity.team1.portraits.get(0).performClick();
        DialogHeroPicker picker = openPicker();
        // Submitting a query that matches exactly one hero picks that hero and clears the search
        // box for the next pick.
        picker.searchView.setQuery("ice", true);
        assertEquals("[frostherald]", activity.team1.heroes.toString());
        assertEquals("", picker.searchView.getQuery().toString());
    }

    @Test
    public void filterListsShortNamesThenNamesThenOldNames() {
        AdapterHeroPortrait adapter = new AdapterHeroPortrait(activity.getHandlerHeroes().getHeroes(), null, activity);
        adapter.filter("it");
        assertEquals("[irontusk, brinewitch]", adapter.entries.toString());
        // Matching ignores case, as the upper-case query shows, and an empty query brings back all
        // ten heroes.
        adapter.filter("ICE");
        assertEquals("[frostherald]", adapter.entries.toString());
        adapter.filter("");
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void secondPickOfAHeroAndSixthHeroAreRefused() throws Exception {
        assertTrue(activity.team1.tryToPickhero(hero("ashblade"), true));
        // A repeated hero is refused: the call returns false and shows a toast, and the team stays
        // at one hero.
        assertFalse(activity.team1.tryToPickhero(hero("ashblade"), true));
        assertEquals(activity.getString(R.string.hero_already_picked), ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"brinewitch", "cindermonk", "duskwarden", "emberfox"}) {
            assertTrue(activity.team1.tryToPickhero(hero(name), true));
        }
        // Once all five slots are full, a sixth pick is refused with its own toast, and the team
        // size stays 5.
        assertFalse(activity.team1.tryToPickhero(hero("galerider"), true));
        assertEquals(activity.getString(R.string.enemy_team_full), ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.team1.heroes.size());
    }

    @Test
    public void longTapRemovesAndShiftsShortTapHintsOnOddTaps() throws Exception {
        for (String name : new String[]{"ashblade", "cindermonk", "galerider"}) {
            activity.team1.tryToPickhero(hero(name), true);
        }
        // Long-tapping slot 0 removes Ash Blade and shifts the rest left. The suggestions are
        // recomputed at once, without idling the looper.
        activity.team1.portraits.get(0).performLongClick();
        assertEquals("[cindermonk, galerider]", activity.team1.heroes.toString());
        // Gale Rider now scores 1.5 (vs cindermonk) + 0 (itself); with Ash Blade it was 2.25.
        HeroPointsEntry best = activity.handlerSuggestions.suggestions[0].entries.get(0);
        assertEquals("galerider", best.getHero().getName());
        assertEquals(1.5f, best.getPoints(), 0.001f);

        // Short taps on a filled slot show the removal hint only on odd taps: the first and third
        // taps show it, while the second adds no toast.
        activity.team1.portraits.get(1).performClick();
        assertEquals(activity.getString(R.string.long_tap_to_remove), ShadowToast.getTextOfLatestToast());
        activity.team1.portraits.get(1).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        activity.team1.portraits.get(1).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void slotsOfAViewMadeAgainForTheSameFragmentRemoveHeroes() throws Exception {
        activity.team1.tryToPickhero(hero("ashblade"), true);
        // A view made again for the same fragment still wires its slots to that fragment's team,
        // so a long tap there removes the hero. performLongClick returning true shows the tap was
        // handled.
        View view = activity.team1.onCreateView(activity.getLayoutInflater(), null, null);
        assertTrue(view.findViewById(R.id.team_portrait0).performLongClick());
        assertTrue(activity.team1.heroes.isEmpty());
    }
}
