// Stand-in for the server's CSI implementation API: a user context failure with its error code.
package oracle.ocs.cspi.controls;

import oracle.csi.UserContextException;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

public class OcsUserContextException extends UserContextException
{
    private static final long serialVersionUID = 1L;

    public OcsUserContextException(ErrorCodes code, String message, Object[] tokens, Throwable cause)
    {
        super(message, cause, ExceptionMetadataFactory.createMetadata(code, message, tokens, null, null, null));
    }
}
