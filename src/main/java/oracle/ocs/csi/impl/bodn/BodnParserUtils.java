package oracle.ocs.csi.impl.bodn;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * This class contains all the utility classes and methods for the BODN parser.
 */

public class BodnParserUtils
{
    /**
     * This method reads the BodnResourceBundle and gets the message from it given for a particular key.
     * @param key key
     * @return Message Corresponding to the "key"
     */
    public static String getBodnResourceMessage(String key)
    {
        // The bundle is loaded lazily in the default locale at the first call. Later locale
        // changes do not reload it. A missing bundle throws MissingResourceException here, because
        // only the getString call below is guarded.
        if (s_resourceBundle == null)
            s_resourceBundle = ResourceBundle.getBundle(BODN_RESOURCE_BUNDLE, Locale.getDefault());

        // A missing key falls back to the key itself. The failure is only logged through
        // throwing(), at FINER level.
        String retValue = key;
        try
        {
            retValue = s_resourceBundle.getString(key);
        }
        catch (MissingResourceException mre)
        {
            s_logger.throwing(CLASS_NAME, "getBodnResourceMessage", mre);
        }

        return retValue;
    }

    /**
     * This method reads the BodnErrorCodeTokens bundle and gets the message from it given for a particular key.
     * @param key key
     * @return Message Corresponding to the "key"
     */
    static String getBodnErrorResourceMessage(String key)
    {
        // Same lazy, default-locale loading as the resource bundle above, with the same uncaught
        // failure when the bundle is missing.
        if (s_errorResourceBundle == null)
            s_errorResourceBundle = ResourceBundle.getBundle(BODN_ERROR_RESOURCE_BUNDLE, Locale.getDefault());

        // A missing key returns the key itself, so messages still build with raw key text.
        String retValue = key;
        try
        {
            retValue = s_errorResourceBundle.getString(key);
        }
        catch (MissingResourceException mre)
        {
            s_logger.throwing(CLASS_NAME, "getBodnErrorResourceMessage", mre);
        }

        return retValue;
    }

    /**
     * Replaces every occurrence of a pattern in a string with a new pattern
     * @param strToReplace String that needs replacement 
     * @param oldPattern String that needs to be replaced
     * @param newPattern New pattern 
     * @return Replaced string
     */
    public static String replace(String strToReplace, String oldPattern, String newPattern)
    {
        // Null in, null out.
        if (strToReplace == null)
            return null;

        StringBuffer retVal = new StringBuffer(strToReplace);

        // Later searches start after the text just inserted, so a newPattern that contains
        // oldPattern is not rescanned. Example: replace("aa", "a", "ab") gives "abab".
        int idx = -1;
        for (int i = 0; true; i++)
        {
            if (idx == -1)
                idx = retVal.indexOf(oldPattern);
            else
                idx = retVal.indexOf(oldPattern, idx + newPattern.length());

            if (idx == -1)
                break;
            retVal = retVal.replace(idx, idx + oldPattern.length(), newPattern);

        }
        return retVal.toString();
    }

    private static final String CLASS_NAME = BodnParserUtils.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
    private static final String BODN_RESOURCE_BUNDLE =
        "oracle.ocs.csi.bodn.BodnResourceBundle";
    private static final String BODN_ERROR_RESOURCE_BUNDLE =
        "oracle.ocs.cspi.BodnErrorCodeTokens";


    private static ResourceBundle s_resourceBundle = null;
    private static ResourceBundle s_errorResourceBundle = null;

}
