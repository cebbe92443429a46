/*
 * Pairs a hero with a score and orders entries by score.
 */
package me.valmenix.counterpicker;

public class HeroPointsEntry implements Comparable<HeroPointsEntry>
{

	public HeroPointsEntry(Hero hero, Float points)
	{
		this.hero = hero;
		this.points = points;
	}

	private Hero hero;
	private Float points;

	public Hero getHero()
	{
		return hero;
	}

	public Float getPoints()
	{
		return points;
	}

	public void setPoints(final Float points)
	{
		this.points = points;
	}

	/**
	 * Arguments are swapped so higher points sort first: 3.0 before 1.0. Null points would fail on
	 * unboxing.
	 */
	@Override
	public int compareTo(HeroPointsEntry heroPointsEntry)
	{
		// Descending
		return Float.compare(heroPointsEntry.getPoints(), this.getPoints());

	}

	/**
	 * Overloads rather than overrides equals, comparing hero references.
	 */
	public boolean equals(HeroPointsEntry heroPointsEntry)
	{

		return (this.getHero() == heroPointsEntry.getHero());
	}

	@Override
	public String toString()
	{
		return "HeroPointsEntry{" + "hero=" + hero + ", points=" + points + '}';
	}

}
