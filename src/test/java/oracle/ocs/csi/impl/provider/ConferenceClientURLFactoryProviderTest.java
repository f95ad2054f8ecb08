/*
 * Finds the factory provider through ServiceLoader, asks it for the conference URL factory and
 * checks the guest and user URLs it builds. It then checks that asking for a class with no mapping
 * fails with a RuntimeException.
 */
package oracle.ocs.csi.impl.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

import oracle.csi.CollabId;
import oracle.csi.ConferenceHandle;
import oracle.ocs.cspi.controls.OcsConferenceClientURLFactory;
import oracle.ocs.service.OcsCsiFactoryProvider;

class ConferenceClientURLFactoryProviderTest
{
    /**
     * The expected URLs carry this handle's toString text as confID; its collab id is null.
     */
    private static final ConferenceHandle H1 = new ConferenceHandle()
    {
        public CollabId getCollabId()
        {
            return null;
        }

        @Override
        public String toString()
        {
            return "H1";
        }
    };

    @Test
    void hostFindsTheProviderAndBuildsConferenceUrls()
    {
        // findFirst().get() throws NoSuchElementException if no provider is registered on the
        // class path.
        OcsCsiFactoryProvider provider = ServiceLoader.load(OcsCsiFactoryProvider.class).findFirst().get();
        OcsConferenceClientURLFactory f = provider.createFactory(OcsConferenceClientURLFactory.class, null);
        assertEquals("/bconf/confDetails?confID=H1&guest=true&confKey=K1", f.getGuestURL(H1, "K1"));
        // With a null key, the confKey parameter is left off.
        assertEquals("/bconf/confDetails?confID=H1&guest=true", f.getGuestURL(H1, null));
        assertEquals("/bconf/confDetails?confID=H1", f.getUserURL(H1));
        assertThrows(NullPointerException.class, () -> f.getUserURL(null));

        RuntimeException e = assertThrows(RuntimeException.class, () -> provider.createFactory(String.class, null));
        assertEquals("No factory mapping found.", e.getMessage());
    }
}
