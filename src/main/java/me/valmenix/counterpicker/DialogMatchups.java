/*
 * Shows a hero's matchup scores in a dialog: onCreateDialog pairs the "points" and "heroIndexes"
 * argument arrays into HeroPointsEntry items, using each index to pick a hero from MainActivity's
 * hero handler, and lists them in a five-column grid. Tapping the arrow or the order label flips
 * isExpanded, which swaps the adapter between the original list and a reversed copy and updates
 * the label and the arrow rotation. onResume then fixes the dialog width.
 */
package me.valmenix.counterpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DialogMatchups extends DialogFragment implements View.OnClickListener
{
	AdapterHeroListEntry adapter;
	MainActivity context;
	RecyclerView rec;

	private boolean isExpanded = true;

	private String orderDescendingString;
	private String orderAscendingString;
	ImageView arrow;
	TextView tv_heroname_matchups;
	TextView tv_order;

	/**
	 * entriesReversed is built on the first collapse and reused after that; entries is not changed
	 * after onCreateDialog, so the cached copy stays its exact mirror.
	 */
	ArrayList<HeroPointsEntry> entries, entriesReversed;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.all_hero_matchups, null);

		builder.setView(v);

		context = (MainActivity)getActivity();

		orderAscendingString = getString(R.string.order_ascending);
		orderDescendingString = getString(R.string.order_descending);

		// The arguments must carry "points", "heroIndexes" and "fullHeroName"; heroIndexes needs
		// at least as many items as points, since index i of both arrays describes one entry.
		Bundle b = this.getArguments();
		float[] lpoints = b.getFloatArray("points");
		int[] lindexes = b.getIntArray("heroIndexes");

		entries = new ArrayList<>(lpoints.length);

		for (int i = 0; i < lpoints.length; i++)
		{
			Hero hero = context.handlerHeroes.getHeroes().get(lindexes[i]);
			entries.add(new HeroPointsEntry(hero, lpoints[i]));

		}

		rec = v.findViewById(R.id.rec_hero_horizontal_entries);
		adapter = new AdapterHeroListEntry(context, entries);

		GridLayoutManager llm = new GridLayoutManager(context, 5);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		llm.setAutoMeasureEnabled(true);

		rec.setLayoutManager(llm);

		rec.setHasFixedSize(true);
		rec.buildDrawingCache(true);
		rec.setDrawingCacheEnabled(true);

		arrow = v.findViewById(R.id.iv_arrow);
		arrow.setOnClickListener(this);

		tv_heroname_matchups = v.findViewById(R.id.tv_heroname_matchups);

		tv_order = v.findViewById(R.id.tv_order);
		tv_order.setOnClickListener(this);

		String hname = b.getString("fullHeroName").toUpperCase();
		tv_heroname_matchups.setText(String.format(getString(R.string.matchups_header), hname));

		v.invalidate();

		// Both refresh calls rely on rec, adapter and tv_order being set above; refreshListOrder
		// also attaches the adapter on this first call.
		refreshOrderText();
		refreshListOrder();

		return builder.create();
	}

	private void refreshListOrder()
	{
		if (rec.getAdapter() == null)
			rec.setAdapter(adapter);

		// Example: entries A, B, C show as A, B, C while expanded and as C, B, A after one toggle.
		if (isExpanded)
		{
			adapter.entries = entries;
			adapter.notifyDataSetChanged();

		}
		else
		{
			if (entriesReversed == null)
			{
				entriesReversed = new ArrayList<>(entries.size());

				for (int i = entries.size() - 1; i >= 0; i--)
					entriesReversed.add(entries.get(i));
			}
			adapter.entries = entriesReversed;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == arrow || v == tv_order)
		{
			setExpanded(arrow, !isExpanded);
			onExpansionToggled(arrow);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		// Converts 320 dp to pixels, rounding to nearest: at density 2.0, 320*2.0+0.5 is 640.5,
		// which the cast cuts to 640.
		params.width = (int)(320 * context.getResources().getDisplayMetrics().density + 0.5f);
		getDialog().getWindow().setAttributes(params);
	}

	private static final long ROTATE_DURATION = 200;
	private static final float PIVOT_VALUE = 0.5f;
	private static final float ROTATION_NORMAL = 0.0f;
	private static final float ROTATION_ROTATED = 180.0f;

	private void refreshOrderText()
	{
		if (isExpanded)
			tv_order.setText(orderAscendingString);
		else
			tv_order.setText(orderDescendingString);
	}

	private void setExpanded(ImageView view, boolean expanded)
	{
		isExpanded = expanded;
		if (!expanded)
		{
			refreshOrderText();
			refreshListOrder();
			view.setRotation(ROTATION_ROTATED);
		}
		else
		{
			refreshOrderText();
			refreshListOrder();
			view.setRotation(ROTATION_NORMAL);
		}
	}

	/**
	 * The animation always runs from 180 to 0 degrees, and fillAfter keeps its last frame drawn,
	 * on top of the rotation setExpanded has just applied.
	 */
	private void onExpansionToggled(ImageView view)
	{
		RotateAnimation rotate = new RotateAnimation(ROTATION_ROTATED, ROTATION_NORMAL, RotateAnimation.RELATIVE_TO_SELF,
				PIVOT_VALUE, RotateAnimation.RELATIVE_TO_SELF, PIVOT_VALUE);

		rotate.setDuration(ROTATE_DURATION);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);
	}
}
