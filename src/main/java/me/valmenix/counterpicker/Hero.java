/*
 * Holds one hero's names, icon id, roles, favorite flag and list of counter entries; its identity
 * is its name alone.
 */
package me.valmenix.counterpicker;

import java.util.ArrayList;
import java.util.HashSet;

public class Hero
{
	private ArrayList<CounterEntry> counters;
	// this hero as possible victim vs entry.getHero()

	private String fullName;
	private String name;
	private boolean isFavorite;
	private int drawableId;
	private HashSet<HeroRole> roles;
	private HashSet<String> shortNames;
	private HashSet<String> oldNames;

	public Hero(String fullName, String name, int drawableId, HashSet<HeroRole> roles, HashSet<String> shortNames, HashSet<String> oldNames,
			boolean isFavorite)
	{
		counters = new ArrayList<>();
		this.fullName = fullName;
		this.name = name;
		this.drawableId = drawableId;
		this.roles = roles;
		this.shortNames = shortNames;
		this.oldNames = oldNames;
		this.isFavorite = isFavorite;
	}

	/**
	 * Appends without checking for an existing entry for the same hero, so a repeated counter line
	 * yields two entries.
	 */
	protected void addCounter(Hero hero, Float value)
	{
		counters.add(new CounterEntry(hero, value));
	}

	public String getName()
	{
		return name;
	}

	public String getFullName()
	{
		return fullName;
	}

	public int getDrawableId()
	{
		return drawableId;
	}

	public HashSet<HeroRole> getRoles()
	{
		return roles;
	}

	/**
	 * Returns the live list rather than a copy, so callers see later addCounter calls.
	 */
	public ArrayList<CounterEntry> getCounters()
	{
		return counters;
	}

	public HashSet<String> getShortNames()
	{
		return shortNames;
	}

	public HashSet<String> getOldNames()
	{
		return oldNames;
	}

	public boolean isFavorite()
	{
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite)
	{
		this.isFavorite = isFavorite;
	}

	/**
	 * Two Hero objects with the same name are equal even if other fields differ; hashCode uses the
	 * same name, so they also share a hash.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Hero hero = (Hero)o;

		return name.equals(hero.name);

	}

	@Override
	public int hashCode()
	{
		return name.hashCode();
	}

	/**
	 * Debug form; toString gives just the name.
	 */
	public String toStringFull()
	{
		return "Hero{" + "name='" + name + '\'' + ", fullName='" + fullName + '\'' + ", drawableId=" + drawableId + ", roles=" + roles + '}';
	}

	@Override
	public String toString()
	{
		return name;
	}
}
