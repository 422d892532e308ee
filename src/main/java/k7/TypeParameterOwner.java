/*
 * Holds two final references set once in the constructor. TypeParameterAdder passes both to
 * TypeParameterDescriptorImpl.createWithDefaultBound for every parameter it adds, so all
 * parameters made through one owner share a single declaration and storage manager.
 */
package k7;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

/**
 * Owner of a function class's type parameters (stands for FunctionClassDescriptor, whose storage
 * manager is private): the declaration they belong to and the storage manager they are made with.
 */
public final class TypeParameterOwner {

    public final DeclarationDescriptor declaration;
    public final StorageManager storageManager;

    public TypeParameterOwner(DeclarationDescriptor declaration, StorageManager storageManager) {
        this.declaration = declaration;
        this.storageManager = storageManager;
    }
}
