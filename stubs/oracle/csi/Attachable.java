// Stand-in for the server's CSI API: the Attachable capability, used as a type.
package oracle.csi;

public interface Attachable
{
}
