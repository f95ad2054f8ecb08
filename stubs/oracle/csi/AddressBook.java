// Stand-in for the server's CSI API: the AddressBook entity, holding what its setters set.
package oracle.csi;

public class AddressBook extends Entity
{
    private static final long serialVersionUID = 1L;
}
