// Stand-in for the server's configuration store: a listener for deleted objects.
package oracle.ocs.management.configuration;

public interface ObjectDeletionListener<T>
{
    UpdateAcknowledgement onObjectDeletion(ObjectDeletion<? extends T> deletion) throws ConfigurationListenerException;
}
