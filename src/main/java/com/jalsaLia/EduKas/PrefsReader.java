/*
 * Reads string values by key from one private SharedPreferences file with a fixed name.
 */
package com.jalsaLia.EduKas;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsReader {
    String fileName = "yourConfigFileName";
    Context context;
    PrefsReader(Context context){
        this.context = context;
    }
    public String getValue(String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                fileName, 0); // 0 - for private mode
        // An absent key yields an empty string, not null.
        String value = sharedPreferences.getString(key, "");
        return value;
    }
}
