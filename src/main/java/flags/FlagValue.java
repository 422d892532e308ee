package flags;

/**
 * Each new value, subclasses included, is added to the registry's flags list; value is
 * cast to T unchecked.
 */
@Deprecated
public abstract class FlagValue<T> {
    public final T value;

    public FlagValue(Object value) {
        this.value = (T) value;
        FlagRegistry current = FlagRegistry.instance;
        FlagRegistry registry;
        synchronized (FlagRegistry.class) {
            registry = FlagRegistry.instance;
        }
        registry.flags.add(this);
    }

    @Deprecated
    public static final class BooleanFlagValue extends FlagValue<Boolean> {
        public BooleanFlagValue(Boolean value) {
            super(value);
        }
    }
}
