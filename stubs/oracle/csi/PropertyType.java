// Stand-in for the server API's property types of attribute definitions.
package oracle.csi;

public enum PropertyType
{
    BOOLEAN, DATETIME, DOUBLE, FLOAT, INTEGER, LONG, STRING, COLLABID, PERSON;

    /** The name stored in the database, read back with valueOf. */
    public String getTypeName()
    {
        return name();
    }
}
