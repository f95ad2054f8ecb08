// Stand-in for the server's CSI API: kinds of bond between two entities.
package oracle.csi;

public enum BondType
{
    FOLLOW_UP, RELATED_MATERIALS, DISCUSS_THIS, REFERENCED_MATERIALS
}
