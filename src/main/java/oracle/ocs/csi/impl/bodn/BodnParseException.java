/*
 * Checked exception for BODN parsing failures that can carry an ExceptionMetadata describing cause
 * and action. The constructors taking metadata store it and bind it to this exception; the others
 * leave it null, so getExceptionMetadata returns null for them.
 */
package oracle.ocs.csi.impl.bodn;

import oracle.csi.ExceptionMetadata;
import oracle.csi.SupportsExceptionMetadata;

public class BodnParseException extends Exception implements SupportsExceptionMetadata
{
    private static final long serialVersionUID = -2538035560072748206L;

    public BodnParseException(String msg)
    {
        super(msg);
    }

    public BodnParseException(Throwable th)
    {
        super(th);
    }


    public BodnParseException(String msg, Throwable th)
    {
        super(msg, th);
    }


    /**
     * metaData must be non-null, because bind is called on it at once.
     */
    public BodnParseException(String msg, ExceptionMetadata metaData)
    {
        super(msg);
        m_exceptionMetadata = metaData;
        m_exceptionMetadata.bind(this);
    }

    public BodnParseException(String msg, Throwable th, ExceptionMetadata metaData)
    {
        super(msg, th);
        m_exceptionMetadata = metaData;
        m_exceptionMetadata.bind(this);
    }


    public ExceptionMetadata getExceptionMetadata()
    {
        return m_exceptionMetadata;
    }


    private ExceptionMetadata m_exceptionMetadata = null;
}
