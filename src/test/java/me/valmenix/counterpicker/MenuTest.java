/*
 * Drives each entry of the main screen's popup menu (reset, help, rate and settings) on an
 * activity that already has two picked heroes. The choose helper opens the menu from its button,
 * fires the item by id and drains the main looper, so each test asserts only after the menu's
 * effects have settled. The settings test runs the full round trip: into SettingsActivity, then
 * back into a recreated main screen.
 */
package me.valmenix.counterpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startWithTwoPicks() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The team order, galerider then ashblade, is what the settings test expects to survive
        // recreation.
        activity.team1.tryToPickhero(activity.getHandlerHeroes().getHero("galerider"), true);
        activity.team1.tryToPickhero(activity.getHandlerHeroes().getHero("ashblade"), true);
    }

    private void choose(int itemId) {
        activity.ib_menu.performClick();
        activity.popupMenu.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetEmptiesTeamAndTabs() {
        choose(R.id.reset);
        assertTrue(activity.team1.heroes.isEmpty());
        // Every tab must be empty, not only the first, so reset has to clear all four role lists.
        for (SuggestionsFragment fragment : activity.suggestionsFragmentPagerAdapter.fragments) {
            assertTrue(fragment.adapter.isEmpty());
        }
    }

    @Test
    public void helpShowsTheHelpDialog() {
        choose(R.id.help);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("+ or an empty slot"));
    }

    @Test
    public void rateOpensTheStorePage() {
        choose(R.id.rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=me.valmenix.counterpicker", intent.getDataString());
    }

    @Test
    public void changedSettingRecreatesWithNewColumnsAndKeepsTheTeam() {
        choose(R.id.settings);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        // The result stays cancelled until a preference changes. Setting the column size below
        // fires the change listener, which switches the result to RESULT_OK with the extra.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        ((ListPreference) settings.findPreference("pref_columnsSize")).setValue("70");
        settings.finish();

        // The settings result is handed to the main screen explicitly, and idling the looper lets
        // the recreation it triggers complete.
        shadowOf(activity).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ShadowLooper.idleMainLooper();
        // After recreation, controller.get() returns the new instance, not the one held in the
        // activity field.
        MainActivity recreated = controller.get();
        // The preference value is taken as dp, so the expected pixel width is 70 times the
        // density, truncated by the cast: at density 1.5 that gives 105.
        int width = (int) (70 * recreated.getResources().getDisplayMetrics().density);
        assertEquals(width, recreated.suggestionsFragmentPagerAdapter.fragments[0].gv_suggestions.getRequestedColumnWidth());
        // Recreation must keep both picks in their order, and tab 0 still lists three heroes.
        assertEquals("[galerider, ashblade]", recreated.team1.heroes.toString());
        assertEquals(3, recreated.suggestionsFragmentPagerAdapter.fragments[0].adapter.getCount());
    }
}
