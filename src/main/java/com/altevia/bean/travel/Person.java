/*
 * Pairs a TravelerBean with an int rank, both set by the constructor and changeable later. Java
 * serialization of a Person also needs the traveler to be serializable unless it is null.
 */
package com.altevia.bean.travel;

import java.io.Serializable;

public class Person implements Serializable {
    private TravelerBean traveler;
    private int rank;

    public TravelerBean getTraveler() {
        return traveler;
    }

    public void setTraveler(TravelerBean traveler) {
        this.traveler = traveler;
    }

    public Person(TravelerBean traveler, int rank) {
        this.traveler = traveler;
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
