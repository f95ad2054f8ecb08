/*
 * Maps one factory interface name to one implementation class and creates it reflectively through
 * this class's own class loader. Asking for any other class, or any failure to load or instantiate
 * the implementation, ends in the same RuntimeException.
 */
package oracle.ocs.csi.impl.provider;

import oracle.ocs.cspi.provider.OcsCsiProvider;
import oracle.ocs.service.OcsCsiFactoryProvider;

public class ConferenceClientURLFactoryProvider implements OcsCsiFactoryProvider
{
  private final static String CONFERENCE_CLIENT_URL_FACTORY = "oracle.ocs.cspi.controls.OcsConferenceClientURLFactory";
  private final static String CONFERENCE_CLIENT_URL_FACTORY_IMPL = "oracle.ocs.csi.impl.ConferenceClientURLImpl";

  public ConferenceClientURLFactoryProvider()
  {
  }


  public <T> T createFactory(Class<T> factoryClass, OcsCsiProvider provider)
  {
    T result = null;
    ClassLoader classLoader = ConferenceClientURLFactoryProvider.class.getClassLoader();
    try
    {
      // Matches by class name rather than by Class object, so a same-named interface from another
      // loader also matches.
      if (CONFERENCE_CLIENT_URL_FACTORY.equals(factoryClass.getName()))
        result = (T)classLoader.loadClass(CONFERENCE_CLIENT_URL_FACTORY_IMPL).newInstance();
    }
    catch (Exception e)
    {
      // The error is only printed. Because result stays null, the check below turns it into the
      // generic exception.
      e.printStackTrace();
    }
    if (result == null)
      throw new RuntimeException("No factory mapping found.");
    return result;
  }// createFactory
}// class ConferenceClientURLFactoryProvider
