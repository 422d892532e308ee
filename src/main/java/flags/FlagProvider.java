/*
 * Binder interface for reading boolean, int, long and string flags by key, each call also taking a
 * default value and a source code; init passes a context wrapped as an IObjectWrapper.
 */
package flags;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface {

    void init(IObjectWrapper contextWrapper);

    boolean getBooleanFlagValue(String key, boolean defaultValue, int source);

    int getIntFlagValue(String key, int defaultValue, int source);

    long getLongFlagValue(String key, long defaultValue, int source);

    String getStringFlagValue(String key, String defaultValue, int source);
}
