package oracle.ocs.csi.impl;

import oracle.csi.ConferenceHandle;
import oracle.ocs.cspi.controls.OcsConferenceClientURLFactory;

/**
 * Class for generating conferencing client URLs from ConferenceHandles.
 */
public class ConferenceClientURLImpl extends OcsConferenceClientURLFactory
{
    // Constants 
    public static final String confIDKey = "confID=";
    public static final String confKeyKey = "confKey=";
    public static final String paramSeparator = "&";
    public static final String queryStrSep = "?";

	/**
	 * Ends in '?', so the first parameter is appended straight after it.
	 */
	public static final String bconfPath = "/bconf/confDetails?";
    
    /**
     * For internal use only. Generates a guest client conferencing portal URL.
     * URL can be used to join a conference.
     * <p>
     * The returned string is a relative URL for the "ConferenceDetails" JSP
     * page. The URL looks like:
     * <blockquote>
     * <code>/bconf/confDetails?confID=<em>confHandle</em>&guest=true
     * </code>
     * </blockquote>
     * The URL is intended for guest users - users with no Workspace account
     * or users who have not logged into their Workspace account.
     * (URL doesn't contain an ACID parameter.)
     *
     * @param confHandle   Handle of conference for which to generate the URL.
     * @param confKey   A key for accessing this conference or 'null' for a pulic conference.
     * @return URL for launching <code>confHandle</code> in a guest client.
     */
    public String getGuestURL(ConferenceHandle confHandle, String confKey)
    {
        // Explicit check so the failure carries a message instead of surfacing from toString().
        if (confHandle == null)
        {
            throw new NullPointerException("ConferenceUtils: null ConferenceHandle");
        }
        
        // Build URL string
        String url = bconfPath;
    
        // Example: a handle whose text is H gives /bconf/confDetails?confID=H&guest=true, and a
        // key K adds &confKey=K.
        url = url + confIDKey + confHandle.toString();
        url = url + paramSeparator + "guest=true";
        // Null marks a public conference, so no confKey parameter is written.
        if (confKey != null)
            url = url + paramSeparator + confKeyKey + confKey;
        
        return url;
    }
    
    
    /**
     * Generates a user client conferencing portal URL.
     * URL can be used to join a conference.
     * <p>
     * The returned string is a relative URL for the "ConferenceDetails" JSP
     * page. The URL looks like:
     * <blockquote>
     * <code>/bconf/confDetails?confID=<em>confHandle</em>
     * </code>
     * </blockquote>
     * The URL is intended for user with a Workspace account who have 
     * logged in to a Workspace web client.
     * (URL doesn't contain an ACID parameter.)
     *
     * @param confHandle   Handle of conference for which to generate the URL.
     * @return URL for launching <code>confHandle</code> in user client.
     */
    public String getUserURL(ConferenceHandle confHandle)
    {
        if (confHandle == null)
        {
            throw new NullPointerException("ConferenceUtils: null ConferenceHandle");
        }
        
        // Build URL string
        String url = bconfPath;
    
        // Same shape as the guest URL without guest=true or confKey, e.g.
        // /bconf/confDetails?confID=H.
        url = url + confIDKey + confHandle.toString();
        
        return url;
    }
}
