/*
 * Four hero roles, with conversions to and from the numbers 1 to 4 used in hero data and bucket
 * indexes.
 */
package me.valmenix.counterpicker;

public enum HeroRole
{
	carry, mid, supportRoam, offlaneJungle;

	public static HeroRole parseFromInt(int a)
	{

		switch (a)
		{
			case 1:
				return carry;
			case 2:
				return mid;
			case 3:
				return supportRoam;
			case 4:
				return offlaneJungle;

			// Any number outside 1 to 4 falls back to carry.
			default:
				return carry;
		}
	}

	public static int parseFromRole(HeroRole role)
	{
		switch (role)
		{
			case offlaneJungle:
				return 4;
			case supportRoam:
				return 3;
			case mid:
				return 2;
			case carry:
				return 1;
			default:
				return 1;

		}
	}
}
