// Stand-in for the server's CSI API: matches bonds of one type.
package oracle.csi.filters;

import oracle.csi.BondType;

public class BondTypePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final BondType m_bondType;

    public BondTypePredicate(BondType bondType)
    {
        m_bondType = bondType;
    }

    public BondType getBondType()
    {
        return m_bondType;
    }
}
