// Stand-in for the server's CSI API: matches entities carrying a label.
package oracle.csi.filters;

import oracle.csi.LabelHandle;

public class LabelPredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final LabelHandle m_labelMatch;

    public LabelPredicate(LabelHandle labelMatch)
    {
        m_labelMatch = labelMatch;
    }

    public LabelHandle getLabelMatch()
    {
        return m_labelMatch;
    }
}
