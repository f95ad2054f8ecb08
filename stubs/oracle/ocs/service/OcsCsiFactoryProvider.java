// Stand-in for the server's service API: a plug-in that hands the host the factories it implements.
package oracle.ocs.service;

import oracle.ocs.cspi.provider.OcsCsiProvider;

/**
 * Loaded by the host as a service provider; asked for a factory by the factory's class.
 */
public interface OcsCsiFactoryProvider
{
    <T> T createFactory(Class<T> factoryClass, OcsCsiProvider provider);
}
