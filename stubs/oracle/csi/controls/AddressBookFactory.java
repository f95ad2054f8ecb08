// Stand-in for the server's CSI factory of AddressBook list filters.
package oracle.csi.controls;

import oracle.csi.filters.AddressBookListFilter;

public class AddressBookFactory
{
    private static final AddressBookFactory s_instance = new AddressBookFactory();

    public static AddressBookFactory getInstance()
    {
        return s_instance;
    }

    public AddressBookListFilter createAddressBookListFilter()
    {
        return ListFilterProxy.create(AddressBookListFilter.class);
    }
}
