// Stand-in for the server's configuration store: a listener's answer to a change.
package oracle.ocs.management.configuration;

public enum UpdateAcknowledgement
{
    PROCESSED
}
