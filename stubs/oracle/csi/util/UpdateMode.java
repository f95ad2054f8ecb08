// Stand-in for the server's CSI API: how an update applies its changes (type only).
package oracle.csi.util;

public interface UpdateMode
{
}
