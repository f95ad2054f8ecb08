// Stand-in for the server's configuration store: a configuration.
package oracle.ocs.management.configuration;

public interface Configuration
{
}
