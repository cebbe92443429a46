/*
 * Sorts scored heroes into four role buckets, indexed carry, mid, support/roam, offlane/jungle,
 * and can ask the pager's four fragments to redraw.
 */
package me.valmenix.counterpicker;

import java.util.ArrayList;

public class HandlerSuggestions
{
	MainActivity context;

	Suggestion[] suggestions = new Suggestion[4];

	public HandlerSuggestions(MainActivity context)
	{
		this.context = context;
		ArrayList<HeroPointsEntry> initial = new ArrayList<>();

		suggestions[0] = new Suggestion(initial, context.getString(R.string.role_carry));
		suggestions[1] = new Suggestion(initial, context.getString(R.string.role_mid));
		suggestions[2] = new Suggestion(initial, context.getString(R.string.role_support_roam));
		suggestions[3] = new Suggestion(initial, context.getString(R.string.role_offlane_jungle));

	}

	protected void updateHeroSet(ArrayList<HeroPointsEntry> input, boolean pushUpdates)
	{
		for (Suggestion e : suggestions)
		{
			e.entries = new ArrayList<>();
		}

		// An entry with several roles is added to each matching bucket; input order is kept within
		// each bucket.
		for (HeroPointsEntry e : input)
		{
			for (HeroRole r : e.getHero().getRoles())
			{
				Suggestion s = getSuggestionFromRole(r);
				s.entries.add(e);
			}
		}

		if (pushUpdates)
		{
			for (int i = 0; i < 4; i++)
			{
				context.suggestionsFragmentPagerAdapter.fragments[i].refresh();
			}
		}

	}

	private Suggestion getSuggestionFromRole(HeroRole role)
	{
		// parseFromRole yields 1 to 4, so subtracting 1 gives the bucket index set in the
		// constructor, e.g. mid gives 2, index 1.
		return suggestions[HeroRole.parseFromRole(role) - 1];
	}

}
