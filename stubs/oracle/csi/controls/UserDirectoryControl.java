// Stand-in for the server's CSI control UserDirectoryControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import java.util.Collection;

import oracle.csi.AllUsersGroup;
import oracle.csi.CsiException;
import oracle.csi.Group;
import oracle.csi.Principal;
import oracle.csi.filters.GroupListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;

public interface UserDirectoryControl
{
    AllUsersGroup getAllUsersGroup(Projection projection) throws CsiException;
    ListResult<Group> listGroups(GroupListFilter filter) throws CsiException;
    Collection<Principal> resolvePrincipal(String name, Projection projection) throws CsiException;
}
