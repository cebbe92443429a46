/*
 * Shows one suggestion tab: a grid of scored heroes for category index pos. The pager can attach
 * its list adapter before the view exists (setAdapter0) or after (setAdapter), and onCreateView
 * applies whichever is present. refresh copies that category's entries from the activity's
 * handlerSuggestions, so it needs both the context and an adapter set first.
 */
package me.valmenix.counterpicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class SuggestionsFragment extends Fragment {
    ArrayAdapterHeroPointsEntries adapter;
    GridView gv_suggestions;
    MainActivity context;
    int pos;
    int columnsWidth;
    int columnsSize;

    public static SuggestionsFragment newInstance(int pos, int columnsSize) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("columnsSize", columnsSize);
        SuggestionsFragment fragment = new SuggestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the adapter without touching the grid or calling refresh, which would fail before
     * setContext has run.
     */
    public void setAdapter0(ArrayAdapterHeroPointsEntries adapter) {
        this.adapter = adapter;
    }

    public void setContext(MainActivity context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments fall back to position -1 and a column size of 55.
            pos = args.getInt("pos", -1);
            columnsSize = args.getInt("columnsSize", 55);
        }
    }

    /**
     * Calls refresh at once, so setContext must already have been called, as the pager adapter
     * does.
     */
    public void setAdapter(ArrayAdapterHeroPointsEntries adapter) {

        this.adapter = adapter;
        if (gv_suggestions != null) {
            gv_suggestions.setAdapter(adapter);
        }
        refresh();
    }

    /**
     * The width is in pixels; AUTO_FIT fits as many columns as the grid width allows. Before the
     * view exists the value is only kept for onCreateView.
     */
    public void setColumnWidth(int width) {
        this.columnsWidth = width;
        if (gv_suggestions != null) {
            gv_suggestions.setColumnWidth(width);
            gv_suggestions.setNumColumns(GridView.AUTO_FIT);
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suggestion_fragment, container, false);
        gv_suggestions = view.findViewById(R.id.gv_suggestions);
        gv_suggestions.setColumnWidth(columnsWidth);
        gv_suggestions.setNumColumns(GridView.AUTO_FIT);
        if (adapter != null) {
            gv_suggestions.setAdapter(adapter);
        }


        return view;
    }

    public void refresh() {
        // Clearing first replaces the grid contents instead of appending to them.
        adapter.clear();
        adapter.addAll(context.handlerSuggestions.suggestions[pos].entries);
    }

}
