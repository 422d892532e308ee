/*
 * Single-method contract for looking up the heart beat code of a key.
 */
package app.heartbeat;

public interface HeartBeatSource {

    /**
     * 1 when neither the key nor the global key is new today, 2 for the key only, 3 for the global
     * key only, 4 for both.
     */
    int getHeartBeatCode(String key);
}
