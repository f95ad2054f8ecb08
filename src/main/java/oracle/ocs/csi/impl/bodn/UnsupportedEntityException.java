/*
 * Builds the parse exception for an entity or tuple type the parser cannot search. Both
 * constructors share one generic message and error code; only the cause key and its arguments
 * differ.
 */
package oracle.ocs.csi.impl.bodn;

import oracle.csi.Entity;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

public class UnsupportedEntityException extends BodnParseException
{
    private static final long serialVersionUID = 0L;

    /**
     * Raised when no registered search module covers the entity's class. The cause gets the
     * entity's type identifier as text and carries its collab id as the object argument.
     */
    public UnsupportedEntityException(Entity a_Entity)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_INTERNAL_SEARCH_FAILED"),
                ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,
                        "BODN_ENTITY_NOT_SUPPORTED_CAUSE",
                        new String[]{a_Entity.getCollabId().getType().getStringIdentifier()},
                        new Object[]{a_Entity.getCollabId()},
                        "BODN_ENTITY_NOT_SUPPORTED_ACTION", null));
    }
    
    /**
     * Raised when a tuple names a known bom type that has no search module. The cause carries the
     * bom type identifier and the raw input name.
     */
    public UnsupportedEntityException(String inputString, String bomType)
    {
        super(BodnParserUtils.getBodnErrorResourceMessage("BODN_INTERNAL_SEARCH_FAILED"),
                ExceptionMetadataFactory.createMetadata(ErrorCodes.OCSU_03701,
                        "BODN_NAME_IMPLEMENTATION_NOT_SUPPORTED_CAUSE",
                        new String[] { bomType }, new Object[] { inputString },
                        "BODN_NAME_IMPLEMENTATION_NOT_SUPPORTED_ACTION", null));
    }
}
