/*
 * Holds the annotation name that NotPlatformDependentFilter looks for when filtering functions.
 */
package resolve.extras;

public final class PlatformDependentNames {
    public static final kotlin.reflect.jvm.internal.impl.name.FqName PLATFORM_DEPENDENT =
            new kotlin.reflect.jvm.internal.impl.name.FqName("kotlin.internal.PlatformDependent");
}
