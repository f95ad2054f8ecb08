// Stand-in for the server's CSI API: how a copy or move resolves a name conflict (type only).
package oracle.csi.util;

public interface ConflictResolutionMode
{
}
