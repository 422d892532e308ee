/*
 * Holds a value for a delegated property. Reads return it directly; writes first call the
 * overridable beforeChange hook and then store the new value.
 */
package app.observable;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObservableValue<V> {

    public V value;

    public ObservableValue(V initialValue) {
        this.value = initialValue;
    }

    /**
     * Runs before every assignment; the base version only checks that property is non-null.
     */
    public void beforeChange(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
    }

    public final Object getValue(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return value;
    }

    public final void setValue(Object newValue, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        beforeChange(property);
        this.value = (V) newValue;
    }
}
