/*
 * Asks, per class descriptor, for extra properties, constructors, functions and nested classes.
 * Functions are also looked up by name. The nested EmptyExtraMembersSource answers every request
 * with an empty collection through one shared instance.
 */
package resolve.extras;

import java.util.Collection;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Source of extra members for a class descriptor.
 */
public interface ExtraMembersSource {
    Collection getPropertyExtras(ClassDescriptor classDescriptor);
    Collection getConstructorExtras(ClassDescriptor classDescriptor);
    /**
     * This is the only method keyed by a member name as well as the class.
     */
    Collection getFunctionExtras(Name name, ClassDescriptor classDescriptor);
    Collection getNestedClassExtras(ClassDescriptor classDescriptor);

    /** Source that provides no extras. */
    final class EmptyExtraMembersSource implements ExtraMembersSource {
        /**
         * Shared instance. Every method returns EmptyList.INSTANCE for any argument.
         */
        public static final EmptyExtraMembersSource instance = new EmptyExtraMembersSource();

        @Override
        public final Collection getPropertyExtras(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // EmptyList.INSTANCE is a shared empty list, so no collection is allocated per call.
            return EmptyList.INSTANCE;
        }

        @Override
        public final Collection getConstructorExtras(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public final Collection getFunctionExtras(Name name, ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        /**
         * Unlike the other three methods, this one makes no Intrinsics.checkNotNullParameter call
         * on its argument.
         */
        @Override
        public final Collection getNestedClassExtras(ClassDescriptor classDescriptor) {
            return EmptyList.INSTANCE;
        }
    }
}
