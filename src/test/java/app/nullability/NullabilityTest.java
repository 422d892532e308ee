package app.nullability;

import static org.junit.Assert.*;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import org.junit.Test;

public class NullabilityTest {
    @Test
    public void annotationsMatchOnlyTheirName() {
        FqNameAnnotations annotations = new FqNameAnnotations(new FqName("a.Enhanced"));
        assertSame(EmptyTypeAnnotations.EMPTY, annotations.findAnnotation(new FqName("a.Enhanced")));
        assertTrue(annotations.hasAnnotation(new FqName("a.Enhanced")));
        assertFalse(annotations.hasAnnotation(new FqName("a.Other")));
        assertEquals(new EnhancementResult<>("T", annotations), new EnhancementResult<>("T", annotations));
        assertNotEquals(new EnhancementResult<>("T", annotations), new EnhancementResult<>("U", annotations));
    }

    @Test
    public void warningFlagMakesANewValue() {
        NullabilityQualifierWithMigrationStatus status =
                new NullabilityQualifierWithMigrationStatus(NullabilityQualifier.NOT_NULL, false);
        NullabilityQualifierWithMigrationStatus warning =
                NullabilityQualifierWithMigrationStatus.withWarningFlag(status, true);
        assertEquals(new NullabilityQualifierWithMigrationStatus(NullabilityQualifier.NOT_NULL, true), warning);
        assertEquals(NullabilityQualifier.NOT_NULL.hashCode() * 31 + 1, warning.hashCode());
    }
}
