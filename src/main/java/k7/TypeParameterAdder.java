/*
 * Creates type parameter descriptors for one declaration and appends them, in call order, to a
 * list the caller owns. The declaration and storage manager come from the TypeParameterOwner. As a
 * Function2 it can be invoked with a Variance and a name, while the typed method does the work and
 * takes each index from the list's current size, so indices continue from whatever the list
 * already holds.
 */
package k7;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;

public final class TypeParameterAdder extends Lambda implements Function2 {
    public final TypeParameterOwner owner;
    public final ArrayList typeParameters;

    public TypeParameterAdder(TypeParameterOwner owner, ArrayList typeParameters) {
        // The arity passed to Lambda, 2, matches the two arguments invoke takes.
        super(2);
        this.owner = owner;
        this.typeParameters = typeParameters;
    }

    /**
     * Adds a non-reified, unannotated type parameter of the owner's declaration with the default
     * upper bound, made with the owner's storage manager.
     */
    public final void addTypeParameter(Variance variance, String name) {
        Name identifier = Name.identifier(name);
        // The size before adding is the new element's index, so indices run 0, 1, 2 in call order.
        int size = typeParameters.size();
        typeParameters.add(TypeParameterDescriptorImpl.createWithDefaultBound(owner.declaration, Annotations.Companion.getEMPTY(), false, variance, identifier, size, owner.storageManager));
    }

    @Override
    public final Object invoke(Object variance, Object name) {
        // Arguments other than a Variance and a String throw ClassCastException.
        addTypeParameter((Variance) variance, (String) name);
        return Unit.INSTANCE;
    }
}
