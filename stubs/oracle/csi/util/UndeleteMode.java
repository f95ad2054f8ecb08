// Stand-in for the server's CSI API: how an undelete restores an entity (type only).
package oracle.csi.util;

public interface UndeleteMode
{
}
