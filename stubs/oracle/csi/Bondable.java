// Stand-in for the server's CSI API: the Bondable capability, used as a type.
package oracle.csi;

public interface Bondable
{
}
