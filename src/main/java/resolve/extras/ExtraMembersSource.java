package resolve.extras;

import java.util.Collection;

import s6.p_2;

import z6.h_2;

/**
 * Source of extra members for a class descriptor.
 */
public interface ExtraMembersSource {
    /**
     * Each lookup is given the class descriptor being resolved, and function lookups are also
     * given a name.
     */
    Collection getPropertyExtras(x8.d_2 classDescriptor);
    Collection getConstructorExtras(x8.d_2 classDescriptor);
    Collection getFunctionExtras(j8.d_2 name, x8.d_2 classDescriptor);
    Collection getNestedClassExtras(x8.d_2 classDescriptor);

    /** Source that provides no extras. */
    final class EmptyExtraMembersSource implements ExtraMembersSource {
        /**
         * Shared instance. Every method returns the same p_2.n value for any argument.
         */
        public static final EmptyExtraMembersSource instance = new EmptyExtraMembersSource();

        @Override
        public final Collection getPropertyExtras(x8.d_2 classDescriptor) {
            h_2.f(classDescriptor, "classDescriptor");
            return p_2.n;
        }

        @Override
        public final Collection getConstructorExtras(x8.d_2 classDescriptor) {
            h_2.f(classDescriptor, "classDescriptor");
            return p_2.n;
        }

        @Override
        public final Collection getFunctionExtras(j8.d_2 name, x8.d_2 classDescriptor) {
            h_2.f(name, "name");
            h_2.f(classDescriptor, "classDescriptor");
            return p_2.n;
        }

        /**
         * Unlike the other three methods, this one makes no h_2.f call on its argument.
         */
        @Override
        public final Collection getNestedClassExtras(x8.d_2 classDescriptor) {
            return p_2.n;
        }
    }
}
