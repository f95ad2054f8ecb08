// Stand-in for the server's configuration store: a listener for a changed watched value.
package oracle.ocs.management.configuration;

public interface ValueUpdateListener<S, V>
{
    UpdateAcknowledgement onValueUpdate(ValueUpdate<S, V> update) throws ConfigurationListenerException;
}
