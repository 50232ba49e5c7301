package com.cynetor.focus.lite.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * The app's settings and favourites: the default SharedPreferences, which the settings screen
 * writes. A favourite is an item's Uri as the key and its path as the value.
 */
public class Prefs {

    public static Accessor from(Context context) {
        return new Accessor(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static class Accessor {
        private final SharedPreferences preferences;

        Accessor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public boolean contains(String key) {
            return preferences.contains(key);
        }

        public Map<String, ?> getAll() {
            return preferences.getAll();
        }

        public SharedPreferences.Editor edit() {
            return preferences.edit();
        }
    }
}
