package resolve.extras;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Finds functions and names by package name, and classes by class id.
 */
public interface DescriptorResolver {
    Collection<ClassDescriptor> getFunctionsInPackage(FqName packageFqName);

    boolean containsName(FqName packageFqName, Name name);

    ClassDescriptor getClassDescriptor(ClassId classId);
}
