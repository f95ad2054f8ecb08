// Stand-in for the server's CSI API: sort order on one of a scope's quotas.
package oracle.csi.filters;

public class QuotaSortCriteria extends SortCriteria
{
    private static final long serialVersionUID = 1L;

    public enum QuotaType
    {
        HARD_QUOTA, ALLOCATED_QUOTA
    }

    private final QuotaType m_quotaType;

    public QuotaSortCriteria(QuotaType quotaType, boolean ascending)
    {
        super(ascending);
        m_quotaType = quotaType;
    }

    public QuotaType getQuotaType()
    {
        return m_quotaType;
    }
}
