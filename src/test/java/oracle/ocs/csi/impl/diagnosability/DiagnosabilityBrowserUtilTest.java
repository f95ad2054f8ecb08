/*
 * Checks that the diagnose-privilege check reads the current enterprise from the system context,
 * finds the access control registered under the given class, and asks that control about that
 * enterprise. The answer follows the control's grants at the time of the call. A class with no
 * registered control gives a CsiException carrying OCSS_03611.
 */
package oracle.ocs.csi.impl.diagnosability;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import oracle.csi.CsiException;
import oracle.csi.EnterpriseHandle;
import oracle.csi.Privilege;
import oracle.csi.ScopeHandle;
import oracle.csi.controls.ControlLocator;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.OcsExceptionMetadata;
import oracle.ocs.cspi.controls.SystemContext;

public class DiagnosabilityBrowserUtilTest
{
    /**
     * An access control as the server deploys one: grants the privileges it holds for its scope.
     */
    public static class TestAccessControl
    {
        ScopeHandle m_scope;
        Set<Privilege> m_granted;

        public boolean isAllowed(ScopeHandle scope, Set privileges)
        {
            // The scope is compared by identity, so it matches only when the caller passes the
            // same handle object that was set as the current enterprise.
            return scope == m_scope && m_granted.containsAll(privileges);
        }
    }

    @Test
    public void asksTheAccessControlForDiagnoseOnTheEnterprise() throws Exception
    {
        EnterpriseHandle enterprise = () -> null;
        SystemContext.getInstance().setCurrentEnterprise(enterprise);
        TestAccessControl control = new TestAccessControl();
        control.m_scope = enterprise;
        control.m_granted = Set.of(Privilege.DIAGNOSE);
        ControlLocator.getInstance().register(TestAccessControl.class, control);
        assertTrue(DiagnosabilityBrowserUtil.userHasDiagnosePrivilege(TestAccessControl.class));

        // The registered instance is changed in place, so a false result here shows that the grant
        // is read on each call.
        control.m_granted = Set.of();
        assertFalse(DiagnosabilityBrowserUtil.userHasDiagnosePrivilege(TestAccessControl.class));

        CsiException e = assertThrows(CsiException.class,
            () -> DiagnosabilityBrowserUtil.userHasDiagnosePrivilege(String.class));
        assertEquals(ErrorCodes.OCSS_03611, ((OcsExceptionMetadata) e.getExceptionMetadata()).getErrorCode());
    }
}
