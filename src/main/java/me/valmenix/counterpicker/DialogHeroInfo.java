/*
 * Builds a hero info dialog from its arguments: the hero's name and team1's hero indexes. It shows
 * the hero's portrait, name and favourite star, and the hero's score against each team member in
 * five fixed slots. The star toggles the favourite flag through MainActivity and refreshes the
 * suggestions. The matchups button opens DialogMatchups with that hero's counters packed into the
 * arguments bundle. onResume then fixes the dialog width.
 */
package me.valmenix.counterpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

public class DialogHeroInfo extends DialogFragment {

    MainActivity context;
    /**
     * There are five slots, one per team member, so fillPortraits and fillScores need at most five
     * heroes in the team1 argument.
     */
    ImageView[] portraits1 = new ImageView[5];
    TextView[] textViews1 = new TextView[5];
    ImageView iv_portrait;
    Hero dialogHero;
    ArrayList<Float> scores = new ArrayList<>(5);
    ArrayList<Hero> heroes = new ArrayList<>();
    TextView tv_name;
    ImageView iv_star;
    Button button_matchups;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.hero_info, null);
        builder.setView(view);
        context = (MainActivity) getActivity();

        tv_name = view.findViewById(R.id.tv_name);
        iv_portrait = view.findViewById(R.id.iv_portrait);
        iv_star = view.findViewById(R.id.iv_star);
        portraits1[0] = view.findViewById(R.id.portrait1);
        portraits1[1] = view.findViewById(R.id.portrait2);
        portraits1[2] = view.findViewById(R.id.portrait3);
        portraits1[3] = view.findViewById(R.id.portrait4);
        portraits1[4] = view.findViewById(R.id.portrait5);
        textViews1[0] = view.findViewById(R.id.score1);
        textViews1[1] = view.findViewById(R.id.score2);
        textViews1[2] = view.findViewById(R.id.score3);
        textViews1[3] = view.findViewById(R.id.score4);
        textViews1[4] = view.findViewById(R.id.score5);
        button_matchups = view.findViewById(R.id.button_matchups);
        button_matchups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatchupsDialog();
            }
        });

        // get arguments
        Bundle args = getArguments();
        // team1 holds indexes into handlerHeroes.getHeroes(), not hero objects.
        ArrayList<Integer> team1 = args.getIntegerArrayList("team1");
        for (int i : team1) {
            heroes.add(context.handlerHeroes.getHeroes().get(i));
        }
        // get dialog hero by it's name
        try {
            // The hero is looked up by the "heroname" argument, and any exception is only printed.
            dialogHero = context.handlerHeroes.getHero(args.getString("heroname"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_name.setText(dialogHero.getFullName().toUpperCase());
        fillPortraits();
        fillScores();
        Glide
                .with(context)
                .load(dialogHero.getDrawableId())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder2).fitCenter())
                .into(iv_portrait);

        if (dialogHero.isFavorite()) {
            iv_star.setImageResource(R.drawable.star1);
        }
        iv_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notify call refreshes the suggestion list so its favourite stars match, and
                // the icon is then set from the new state.
                context.setHeroFavorite(dialogHero, !dialogHero.isFavorite());
                context.notifySuggestionsDataSetChanged();
                iv_star.setImageResource(dialogHero.isFavorite() ? R.drawable.star1 : R.drawable.star1_outline);
            }
        });

        return builder.create();
    }

    protected void showMatchupsDialog() {
        String heroName = dialogHero.getFullName();
        // The sign of each counter's points is flipped before it is passed on. Heroes are sent as
        // their indexes in the full hero list because a Bundle carries only primitive arrays here,
        // and indexOf gives -1 for a hero not in that list.
        ArrayList<HeroPointsEntry> matchups = context.handlerHeroes.getCounters(dialogHero, true);
        float[] points = new float[matchups.size()];
        for (int i=0; i<matchups.size(); i++) {
            points[i] = -matchups.get(i).getPoints();
        }
        int[] heroIdxs = new int[matchups.size()];
        for (int i=0; i<matchups.size(); i++) {
            heroIdxs[i] = context.handlerHeroes.getHeroes().indexOf(matchups.get(i).getHero());
        }
        Bundle bun = new Bundle();
        bun.putString("fullHeroName", heroName);
        bun.putFloatArray("points", points);
        bun.putIntArray("heroIndexes", heroIdxs);
        DialogMatchups dm = new DialogMatchups();
        dm.setArguments(bun);
        dm.show(context.getSupportFragmentManager(), "DialogMatchups");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is set in onResume because the dialog's window only exists after the dialog is
        // created.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Converts 320 dp to pixels, rounded to the nearest pixel. For example, density 2.0 gives
        // 640.5, cast to 640 px.
        int desiredWidth = (int) ((320 * context.getResources().getDisplayMetrics().density) + 0.5f);
        params.width = desiredWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public void fillPortraits() {
        for (int i = 0; i < heroes.size(); i++) {
            Glide
                    .with(context)
                    .load(heroes.get(i).getDrawableId())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder2).fitCenter())
                    .into(portraits1[i]);
            // The dialog's own hero is greyed out if it is on the team.
            if (heroes.get(i).equals(dialogHero)) {
                portraits1[i].setColorFilter(MainActivity.CMCfilter);
            }
            // Only slots that hold a team member are made visible, so empty slots keep the
            // visibility set in the layout.
            portraits1[i].setVisibility(View.VISIBLE);
        }
    }

    private void fillScores() {
        for (int i = 0; i < heroes.size(); i++) {
            // scores is filled in slot order, so scores.get(i) is the entry just added. A null
            // score means no data and shows the score_na text.
            scores.add(context.handlerHeroes.getCounterPointsForOneTarget(dialogHero, heroes.get(i)));
            if (scores.get(i) == null) {
                textViews1[i].setText(context.getResources().getString(R.string.score_na));
            } else {
                textViews1[i].setText(String.format(Locale.UK, "%.2f", scores.get(i)));
            }
            textViews1[i].setTextColor(Util.getColorFromScore(scores.get(i)));
        }
    }


}
