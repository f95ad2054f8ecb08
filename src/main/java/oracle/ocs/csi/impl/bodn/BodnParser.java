package oracle.ocs.csi.impl.bodn;

import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.IdentifiableHandle;
import oracle.ocs.csi.impl.bodn.impl.BodnParserImpl;

/**
 * This is an interface to the BODN parser service.
 */
public abstract class BodnParser
{
    /**
     * Returns an instance of BodnParser
     * @return      BodnParser instance
     */
    public static BodnParser getInstance()
    {
        // Every call builds a new BodnParserImpl; no instance is shared between callers.
        return new BodnParserImpl();
    }


    /**
     * Validates a string representation of BODN even before parsing.
     * @param tupleString       String representation of BODN
     * @return                  "true"/"false" if the string representation of BODN can be parsed
     */
    public boolean checkBodnParsable(String tupleString)
    {
        // The check runs on a new BodnParserImpl, not on this object, so the result does not
        // depend on the instance it is called on.
        return new oracle.ocs.csi.impl.bodn.impl.BodnParserImpl().
            checkBodnParsable(tupleString);
    }


    /**
     * Returns the Identifiable object represented by the input string.
     * @param identifiableString    String representation of BODN
     * @return                      Identifiable object (internal static structured classes)
     * @throws oracle.ocs.csi.impl.bodn.BodnParseException
     */
    public abstract Identifiable getIdentifiable(String identifiableString)
        throws BodnParseException;

    /**
     * Returns the IdentifiableHandle object represented by the input string. 
     * @param handleString        String representation of BODN
     * @param handleClass         IdentifiableHandle class type to avoid casting
     * @return                    IdentifiableHandle  object
     * @throws BodnParseException
     */
    public abstract <T extends IdentifiableHandle> T getIdentifiableHandle(String handleString, Class<T> handleClass)
        throws
            BodnParseException;


    /**
     * Returns a string representing the unique identifier of the Entity in BODN format
     * @param entity                The Entity for which the BODN is needed 
     * @return                      String representation of BODN
     * @throws oracle.ocs.csi.impl.bodn.BodnParseException
     */
    public abstract String getBodn(Entity entity) throws BodnParseException;
}
