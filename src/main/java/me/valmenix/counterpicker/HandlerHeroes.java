/*
 * Loads the hero roster from string resources and answers counter-score queries over it. The
 * constructor first parses every line of heroes_list into a Hero, then reads one "c_" + name
 * resource per hero to attach counter entries; this order matters because counter lines name other
 * heroes through getHero, which only finds heroes already created. Any parse failure prints the
 * stack trace and ends the process.
 */
package me.valmenix.counterpicker;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class HandlerHeroes
{
	protected Util util;
	protected MainActivity context;
	private ArrayList<Hero> heroes;

	public HandlerHeroes(MainActivity context) throws Exception
	{

		heroes = new ArrayList<>();
		this.context = context;
		util = context.util;
		try
		{
			createHeroes();
			fillAllCounters();
		}
		catch (Exception e)
		{

			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Logs, for each hero, the sum of its own counter values, then after the marker the sum of the
	 * values in every hero's list that name it.
	 */
	private void PRINTDEBUG()
	{
		for (Hero hero : heroes)
		{
			float pts = 0;

			for (CounterEntry entry : hero.getCounters())
			{
				pts += entry.getValue();
			}
			Util.log(hero.getName() + " : " + pts);
		}

		Util.log(">>>");
		for (Hero hero : heroes)
		{
			float pts = 0;
			for (Hero t : heroes)
			{

				for (CounterEntry e : t.getCounters())
				{
					if (e.getHero().equals(hero))
					{
						pts += e.getValue();
					}
				}
			}
			Util.log(hero.getName() + " > " + pts);
		}

	}

	public ArrayList<Hero> getHeroes()
	{
		return heroes;
	}

	/**
	 * Merges each member's unsorted counters through Util.mergeHeroPointsEntries and sorts the
	 * result once, highest points first by HeroPointsEntry's ordering; an empty team returns an
	 * empty list.
	 */
	public ArrayList<HeroPointsEntry> getCountersForTeam(ArrayList<Hero> team)
	{
		ArrayList<HeroPointsEntry> ret = new ArrayList<>();
		for (Hero e : team)
		{

			Util.mergeHeroPointsEntries(ret, getCounters(e, false));
		}
		Collections.sort(ret);

		return ret;
	}

	public ArrayList<HeroPointsEntry> getCounters(Hero hero, boolean sorted)
	{
		ArrayList<HeroPointsEntry> res = new ArrayList<>();
		for (CounterEntry e : hero.getCounters())
		{
			res.add(new HeroPointsEntry(e.getHero(), e.getValue()));
		}
		res.add(new HeroPointsEntry(hero, 0f));// 0 points vs self

		if (sorted)
			Collections.sort(res);
		return res;
	}

	/**
	 * Looks in target's counter list for an entry naming caller and returns its value, or null
	 * when target lists no such entry.
	 */
	public Float getCounterPointsForOneTarget(Hero caller, Hero target)
	{

		for (CounterEntry entry : target.getCounters())
		{
			if (entry.getHero().equals(caller))
				return entry.getValue();
		}
		return null;
	}

	public Float getCounterPointsForOneTargetVsTeam(Hero caller, ArrayList<Hero> targetTeam)
	{
		Float f = 0f;
		for (Hero targetHero : targetTeam)
		{
			// A team member without an entry for caller, such as caller itself, counts 0.
			Float points = getCounterPointsForOneTarget(caller, targetHero);
			if (points != null)
				f += points;
		}
		return f;
	}

	private void fillAllCounters() throws Exception
	{
		for (Hero hero : heroes)
			fillCountersForHero(hero);
	}

	private void fillCountersForHero(Hero hero) throws Exception
	{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(
				context.getString(util.getResourceFromString("string", "c_" + hero.getName())).getBytes())));

		String line;
		while ((line = bufferedReader.readLine()) != null)
		{
			// Each line must read name:value, with name matching a Hero name; an empty part, such
			// as on a blank line, throws.
			String a[] = line.split(":");

			for (int i = 0; i < 2; i++)
			{
				if (a[i].isEmpty())
					throw new Exception("error in heroes_list");
			}
			hero.addCounter(getHero(a[0]), Float.parseFloat(a[1]));

		}
		bufferedReader.close();
	}

	private void createHeroes() throws Exception
	{
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(
				context.getString(R.string.heroes_list).getBytes())));

		String line;
		while ((line = bufferedReader.readLine()) != null)
		{
			// Fields are fullName:name:roles:shortNames:oldNames, the last three optional and
			// comma-separated; for example Full:nm:1,3 gives roles carry and supportRoam and empty
			// name sets.
			String a[] = line.split(":");

			HashSet<HeroRole> roles = new HashSet<HeroRole>();
			HashSet<String> shortNames = new HashSet<String>();
			HashSet<String> oldNames = new HashSet<String>();
			if (a.length >= 3)
			{
				String[] roles_s = a[2].split(",");
				for (String a2 : roles_s)
				{
					roles.add(HeroRole.parseFromInt(Integer.parseInt(a2)));
				}
			}
			if (a.length >= 4)
			{
				shortNames.addAll(Arrays.asList(a[3].split(",")));
			}
			if (a.length >= 5)
			{
				oldNames.addAll(Arrays.asList(a[4].split(",")));
			}

			heroes.add(new Hero(a[0], a[1], util.getResourceFromString("drawable", a[1]), roles, shortNames, oldNames, context
					.isHeroInitiallyFavorite(a[1])));

		}
		bufferedReader.close();
	}

	/**
	 * Linear search by exact name; throws rather than returning null when no hero matches.
	 */
	protected Hero getHero(String string) throws Exception
	{
		for (Hero h : heroes)
		{
			if (h.getName().equals(string))
				return h;
		}
		throw new Exception("getHero() cant find " + string);
	}
}
