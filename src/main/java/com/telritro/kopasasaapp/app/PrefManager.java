package com.telritro.kopasasaapp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.model.BusinessInfo;
import com.telritro.kopasasaapp.model.UserProfile;

/**
 * The app's stored settings; the signed in user is kept as Gson JSON under one key.
 */
public class PrefManager {
    private static final String PREF_NAME = "kopasasa";
    private static final String KEY_USER = "user";
    private static final String KEY_BORROW_RATE = "borrow_rate";
    private static final String KEY_INVEST_RATE = "invest_rate";
    private static final String KEY_PICTURE_URL = "picture_url";

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when nobody is signed in.
     */
    public UserProfile getUser() {
        String json = pref.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, UserProfile.class);
    }

    /**
     * A null user (a reply without one) leaves the stored user as it is.
     */
    public void storeUser(UserProfile user) {
        if (user != null) {
            pref.edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    public void storeBusinessInfo(BusinessInfo info) {
        UserProfile user = getUser();
        if (user != null) {
            user.setBusinessInfo(info);
            storeUser(user);
        }
    }

    void removeUser() {
        pref.edit().remove(KEY_USER).remove(KEY_PICTURE_URL).apply();
    }

    public int getBorrowRate() {
        return getInt(KEY_BORROW_RATE);
    }

    public void setBorrowRate(int rate) {
        put(KEY_BORROW_RATE, rate);
    }

    public int getInvestRate() {
        return getInt(KEY_INVEST_RATE);
    }

    public void setInvestRate(int rate) {
        put(KEY_INVEST_RATE, rate);
    }

    public String getPictureUrl() {
        return getString(KEY_PICTURE_URL);
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void put(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
