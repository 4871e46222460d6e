package com.talbeno.caidi.data.model;

/**
 * A City as an item of the registration city picker: n is the name shown, u the code (a
 * district's u is the address of its server).
 */
public class CityOption {

    private String n;

    private String u;

    public CityOption(City city) {
        this.n = city.n();
        this.u = city.u();
    }

    public String getN() {
        return n;
    }

    public String getU() {
        return u;
    }

    /**
     * The picker shows an item by its text.
     */
    @Override
    public String toString() {
        return n;
    }
}
