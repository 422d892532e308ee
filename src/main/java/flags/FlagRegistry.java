/*
 * Process-wide singleton listing every FlagValue created, since each FlagValue constructor appends
 * itself to flags, a plain ArrayList.
 */
package flags;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry {
    public static final FlagRegistry instance;
    public final List<FlagValue<?>> flags = new ArrayList<>();

    static {
        FlagRegistry registry = new FlagRegistry();
        synchronized (FlagRegistry.class) {
            instance = registry;
        }
    }
}
