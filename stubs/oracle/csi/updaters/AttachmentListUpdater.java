// Stand-in for the server API's updater of an entity's attachment list.
package oracle.csi.updaters;

import java.util.ArrayList;

import oracle.csi.AttachableHandle;
import oracle.csi.Eid;
import oracle.csi.OperationContextId;

/**
 * Records which attachments to include, end, cancel or remove in one operation context. A list
 * stays null until its first entry is added.
 */
public class AttachmentListUpdater
{
    private OperationContextId m_contextId;
    private ArrayList<IdentifiableSimpleContentUpdater> m_include;
    private ArrayList<Eid> m_endCreate;
    private ArrayList<Eid> m_cancelCreate;
    private ArrayList<AttachableHandle> m_remove;
    private boolean m_endAll;
    private boolean m_cancelAll;
    private boolean m_removeAll;

    public OperationContextId getContextId()
    {
        return m_contextId;
    }

    public void setContextId(OperationContextId contextId)
    {
        m_contextId = contextId;
    }

    public ArrayList<IdentifiableSimpleContentUpdater> getIncludeAttachmentList()
    {
        return m_include;
    }

    public void includeAttachment(IdentifiableSimpleContentUpdater attachment)
    {
        m_include = add(m_include, attachment);
    }

    public ArrayList<Eid> getEndCreateAttachmentList()
    {
        return m_endCreate;
    }

    public void endCreateAttachment(Eid attachment)
    {
        m_endCreate = add(m_endCreate, attachment);
    }

    public boolean isEndAllInContext()
    {
        return m_endAll;
    }

    public void setEndAllInContext(boolean endAll)
    {
        m_endAll = endAll;
    }

    public ArrayList<Eid> getCancelCreateAttachmentList()
    {
        return m_cancelCreate;
    }

    public void cancelCreateAttachment(Eid attachment)
    {
        m_cancelCreate = add(m_cancelCreate, attachment);
    }

    public boolean isCancelAllInContext()
    {
        return m_cancelAll;
    }

    public void setCancelAllInContext(boolean cancelAll)
    {
        m_cancelAll = cancelAll;
    }

    public ArrayList<AttachableHandle> getRemoveAttachmentList()
    {
        return m_remove;
    }

    public void removeAttachment(AttachableHandle attachment)
    {
        m_remove = add(m_remove, attachment);
    }

    public boolean isRemoveAll()
    {
        return m_removeAll;
    }

    public void setRemoveAll(boolean removeAll)
    {
        m_removeAll = removeAll;
    }

    private static <T> ArrayList<T> add(ArrayList<T> list, T item)
    {
        ArrayList<T> l = (list == null) ? new ArrayList<T>() : list;
        l.add(item);
        return l;
    }
}
