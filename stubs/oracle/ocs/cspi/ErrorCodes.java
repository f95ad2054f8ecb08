// Stand-in for the server's error code catalogue: the codes this library names.
package oracle.ocs.cspi;

public enum ErrorCodes
{
    OCSU_00715, OCSU_00822, OCSU_03700, OCSU_03701, OCSU_06050, OCSS_03611, OCSS_03620, OCSS_06000;

    /**
     * The code as shown to users, e.g. OCSU-06050.
     */
    public String getDisplayName()
    {
        return name().replace('_', '-');
    }

    /**
     * The code of that name, e.g. OCSU_00042; an unknown name throws IllegalArgumentException.
     */
    public static ErrorCodes getInstance(String name)
    {
        return valueOf(name);
    }
}
