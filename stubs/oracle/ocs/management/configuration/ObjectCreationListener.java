// Stand-in for the server's configuration store: a listener for created objects.
package oracle.ocs.management.configuration;

public interface ObjectCreationListener<T>
{
    UpdateAcknowledgement onObjectCreation(ObjectCreation<T> creation) throws ConfigurationListenerException;
}
