// Stand-in for the server API's oracle.csi.AccessType: the kinds of access to an entity.
package oracle.csi;

import java.util.EnumSet;
import java.util.Set;

public enum AccessType
{
    READ, WRITE, DELETE, EXECUTE, DISCOVER;

    public static Set<AccessType> createSet()
    {
        return EnumSet.noneOf(AccessType.class);
    }
}
