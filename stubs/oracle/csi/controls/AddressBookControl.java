// Stand-in for the server's CSI control AddressBookControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.AddressBook;
import oracle.csi.AddressBookHandle;
import oracle.csi.CsiException;
import oracle.csi.UserHandle;
import oracle.csi.WorkspaceHandle;
import oracle.csi.filters.AddressBookListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;

public interface AddressBookControl
{
    AddressBook getAddressBook(WorkspaceHandle workspace, Projection projection) throws CsiException;
    AddressBook getAddressBook(UserHandle user, Projection projection) throws CsiException;
    ListResult<AddressBook> listSubAddressBooks(AddressBookHandle addressBook, AddressBookListFilter filter) throws CsiException;
}
