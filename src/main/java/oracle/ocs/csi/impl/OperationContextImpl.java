/*
 * Keeps one operation's id together with output streams a caller registers: one default stream,
 * streams keyed by a part id given as bytes, and streams keyed by an Eid. Each setter fills one
 * slot and the matching getter reads it back, so a getter returns null until its stream has been
 * set.
 */
package oracle.ocs.csi.impl;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

import oracle.csi.Eid;
import oracle.csi.OperationContext;
import oracle.csi.OperationContextId;
import oracle.csi.StreamId;

/**
 * Operation context implementation.
 */
public class OperationContextImpl implements OperationContext, Serializable
{

    private OperationContextId m_contextId;
    private OutputStream       m_outputStream;
    /**
     * Keyed by a StreamId wrapping the raw part-id bytes; putting the same key again replaces the
     * earlier stream.
     */
    private HashMap<StreamId,OutputStream>   m_outputStreams;
    private HashMap<Eid,OutputStream>        m_eidOutputStreams;


    public OperationContextImpl(OperationContextId contextId)
    {
        m_contextId = contextId;
        m_outputStream = null;
        m_outputStreams   = new HashMap<StreamId,OutputStream>();
        m_eidOutputStreams = new HashMap<Eid,OutputStream>();
    }


    /**
     * @see oracle.csi.OperationContext#setOutputStream(java.io.OutputStream)
     */
    public void setOutputStream(OutputStream outputStream)
    {
        m_outputStream = outputStream;
    }

    /**
     * @see oracle.csi.OperationContext#setOutputStream(byte[], java.io.OutputStream)
     */
    public void setOutputStream(byte[] userSpecifiedPartId, OutputStream outputStream)
    {
        m_outputStreams.put(new StreamId(userSpecifiedPartId), outputStream);
    }

    /**
     * @see oracle.csi.OperationContext#setOutputStream(oracle.csi.Eid, java.io.OutputStream)
     */
    public void setOutputStream( Eid userSpecifiedEid, OutputStream outputStream)
    {
        m_eidOutputStreams.put(userSpecifiedEid, outputStream);
    }

    
    public OperationContextId getContextId()
    {
        return m_contextId;
    }

    public OutputStream getOutputStream()
    {
        return m_outputStream;
    }

    public OutputStream getOutputStream( Eid userSpecifiedEid )
    {
        // Returns null when no stream was registered under this Eid.
        OutputStream os = m_eidOutputStreams.get(userSpecifiedEid);
        return os;
    }

    /**
     * @see oracle.csi.OperationContext#getOutputStream(byte[])
     */
    public OutputStream getOutputStream(byte[] userSpecifiedPartId)
    {
        // A new StreamId is built on each call, so this finds the stream stored by the setter only
        // if StreamId treats instances made from equal bytes as equal.
        OutputStream os = m_outputStreams.get(new StreamId(userSpecifiedPartId));
        return os;
    }
}
