/*
 * Realm-persisted record of one country, holding two int ids, a code and a name behind plain
 * getters and setters. Nothing here validates input, so null strings and any int value are stored
 * exactly as given, and unset ints read as 0.
 */
package com.pelmerex.expresstaxfilings.core;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class eif_CountryList extends RealmObject {

    private int MobCountryId;

    private int CountryId;
    private String CountryCode;
    private String CountryName;


    public int getMobCountryId() {
        return MobCountryId;
    }

    public void setMobCountryId(int mobCountryId) {
        MobCountryId = mobCountryId;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
