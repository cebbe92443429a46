/*
 * Manages the enemy team strip of five portraits. The heroes list holds up to five distinct heroes
 * in slot order, and portrait i shows heroes[i] or a placeholder. Tapping an empty slot opens the
 * hero picker, tapping a filled one shows a hint, and a long press removes that hero so later ones
 * shift left. Each change to the team asks the activity to refresh its suggestions.
 */
package me.valmenix.counterpicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeamFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    ArrayList<ImageView> portraits = new ArrayList<>(5);
    ArrayList<Hero> heroes = new ArrayList<>(5);
    /**
     * Counts taps on filled slots for as long as this fragment instance lives, to space out the
     * hint.
     */
    int heroShortClicks = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_view, container, false);
        portraits.clear();
        portraits.add(view.findViewById(R.id.team_portrait0));
        portraits.add(view.findViewById(R.id.team_portrait1));
        portraits.add(view.findViewById(R.id.team_portrait2));
        portraits.add(view.findViewById(R.id.team_portrait3));
        portraits.add(view.findViewById(R.id.team_portrait4));
        setOnClickListeners();
        return view;

    }


    private void setOnClickListeners() {
        for (ImageView v : portraits) {
            v.setOnLongClickListener(this);
            v.setOnClickListener(this);

        }

    }

    public boolean onLongClick(View v) {
        if (!(v instanceof ImageView)) return false;
        if (portraits.contains(v)) {
            removeHero(portraits.indexOf(v));
            updatePortraits();
            return true;
        }
        return false;
    }

    public void onClick(View v) {
        if (portraits.contains(v)) {
            // Heroes fill slots from the front, so a slot at or beyond heroes.size() is empty;
            // with two heroes, tapping the third slot (index 2) opens the picker.
            if (heroes.size() <= portraits.indexOf(v)) {

                ((MainActivity) getContext()).showHeroPickerDialog();
            } else {
                onHeroShortClicked();
            }
        }
    }

    private void onHeroShortClicked() {
      // The hint appears on the 1st, 3rd, 5th and later odd-numbered taps.
      int clicks = ++heroShortClicks;
        if(clicks==1|| (clicks%2!=0)) {
            Util.toast(getContext(), getString(R.string.long_tap_to_remove));
        }


    }

    private void removeHero(int index) {

        // A long press on an empty slot is ignored; removal shifts later heroes down one slot.
        if (heroes.size() > index) {
            heroes.remove(index);
            ((MainActivity) getContext()).refreshSuggestions(true);
        }
    }


    public boolean isHeroPicked(Hero hero) {

        return heroes.contains(hero);
    }

    /**
     * Rejects with a toast when five heroes are already picked or the hero is already in the team;
     * updateSuggestions false lets the caller defer the refresh.
     */
    public boolean tryToPickhero(Hero hero, boolean updateSuggestions) {
        if (heroes.size() < 5) {
            if (!isHeroPicked(hero)) {
                heroes.add(hero);
                updatePortraits();
                if (updateSuggestions) ((MainActivity) getContext()).refreshSuggestions(true);
                return true;
            } else {
                Util.toast(getActivity(), getContext().getString(R.string.hero_already_picked));
                return false;
            }
        } else {
            Util.toast(getActivity(), getContext().getString(R.string.enemy_team_full));
            return false;
        }

    }

    protected void updatePortraits() {

        int drawableID;
        for (int i = 0; i < 5; i++) {
            // For example, with two heroes, slots 0 and 1 get their portraits and slots 2 to 4 get
            // placeholder1.
            drawableID = (heroes.size() >= i + 1) ? heroes.get(i).getDrawableId() : R.drawable.placeholder1;

            // placeholder2 shows while each image loads.
            Glide.with(getContext()).load(drawableID).apply(new RequestOptions().placeholder(R.drawable.placeholder2)).into(portraits.get(i));
        }


    }


}
