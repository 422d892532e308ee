package app.observable;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.reflect.KProperty;
import org.junit.Test;

public class ObservableValueTest {
    @Test
    public void beforeChangeSeesTheOldValue() {
        List<Object> seen = new ArrayList<>();
        ObservableValue<String> name = new ObservableValue<String>("a") {
            @Override
            public void beforeChange(KProperty property) {
                seen.add(value);
            }
        };
        KProperty property = new PropertyReference0Impl(Object.class, "name", "", 0);
        name.setValue("b", property);
        assertEquals("b", name.getValue(property));
        assertEquals(List.of("a"), seen);
    }
}
