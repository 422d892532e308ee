package resolve.extras;

import m7.h0_2;

import z6.h_2;

/**
 * A filter gives one boolean per class and function descriptor pair.
 */
public interface FunctionFilter {
    boolean isAccessible(x8.d_2 classDescriptor, h0_2 functionDescriptor);

    /** Accept all functions. */
    final class AcceptAllFilter implements FunctionFilter {
        /**
         * Returns true for every pair, after the h_2.f calls on both arguments.
         */
        public static final AcceptAllFilter instance = new AcceptAllFilter();

        @Override
        public final boolean isAccessible(x8.d_2 classDescriptor,
                                          h0_2 functionDescriptor) {
            h_2.f(classDescriptor, "classDescriptor");
            h_2.f(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    /**
     * Accept all functions that aren't marked as platform dependent.
     */
    final class NotPlatformDependentFilter implements FunctionFilter {
        public static final NotPlatformDependentFilter instance = new NotPlatformDependentFilter();

        @Override
        public final boolean isAccessible(x8.d_2 classDescriptor,
                                          h0_2 functionDescriptor) {
            h_2.f(classDescriptor, "classDescriptor");
            h_2.f(functionDescriptor, "functionDescriptor");
            // Returns false only when the annotations' K check matches PLATFORM_DEPENDENT. The
            // class descriptor plays no part.
            return !functionDescriptor
                    .getAnnotations()
                    .K(PlatformDependentNames.PLATFORM_DEPENDENT);
        }
    }
}
