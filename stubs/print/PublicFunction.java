/*
 * Stand-in for the receipt printer SDK's settings store: the printer settings live in the app's
 * default SharedPreferences.
 */
package print;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PublicFunction {

    private SharedPreferences preferences;

    public PublicFunction(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // "" for a key never written
    public String ReadSharedPreferencesData(String key) {
        return preferences.getString(key, "");
    }

    public void WriteSharedPreferencesData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
