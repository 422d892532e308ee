package flags;

import f1.q_2;

public final class FlagRegistry {
    public static final FlagRegistry instance;
    public final q_2 listeners = new q_2(2);

    static {
        // Created once when the class loads, so instance is never null afterwards.
        FlagRegistry registry = new FlagRegistry();
        synchronized (FlagRegistry.class) {
            instance = registry;
        }
    }
}
