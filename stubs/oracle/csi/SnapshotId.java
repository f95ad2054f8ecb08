// Stand-in for the server's CSI API: the id of one state of an entity.
package oracle.csi;

public interface SnapshotId
{
}
