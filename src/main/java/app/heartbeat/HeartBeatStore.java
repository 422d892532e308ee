package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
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
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    /**
     * Returns true and stores j when key is absent or its stored time falls on another day; on the
     * same day it returns false and writes nothing.
     */
    public final synchronized boolean recordIfNewDay(String str, long j) {
        if (this.prefs.contains(str)) {
            long j2 = this.prefs.getLong(str, -1);
            Date date = new Date(j2);
            Date date2 = new Date(j);
            DateFormat format = DATE_FORMAT;
            // Days are compared as "dd/MM/yyyy z" strings in the default time zone, so times of
            // day are ignored.
            if (format.format(date).equals(format.format(date2))) {
                return false;
            }
            // apply() writes to disk in the background, but later reads through prefs see the new
            // value at once.
            this.prefs.edit().putLong(str, j).apply();
            return true;
        }
        this.prefs.edit().putLong(str, j).apply();
        return true;
    }
}
