package resolve.extras;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Lists the classes in a package, tells whether a package holds a class of a given name, and
 * finds a class by class id.
 */
public interface DescriptorResolver {
    Collection<ClassDescriptor> getFunctionsInPackage(FqName packageFqName);

    boolean containsName(FqName packageFqName, Name name);

    ClassDescriptor getClassDescriptor(ClassId classId);
}
