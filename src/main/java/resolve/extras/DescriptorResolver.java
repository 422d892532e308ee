package resolve.extras;

import java.util.Collection;

import m7.e_2;

/**
 * Finds functions and names by package name, and classes by class id.
 */
public interface DescriptorResolver {
    Collection<e_2> getFunctionsInPackage(j8.b_2 packageFqName);

    boolean containsName(j8.b_2 packageFqName, j8.d_2 name);

    e_2 getClassDescriptor(j8.a_2 classId);
}
