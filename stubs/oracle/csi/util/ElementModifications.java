// Stand-in for the server's CSI API: the changes to a container's elements since a snapshot (type only).
package oracle.csi.util;

public interface ElementModifications
{
}
