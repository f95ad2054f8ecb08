/*
 * Static checks that return a ValidationResult code rather than throwing. checkValidName builds on
 * checkEmptyParameter, which builds on checkNullParameter, and returns the first failure in a
 * fixed order. The stricter rules apply only to a fixed list of entity types: whitespace,
 * forbidden characters, reserved names, a 128-byte UTF-8 limit and per-type forbidden substrings.
 * A 1000-code-point limit then applies to every type. Email addresses go through hand-written
 * structural checks first, then strict parsing by JavaMail and java.net.URI.
 */
package oracle.ocs.csi.impl.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import oracle.csi.Bond;
import oracle.csi.Document;
import oracle.csi.Enterprise;
import oracle.csi.Entity;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.Identifiable;
import oracle.csi.Link;
import oracle.csi.Organization;
import oracle.csi.PersonalWorkspace;
import oracle.csi.TeamWorkspace;
import oracle.csi.WikiPage;
import oracle.csi.Workspace;

public class CsiParamValidationUtil
{
    /**
     * Characters forbidden anywhere in a restricted-type name; an example is "a/b", which fails
     * with details "/".
     */
    final private static String[] restrContainsChrs = {"/", "\\", ":", "*", "?", "\"", "<", ">", "|"};
    /**
     * The wiki set adds "#" and "@", so "Page#1" passes as a Document name but fails as a WikiPage
     * name with details "#".
     */
    final private static String[] wikiRestrContainsChrs = {"/", "\\", ":", "*", "?", "\"", "<", ">", "|", "#", "@"};
    final private static String[] restrFullNames = new String[] { ".", ".." };
    /**
     * Keyed by the exact Class object, so only a lookup with Document.class itself finds the
     * Document entry, not a subtype's class.
     */
    private static Hashtable<Class<? extends Identifiable>, String[]> restrSubstrs = new Hashtable<Class<? extends Identifiable>, String[]> ();
    static
    {
        restrSubstrs.put (Document.class, new String[]{"@workflow-copy", "@temp-copy"});
    }
    
    
    public enum ValidationResult
    {
        IS_VALID,
        IS_INVALID,
        IS_INVALID_NULL_PARAMETER,
        IS_INVALID_EMAIL_ADDRESS,
        IS_INVALID_EMPTY_PARAMETER,
        IS_INVALID_PARAMETER_TOO_LONG,
        IS_INVALID_CONTAINS_INVALID_CHAR,
        IS_INVALID_EQUALS_INVALID_VALUE,
        IS_INVALID_LEADING_TRAILING_WHITESPACE,
        IS_INVALID_RESTRICTED_SUBSTR;

        /**
         * Each enum constant is a single shared instance, so details set during one validation
         * stay on that constant for every later reader until another call overwrites them.
         */
        private String m_details="";

        public String getName()
        {
            return this.toString();
        }
        public String getDetails() {
            return m_details;
        }
        public void setDetails(String details) {
            this.m_details = details;
        }
    }

    private CsiParamValidationUtil()
    {
    }

    public static ValidationResult checkNullParameter (Object obj)
    {
        if (obj == null)
            return ValidationResult.IS_INVALID_NULL_PARAMETER;
        return ValidationResult.IS_VALID;
    }
    
    /**
     * Null yields IS_INVALID_NULL_PARAMETER first; a string of only whitespace such as "   " trims
     * to length 0 and yields IS_INVALID_EMPTY_PARAMETER.
     */
    public static ValidationResult checkEmptyParameter (String obj)
    {
        ValidationResult vr = checkNullParameter (obj);
        if (!vr.equals(ValidationResult.IS_VALID))
            return vr;
        if (obj.trim().length() == 0)
            return ValidationResult.IS_INVALID_EMPTY_PARAMETER;
        return ValidationResult.IS_VALID;
    }
    
    /**
     * Entity.class is not in the restricted list, so this overload applies only the emptiness
     * check and the 1000-code-point limit.
     */
    public static ValidationResult checkValidName (String nameValue)
    {
        return checkValidName (Entity.class, nameValue);
    }
    
    public static ValidationResult checkValidName (Class <? extends Identifiable> clIdentifiable, String nameValue)
    {
        ValidationResult vr = checkEmptyParameter (nameValue);
        if (!vr.equals(ValidationResult.IS_VALID))
            return vr;
        
        // Matching compares class names exactly, so a type not named here, even a subtype of a
        // listed one, skips every restricted-name check.
        boolean isRestrictedNameType = clIdentifiable.getName().equals (HeterogeneousFolder.class.getName())
                || clIdentifiable.getName().equals (Workspace.class.getName())
                || clIdentifiable.getName().equals (PersonalWorkspace.class.getName())
                || clIdentifiable.getName().equals (TeamWorkspace.class.getName())
                || clIdentifiable.getName().equals (Organization.class.getName())
                || clIdentifiable.getName().equals (Enterprise.class.getName())
                || clIdentifiable.getName().equals (Document.class.getName())
                || clIdentifiable.getName().equals (Link.class.getName())
                || clIdentifiable.getName().equals (Bond.class.getName())
                || clIdentifiable.getName().equals (WikiPage.class.getName()); 
        if (isRestrictedNameType)
        {
            // A name such as " report" or "report " differs from its trimmed form and is rejected
            // before any character check.
            if (!nameValue.trim ().equals (nameValue))
                return ValidationResult.IS_INVALID_LEADING_TRAILING_WHITESPACE;

            String[] restrChrs = null;
            if (clIdentifiable.getName().equals (WikiPage.class.getName()))
                restrChrs = wikiRestrContainsChrs;
            else
                restrChrs = restrContainsChrs;
            for (int i = 0; i < restrChrs.length; i++)
            {
                if (nameValue.contains (restrChrs[i]))
                {
                    ValidationResult vrRet = ValidationResult.IS_INVALID_CONTAINS_INVALID_CHAR;
                    vrRet.setDetails(restrChrs[i]);
                    return vrRet;
                }
            }

            // With surrounding whitespace already rejected, this rejects exactly "." and ".." as
            // whole names; "..a" passes this check.
            for (int i = 0; i < restrFullNames.length; i++)
            {
                if (nameValue.toUpperCase ().trim ().equals (restrFullNames[i].toUpperCase ().trim ()))
                {
                    return ValidationResult.IS_INVALID_EQUALS_INVALID_VALUE;
                }
            }
            
            try
            {
                // Counts UTF-8 bytes, not characters: 43 characters that each take three bytes
                // make 129 bytes and fail, while 128 ASCII characters pass.
                int byteLength = nameValue.getBytes ("UTF-8").length;
                if (byteLength > 128)
                {
                    return ValidationResult.IS_INVALID_PARAMETER_TOO_LONG;
                }
            }
            catch (UnsupportedEncodingException uee)
            {
                return ValidationResult.IS_INVALID;
            }

            // Runs only for types with an entry, which is Document alone, so a Document named
            // "x@temp-copy" fails with that substring as details.
            if (null != restrSubstrs && restrSubstrs.containsKey (clIdentifiable))
            {
                String[] strs = restrSubstrs.get (clIdentifiable);
                if (null != strs)
                {
                    for (int i = 0; i < strs.length; i++)
                    {
                        if (null != strs[i] && nameValue.contains (strs[i]))
                        {
                            ValidationResult vrRet = ValidationResult.IS_INVALID_RESTRICTED_SUBSTR;
                            vrRet.setDetails(strs[i]);
                            return vrRet;
                        }
                    }
                }
            }
        }
        // Counts code points, so a surrogate pair counts once. For restricted types the 128-byte
        // limit already caps names at 128 code points, so this limit decides only for other types.
        int charLength = nameValue.codePointCount (0, nameValue.length ());
        if (charLength > 1000)
        {
            return ValidationResult.IS_INVALID_PARAMETER_TOO_LONG;
        }
        return ValidationResult.IS_VALID;
    }
    
    /**
     * Null is valid here; only a length over 1000 code points fails, and empty or blank text
     * passes.
     */
    public static ValidationResult checkValidDescription (String descriptionValue)
    {
        if (null != descriptionValue)
        {
            int charLength = descriptionValue.codePointCount (0, descriptionValue.length ());
            if (charLength > 1000)
            {
                return ValidationResult.IS_INVALID_PARAMETER_TOO_LONG;
            }
        }
        return ValidationResult.IS_VALID;
    }

    /**
     * The cheap structural checks run in order before the parsers: null, any double quote, no "@",
     * "@" first, more than one "@", then "@" last. For example, "a@b@c" fails on the first "@" at
     * index 1 versus the last at index 3.
     */
    public static ValidationResult checkEmailAddress (String emailAddress)
    {
        try
        {
            if (emailAddress == null)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
            }

            if (emailAddress.indexOf('\"')>=0)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
            }



            int index = emailAddress.indexOf('@');
            if (index == -1)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
            }

            if (index == 0)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;

            }

            int lastIndex = emailAddress.lastIndexOf('@');
            if (index != lastIndex)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
            }

            if (lastIndex == emailAddress.length() - 1)
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;

            }

            // The checks above guarantee exactly one "@" that is not the last character, so index
            // 1 exists and holds the whole domain; "user@.example" fails here.
            String domain = emailAddress.split("@")[1];
            if (domain.startsWith(".") || domain.endsWith("."))
            {
                return ValidationResult.IS_INVALID_EMAIL_ADDRESS;

            }

            // Parsed in strict mode only for the AddressException it may throw; the created object
            // is not used.
            InternetAddress emailAddr = new InternetAddress(emailAddress, true);
            // The "mailto:" URI is likewise built only for its URISyntaxException, which rejects
            // characters that the URI syntax does not allow unescaped.
            URI uri = new URI("mailto:" + emailAddress);
        }

        catch (javax.mail.internet.AddressException ax)
        {
            return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
        }
        catch (URISyntaxException ex)
        {
            return ValidationResult.IS_INVALID_EMAIL_ADDRESS;
        }

        return ValidationResult.IS_VALID;
    }
    /**
     * Returns the same array checkValidName reads, so a caller that writes into it changes later
     * validation; callers must treat it as read-only.
     */
    public static String[] getRestrictedNameChars ()
    {
        return restrContainsChrs;
    }
    
    public static String[] getWikiRestrictedNameChars ()
    {
        return wikiRestrContainsChrs;
    }

    public static String[] getRestrictedFullNames ()
    {
        return restrFullNames;
    }
}
