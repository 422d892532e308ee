package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatStore {
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized recordIfNewDay.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStore instance = null;
    public final SharedPreferences prefs;

    public HeartBeatStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }

    /**
     * Returns true and stores millis when key is absent or its stored time falls on another day; on
     * the same day it returns false and writes nothing.
     */
    public final synchronized boolean recordIfNewDay(String key, long millis) {
        if (this.prefs.contains(key)) {
            long storedMillis = this.prefs.getLong(key, -1);
            Date storedDate = new Date(storedMillis);
            Date newDate = new Date(millis);
            // Days are compared as "dd/MM/yyyy z" strings in the default time zone, so times of
            // day are ignored.
            if (DATE_FORMAT.format(storedDate).equals(DATE_FORMAT.format(newDate))) {
                return false;
            }
            // apply() writes to disk in the background, but later reads through prefs see the new
            // value at once.
            this.prefs.edit().putLong(key, millis).apply();
            return true;
        }
        this.prefs.edit().putLong(key, millis).apply();
        return true;
    }
}
