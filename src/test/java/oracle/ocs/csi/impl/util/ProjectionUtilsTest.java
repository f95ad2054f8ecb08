/*
 * Tests ProjectionUtils. validateProjectable passes when the projectable's projection covers the
 * requested one and otherwise throws InsufficientProjectionException naming both projections.
 * BaseUnmodifiableCustomProjection answers contains through the custom projection it wraps. Custom
 * keeps its extra projections in a set the test can change, and Unmodifiable wraps a Custom and
 * returns it from getWrappedProjection. The second test changes that set after taking copies,
 * which tells live views apart from snapshots.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import oracle.csi.projections.InsufficientProjectionException;
import oracle.csi.projections.Projectable;
import oracle.csi.projections.Projection;

class ProjectionUtilsTest
{
    /** A modifiable custom projection: BASIC plus a changeable set. */
    static class Custom extends Projection.CustomProjection
    {
        /**
         * The test adds to this set directly to change what containsCustom reports.
         */
        final Set<Projection> m_extra = new HashSet<Projection>();

        Custom()
        {
            super(Projection.BASIC, null);
        }

        protected boolean containsCustom(Projection p)
        {
            return m_extra.contains(p);
        }

        /**
         * Copies the extra set, so later additions to the original do not show in the clone.
         */
        public Custom clone()
        {
            Custom c = new Custom();
            c.m_extra.addAll(m_extra);
            return c;
        }

        public Custom modifiableClone()
        {
            return clone();
        }

        /**
         * Wraps this live instance, not a copy, with unexposedClone false, so the wrapper sees
         * later changes to m_extra.
         */
        public Projection.CustomProjection unmodifiableWrapper()
        {
            return new Unmodifiable(this, false);
        }
    }

    static class Unmodifiable extends ProjectionUtils.BaseUnmodifiableCustomProjection
    {
        final Custom m_wrapped;

        Unmodifiable(Custom wrapped, boolean unexposedClone)
        {
            // EMPTY and null go to the base class, yet contains answers come from the wrapped
            // Custom, as the test shows.
            super(unexposedClone, Projection.EMPTY, null);
            m_wrapped = wrapped;
        }

        protected Projection.CustomProjection getWrappedProjection()
        {
            return m_wrapped;
        }
    }

    @Test
    void validateProjectableThrowsWhenTheProjectionIsMissing() throws Exception
    {
        Projectable basic = new Projectable()
        {
            public boolean isProjected(Projection p)
            {
                return Projection.BASIC.contains(p);
            }

            public Projection getProjection()
            {
                return Projection.BASIC;
            }
        };
        ProjectionUtils pu = new ProjectionUtils();
        // EMPTY is covered by BASIC, so this call returns without throwing.
        pu.validateProjectable(basic, Projection.EMPTY, "doc", "Caller", "run");
        InsufficientProjectionException e = assertThrows(InsufficientProjectionException.class,
            () -> pu.validateProjectable(basic, Projection.FULL, "doc", "Caller", "run"));
        // The message names the expected projection first and the actual one second.
        assertEquals("Expected projection FULL, actual BASIC", e.getMessage());
    }

    @Test
    void unmodifiableProjectionFollowsItsWrappedOneAndClonesUnmodifiably()
    {
        Custom c = new Custom();
        c.m_extra.add(Projection.META);
        Projection.CustomProjection u = c.unmodifiableWrapper();
        assertTrue(u.contains(Projection.META));
        assertFalse(u.contains(Projection.SECURITY));
        // Wrapping an unmodifiable projection again gives back the same object.
        assertSame(u, u.unmodifiableWrapper());

        Projection.CustomProjection copy = u.clone();
        Projection.CustomProjection modifiable = u.modifiableClone();
        // SECURITY is added after the copies were taken. The wrapper sees it and the clone does
        // not, so clone snapshots the wrapped projection into a new Unmodifiable, while
        // modifiableClone yields a separate Custom.
        c.m_extra.add(Projection.SECURITY);
        assertTrue(u.contains(Projection.SECURITY));
        assertInstanceOf(Unmodifiable.class, copy);
        assertFalse(copy.contains(Projection.SECURITY));
        assertInstanceOf(Custom.class, modifiable);
        assertNotSame(c, modifiable);
        // equals compares by content across the wrapper and the Custom it wraps.
        assertTrue(u.equals(c));

        // With unexposedClone true, clone and unmodifiableClone return the wrapper itself instead
        // of copying it.
        Unmodifiable unexposed = new Unmodifiable(c, true);
        assertSame(unexposed, unexposed.clone());
        assertSame(unexposed, unexposed.unmodifiableClone());
    }
}
