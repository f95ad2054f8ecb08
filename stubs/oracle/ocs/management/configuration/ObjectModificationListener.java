// Stand-in for the server's configuration store: a listener for changed objects.
package oracle.ocs.management.configuration;

public interface ObjectModificationListener<T>
{
    UpdateAcknowledgement onObjectModification(ObjectModification<T> modification)
        throws ConfigurationListenerException;
}
