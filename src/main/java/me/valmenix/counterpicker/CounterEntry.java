/*
 * Holds a hero paired with a nullable Float value, set once in the constructor and read-only
 * afterwards.
 */
package me.valmenix.counterpicker;

public class CounterEntry {

    public CounterEntry(Hero hero, Float value) {
        this.hero = hero;
        this.value = value;
    }

    private Hero hero;

    public Hero getHero() {
        return hero;
    }

    public Float getValue() {
        return value;
    }

    private Float value;

}
