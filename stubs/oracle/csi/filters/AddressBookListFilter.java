// Stand-in for the server's CSI list filter of AddressBook entities.
package oracle.csi.filters;

import oracle.csi.AddressBook;

public interface AddressBookListFilter extends EntityListFilter<AddressBook>
{
}
