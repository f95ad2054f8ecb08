// Stand-in for the server's configuration store: hands out system object id parsers.
package oracle.ocs.management.util;

import oracle.ocs.management.configuration.ConfigurationSnapshot;

public class SysObjIdParserFactory
{
    private static final SysObjIdParserFactory s_instance = new SysObjIdParserFactory();

    public static SysObjIdParserFactory getInstance()
    {
        return s_instance;
    }

    public SysObjIdParser getSysObjIdParser(ConfigurationSnapshot snapshot)
    {
        return new SysObjIdParser(snapshot);
    }
}
