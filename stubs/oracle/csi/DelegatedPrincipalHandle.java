// Stand-in for the server's CSI API: handle type DelegatedPrincipalHandle.
package oracle.csi;

public interface DelegatedPrincipalHandle extends PrincipalHandle
{
}
