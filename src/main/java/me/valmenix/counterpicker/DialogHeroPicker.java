/*
 * Lets the user pick a hero for team1 from a searchable horizontal list. Typing filters
 * AdapterHeroPortrait, and submitting picks the hero only when one match is left. A click or
 * submit comes back through onHeroSelected. A successful pick clears the search, and
 * MainActivity's suggestions are refreshed once, when the dialog stops.
 */
package me.valmenix.counterpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

public class DialogHeroPicker extends DialogFragment implements AdapterHeroPortrait.ListenerHeroSelected {

    RecyclerView recyclerHeroesList;
    MainActivity context;
    SearchView searchView;
    boolean shouldRefreshSuggestions;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.hero_picker_dialog, null);
        builder.setView(rootView);
        context = (MainActivity) getActivity();
        searchView = rootView.findViewById(R.id.sv_search);
        // Clicking anywhere on the search view expands it, not just on the icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        final AdapterHeroPortrait adapter = new AdapterHeroPortrait(context.getHandlerHeroes().getHeroes(), this, context);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit acts only when exactly one hero matches, which also keeps pickFirstEntry
                // off an empty list.
                if (adapter.getItemCount() == 1) {
                    adapter.pickFirstEntry();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change, so the list always follows the current
                // query.
                adapter.filter(newText);
                return true;
            }
        });
        recyclerHeroesList = rootView.findViewById(R.id.rec_heroesList);
        recyclerHeroesList.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.setAutoMeasureEnabled(true);
        recyclerHeroesList.setLayoutManager(llm);
        recyclerHeroesList.setHasFixedSize(true);
        recyclerHeroesList.buildDrawingCache(true);
        recyclerHeroesList.setDrawingCacheEnabled(true);

        return builder.create();
    }

    @Override
    public void onHeroSelected(Hero hero) {
        tryToPickHero(hero);
    }

    public void tryToPickHero(Hero hero) {
        // tryToPickhero reports success. Clearing the query then triggers onQueryTextChange with
        // an empty string, which restores the full list.
        if (context.team1.tryToPickhero(hero, false)) {
            searchView.setQuery("", false);
            shouldRefreshSuggestions = true;
        }
    }

    @Override
    public void onStop() {
        // The refresh runs once, when the dialog stops, rather than after each pick, and only if
        // at least one pick succeeded.
        if (shouldRefreshSuggestions) context.refreshSuggestions(true);
        super.onStop();
    }

}
