// Stand-in for the server's CSI provider: the host-side provider handed to a factory provider.
package oracle.ocs.cspi.provider;

public interface OcsCsiProvider
{
}
