// Stand-in for the server's CSI control AccessControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.AssignedRoleHandle;
import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.DelegatedPrincipalHandle;
import oracle.csi.DelegatedRoleHandle;
import oracle.csi.RoleDefinitionHandle;
import oracle.csi.ScopeHandle;
import oracle.csi.SensitivityHandle;

public interface AccessControl
{
    AssignedRoleHandle findAssignedRole(ScopeHandle scope, String name) throws CsiException;
    DelegatedRoleHandle findDelegatedRole(DelegatedPrincipalHandle principal, String name) throws CsiException;
    RoleDefinitionHandle findRoleDefinition(ScopeHandle scope, String name) throws CsiException;
    SensitivityHandle findSensitivity(ContainerHandle container, String name) throws CsiException;
}
