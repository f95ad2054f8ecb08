// Stand-in for the server's CSI API: the Lockable capability, used as a type.
package oracle.csi;

public interface Lockable
{
}
