/*
 * Checks that every DiscoverProjection, whether new, INSTANCE or a clone, is equal with the same
 * hash code. It also checks that the projection contains itself and EMPTY but not BASIC.
 */
package oracle.ocs.csi.impl.projections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.csi.projections.Projection;

class DiscoverProjectionTest
{
    @Test
    void allInstancesAreOneProjectionContainingOnlyEmptyAndItself()
    {
        DiscoverProjection other = new DiscoverProjection();
        assertEquals(DiscoverProjection.INSTANCE, other);
        assertEquals(DiscoverProjection.INSTANCE, DiscoverProjection.INSTANCE.clone());
        assertEquals(DiscoverProjection.INSTANCE.hashCode(), other.hashCode());
        assertTrue(DiscoverProjection.INSTANCE.contains(other));
        assertTrue(DiscoverProjection.INSTANCE.contains(Projection.EMPTY));
        assertFalse(DiscoverProjection.INSTANCE.contains(Projection.BASIC));
        // Containing EMPTY does not make it equal to EMPTY.
        assertFalse(DiscoverProjection.INSTANCE.equals(Projection.EMPTY));
    }
}
