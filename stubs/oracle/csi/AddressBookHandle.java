// Stand-in for the server's CSI API: handle type AddressBookHandle.
package oracle.csi;

public interface AddressBookHandle extends EntityHandle
{
}
