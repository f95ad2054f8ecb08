// Stand-in for the server's CSI API: marks an entity that contains others (policies, sensitivities, remote shares).
package oracle.csi;

public interface Container
{
}
