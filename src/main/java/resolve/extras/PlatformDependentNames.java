package resolve.extras;

public final class PlatformDependentNames {
    /**
     * Annotation name checked by NotPlatformDependentFilter, which must match this fully qualified
     * name exactly.
     */
    public static final j8.b_2 PLATFORM_DEPENDENT =
            new j8.b_2("kotlin.internal.PlatformDependent");
}
