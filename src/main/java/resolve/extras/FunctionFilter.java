package resolve.extras;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * A filter gives one boolean per class and function descriptor pair.
 */
public interface FunctionFilter {
    boolean isFunctionAvailable(ClassDescriptor classDescriptor,
                                SimpleFunctionDescriptor functionDescriptor);

    /** Accept all functions. */
    final class AcceptAllFilter implements FunctionFilter {
        /**
         * Returns true for every pair, after the null checks (Intrinsics.checkNotNullParameter) on
         * both arguments.
         */
        public static final AcceptAllFilter instance = new AcceptAllFilter();

        @Override
        public final boolean isFunctionAvailable(ClassDescriptor classDescriptor,
                                                 SimpleFunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    /**
     * Accept all functions that aren't marked as platform dependent.
     */
    final class NotPlatformDependentFilter implements FunctionFilter {
        public static final NotPlatformDependentFilter instance = new NotPlatformDependentFilter();

        @Override
        public final boolean isFunctionAvailable(ClassDescriptor classDescriptor,
                                                 SimpleFunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // Returns false only when the annotations' hasAnnotation check matches
            // PLATFORM_DEPENDENT. The class descriptor plays no part.
            return !functionDescriptor
                    .getAnnotations()
                    .hasAnnotation(PlatformDependentNames.PLATFORM_DEPENDENT);
        }
    }
}
