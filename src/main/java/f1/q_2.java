package f1;

import java.util.ArrayList;

/**
 * Holder of the flag registry's collection (kind 2, the only one used): o is the mutable
 * collection every new flag value is added to.
 */
public final class q_2 {

    public final Object o = new ArrayList<>();

    public q_2(int kind) {
    }
}
