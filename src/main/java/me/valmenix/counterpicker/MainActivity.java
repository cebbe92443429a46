/*
 * Runs the counter-pick screen: the enemy team strip (team1), a four-tab pager of suggestion
 * grids, a floating button that opens the hero picker and a popup menu for rating, settings, reset
 * and help. Each change to the team ends in refreshSuggestions, which asks handlerHeroes for
 * counters to team1.heroes and hands them to handlerSuggestions. The tabs then redraw through the
 * pager adapter's fragments array. Favorite flags live in their own preference file, keyed by hero
 * name. Across recreation the team is stored as positions in handlerHeroes.getHeroes() and rebuilt
 * from them.
 */
package me.valmenix.counterpicker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    protected Util util;

    /**
     * Enemy team fragment from the layout; its heroes list is the draft state that suggestions,
     * saving and the info dialog all read.
     */
    protected TeamFragment team1;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected SharedPreferences sharedPref;
    protected SharedPreferences favoriteHeroesPref;


    protected SuggestionsFragmentPagerAdapter suggestionsFragmentPagerAdapter;
    protected HandlerHeroes handlerHeroes;

    protected HandlerSuggestions handlerSuggestions;
    protected FloatingActionButton fab;
    protected ImageButton ib_menu;

    PopupMenu popupMenu;
    protected AdView mAdView;
    boolean restoringState = false;

    /**
     * Request code for the settings screen; a matching OK result whose extra "result" is true
     * recreates this activity.
     */
    static int REQUREST_CODE_SHOULD_RESTART_ACTIVITY = 1;

    /**
     * Shared filter that turns drawables grey, because a color matrix with saturation 0 drops all
     * color.
     */
    static ColorMatrixColorFilter CMCfilter;

    static {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        CMCfilter = new ColorMatrixColorFilter(cm);
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, XML defaults are written only if they were never applied, so
        // settings such as pref_columnsSize have values before they are read below.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        if (savedInstanceState != null) restoringState = true;

        MobileAds.initialize(this, getAppId());

        setContentView(R.layout.activity_main);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.hide();

        util = new Util(this);
        favoriteHeroesPref = getSharedPreferences(getString(R.string.preference_favorite_heroes_key), Context.MODE_PRIVATE);
        // If the hero data fails to load, the exception is only printed and handlerHeroes stays
        // null.
        try {
            handlerHeroes = new HandlerHeroes(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        team1 = (TeamFragment) getSupportFragmentManager().findFragmentById(R.id.fr_team1);
        tabLayout = findViewById(R.id.tl_tabs);

        viewPager = findViewById(R.id.vp_pager);
        // A limit of 4 on a four-tab pager keeps every tab's fragment instantiated rather than
        // destroyed when scrolled away.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(100);
        // Without clipping to padding, pages can draw into the padded edge while swiping.
        viewPager.setClipToPadding(false);

        viewPager.setPadding(5, 0, 5, 0);

        // Must exist before setupWithViewPager, because the tab titles come from
        // handlerSuggestions.suggestions through getPageTitle.
        handlerSuggestions = new HandlerSuggestions(this);
        // The adapter constructor reads this activity's viewPager and sharedPref, so both are
        // assigned above.
        suggestionsFragmentPagerAdapter = new SuggestionsFragmentPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(suggestionsFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        ib_menu = findViewById(R.id.ib_menu);
        ib_menu.setOnClickListener(this);

        mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);


        // Built once, anchored to the menu button and reused by showPopupMenu.
        popupMenu = new PopupMenu(this, ib_menu);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.rate:
                        rateApp();
                        break;
                    case R.id.settings:
                        startSettingsActivity();
                        break;
                    case R.id.reset:
                        resetDraft();
                        break;
                    case R.id.help:
                        showHelpDialog();
                        break;
                }
                // Reports every click as handled, including ids with no case.
                return true;
            }
        });
        showLegalDisclaimerIfNeeded();

    }

    private String getAppId() {
        return new StringBuilder().append("ca-app-pub-").append("00").append("00000000000000").
                append("~").append("0000000000").toString();
    }

    /**
     * The disclaimer appears on each launch until its OK button runs once; only that listener sets
     * "dismissed" in the separate disclaimer preference file.
     */
    private void showLegalDisclaimerIfNeeded() {
        SharedPreferences disclaimerPrefs = getSharedPreferences(getString(R.string.preference_legal_disclaimer), Context.MODE_PRIVATE);
        boolean isDismissed = disclaimerPrefs.getBoolean("dismissed", false);
        if (isDismissed) return;
        Util.showLegalDisclaimer(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onLegalDisclaimedDismissed();
            }
        });

    }

    private void onLegalDisclaimedDismissed() {
        SharedPreferences disclaimerPrefs = getSharedPreferences(getString(R.string.preference_legal_disclaimer), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = disclaimerPrefs.edit();
        editor.putBoolean("dismissed", true);
        editor.apply();
    }

    private void rateApp() {
        // The market: scheme opens the app's store listing in an installed store app.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=me.valmenix.counterpicker")));
    }

    private void showHelpDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.help_dialog_title))
                .setMessage(Html.fromHtml(this.getString(R.string.help_dialog_text_html)))
                .setPositiveButton(this.getString(R.string.help_dialog_button_ok), new DialogInterface.OnClickListener() {
                    // Left empty; the positive button closes the dialog on its own.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Redraws every suggestion tab's grid without recomputing the suggestions.
     */
    protected void notifySuggestionsDataSetChanged() {
        for (SuggestionsFragment fr : suggestionsFragmentPagerAdapter.fragments
                ) {
            fr.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the in-memory flag and persists it under the hero's name; apply() writes in the
     * background.
     */
    protected void setHeroFavorite(Hero hero, boolean favorite) {
        hero.setFavorite(favorite);
        SharedPreferences.Editor editor = favoriteHeroesPref.edit();
        editor.putBoolean(hero.getName(), favorite);
        editor.apply();
    }

    /**
     * Heroes never stored read as not favorite.
     */
    protected boolean isHeroInitiallyFavorite(String name) {
        return favoriteHeroesPref.getBoolean(name, false);
    }


    public void onClick(View v) {
        if (v == fab) showHeroPickerDialog();
        else if (v == ib_menu) showPopupMenu();
    }

    protected void showPopupMenu() {
        popupMenu.show();

    }

    protected void resetDraft() {
        // A fresh empty list replaces the old one; updatePortraits then shows placeholders in all
        // five slots before the suggestions are recomputed.
        team1.heroes = new ArrayList<>();
        team1.updatePortraits();
        refreshSuggestions(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUREST_CODE_SHOULD_RESTART_ACTIVITY) {

            // The pager adapter reads the column size only in its constructor, so recreating is
            // how changed settings reach the suggestion grids.
            if (resultCode == Activity.RESULT_OK && data.getExtras().getBoolean("result")) {
                this.recreate();
            }
        }
    }

    protected void startSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, REQUREST_CODE_SHOULD_RESTART_ACTIVITY);

    }

    protected void showHeroPickerDialog() {
        DialogHeroPicker dialogHeroPicker = new DialogHeroPicker();
        dialogHeroPicker.show(getFragmentManager(), "DialogHeroPicker");
    }

    public HandlerHeroes getHandlerHeroes() {
        return handlerHeroes;
    }

    protected void refreshSuggestions(boolean animate) {
        // Full pipeline: the current team's counters go from handlerHeroes to handlerSuggestions,
        // which updates the tabs, animated if requested.
        handlerSuggestions.updateHeroSet(handlerHeroes.getCountersForTeam(team1.heroes), animate);
    }

    public void showHeroInfoDialog(Hero hero) {
        DialogHeroInfo dialogHeroInfo = new DialogHeroInfo();
        Bundle bundle = new Bundle();
        bundle.putString("heroname", hero.getName());
        ArrayList<Integer> team1ids = new ArrayList<>();
        for (Hero h : team1.heroes
                ) {
            // The team is passed as positions in the full hero list, the same encoding used for
            // saved instance state.
            team1ids.add(handlerHeroes.getHeroes().indexOf(h));
        }
        bundle.putIntegerArrayList("team1", team1ids);
        dialogHeroInfo.setArguments(bundle);
        dialogHeroInfo.show(getSupportFragmentManager(), "DialogHeroInfo");


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the team as positions; for a hero list [A, B, C] and a team [A, C] the saved list
        // is [0, 2].
        ArrayList<Integer> team1ids = new ArrayList<>();
        for (Hero h : team1.heroes
                ) {
            team1ids.add(handlerHeroes.getHeroes().indexOf(h));
        }
        outState.putIntegerArrayList("team1", team1ids);


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<Integer> team1ids = savedInstanceState.getIntegerArrayList("team1");
        if (team1ids != null) {
            for (int id : team1ids) {
                // Each saved position is looked up in the same hero list and appended to
                // team1.heroes.
                team1.heroes.add(handlerHeroes.getHeroes().get(id));
            }
            team1.updatePortraits();
        }
        // Recomputes without animation, and runs even when no team was saved.
        refreshSuggestions(false);
    }
}
