/*
 * Checks that Oc4jFeatureUtil hands back its fallback features: a supported JaznUserManager11g
 * user manager, a J2EE security manager that is unsupported and has no Subject, and null for the
 * run-as, identity, X509 and HTTP request callback features. The user manager keeps no Subject
 * cache, so a Subject can only be seen inside a doAs run through OcsUserContextUtil.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

public class Oc4jFeatureUtilTest
{
    @Test
    public void featuresFallBackWhenNoAppServerClassesArePresent()
    {
        Oc4jFeatureUtil.JAZNUserManagerFeature manager = Oc4jFeatureUtil.getJAZNUserManager();
        assertTrue(manager instanceof Oc4jFeatureUtil.JaznUserManager11g);
        assertTrue(manager.isSupported());
        assertNull(Oc4jFeatureUtil.getSecurityRunAsFeature());
        assertFalse(Oc4jFeatureUtil.getJ2eeSecurityManager().isSupported());
        assertNull(Oc4jFeatureUtil.getJ2eeSecurityManager().getSubject());
        assertNull(Oc4jFeatureUtil.getIdenttityCallbackFeature());
        assertNull(Oc4jFeatureUtil.getX509CallbackFeature());
        assertNull(Oc4jFeatureUtil.getHttpRequestCallbackFeature());

        // with no subject cache the Subject comes from the access control context
        Subject subject = new Subject();
        // setCachedSubject leaves nothing to read back, because getCachedSubject returns null
        // straight afterwards.
        manager.setCachedSubject(subject);
        assertNull(manager.getCachedSubject());
        // Inside the doAs the action gets back the very Subject passed in. Once the call returns,
        // getSubject is null again because the test thread runs under no Subject.
        assertSame(subject, OcsUserContextUtil.performPrivilegedActionDoAs(subject,
            (PrivilegedAction<Subject>) OcsUserContextUtil::getSubject));
        assertNull(OcsUserContextUtil.getSubject());
    }
}
