// Stand-in for the server's CSI API: a named projection that contains the projections it includes.
package oracle.csi.projections;

import java.io.Serializable;

public class Projection implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Projection EMPTY = new Projection("EMPTY");
    public static final Projection BASIC = new Projection("BASIC", EMPTY);
    public static final Projection META = new Projection("META", BASIC);
    public static final Projection SECURITY = new Projection("SECURITY", BASIC);
    public static final Projection FULL = new Projection("FULL", META, SECURITY);

    private final String m_name;
    private final Projection[] m_included;

    protected Projection(String name, Projection... included)
    {
        m_name = name;
        m_included = included;
    }

    /**
     * True for this projection and for every projection it includes, directly or not.
     */
    public boolean contains(Projection prj)
    {
        if (this == prj)
        {
            return true;
        }
        for (Projection p : m_included)
        {
            if (p.contains(prj))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        return m_name;
    }

    /**
     * A projection defined by its own containment rule on top of the projections it includes.
     */
    public abstract static class CustomProjection extends Projection
    {
        private static final long serialVersionUID = 1L;

        protected CustomProjection(Projection containedProjection, Projection[] containedProjections)
        {
            super("CUSTOM", join(containedProjection, containedProjections));
        }

        private static Projection[] join(Projection p, Projection[] ps)
        {
            java.util.List<Projection> all = new java.util.ArrayList<Projection>();
            if (p != null)
            {
                all.add(p);
            }
            if (ps != null)
            {
                all.addAll(java.util.Arrays.asList(ps));
            }
            return all.toArray(new Projection[0]);
        }

        /**
         * Contains what the included projections contain, and whatever containsCustom accepts.
         */
        @Override
        public boolean contains(Projection prj)
        {
            return super.contains(prj) || containsCustom(prj);
        }

        protected abstract boolean containsCustom(Projection prj);

        @Override
        public abstract CustomProjection clone();

        public abstract CustomProjection modifiableClone();

        public abstract CustomProjection unmodifiableWrapper();

        /**
         * An unmodifiable view of a fresh copy.
         */
        public CustomProjection unmodifiableClone()
        {
            return clone().unmodifiableWrapper();
        }
    }
}
