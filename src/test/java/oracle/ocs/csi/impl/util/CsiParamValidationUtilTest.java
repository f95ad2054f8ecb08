/*
 * Checks CsiParamValidationUtil name, description and e-mail rules through the ValidationResult
 * each call returns. Names checked against Document, HeterogeneousFolder or WikiPage get per-type
 * rules, and for some results getDetails names the offending text. Plain names, checked without a
 * class, get only a length limit. Length is measured in UTF-8 bytes for the class-specific checks
 * and in code points for the plain ones.
 */
package oracle.ocs.csi.impl.util;

import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_CONTAINS_INVALID_CHAR;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_EMAIL_ADDRESS;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_EMPTY_PARAMETER;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_EQUALS_INVALID_VALUE;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_LEADING_TRAILING_WHITESPACE;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_NULL_PARAMETER;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_PARAMETER_TOO_LONG;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_INVALID_RESTRICTED_SUBSTR;
import static oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult.IS_VALID;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import oracle.csi.Document;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.WikiPage;
import oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult;

class CsiParamValidationUtilTest
{
    /**
     * Runs the name check with Document as the entity type.
     */
    private static ValidationResult doc(String name)
    {
        return CsiParamValidationUtil.checkValidName(Document.class, name);
    }

    @Test
    void restrictedNamesRejectCharactersBlanksDotsAndReservedSubstrings()
    {
        assertEquals(IS_INVALID_NULL_PARAMETER, doc(null));
        // A name of blanks only is reported as empty, not as a leading or trailing whitespace
        // problem.
        assertEquals(IS_INVALID_EMPTY_PARAMETER, doc("   "));
        assertEquals(IS_INVALID_LEADING_TRAILING_WHITESPACE, doc(" report"));
        // Inner spaces are allowed; only leading and trailing ones are rejected.
        assertEquals(IS_VALID, doc("my report"));
        ValidationResult r = doc("a:b");
        assertEquals(IS_INVALID_CONTAINS_INVALID_CHAR, r);
        // getDetails carries the offending character.
        assertEquals(":", r.getDetails());
        // ".." is rejected as a whole value even though it holds no banned character.
        assertEquals(IS_INVALID_EQUALS_INVALID_VALUE, doc(".."));
        r = doc("x@temp-copy");
        assertEquals(IS_INVALID_RESTRICTED_SUBSTR, r);
        // getDetails carries the matched reserved substring.
        assertEquals("@temp-copy", r.getDetails());
        // The reserved substrings are Document's alone; '#' and '@' are banned in wiki pages only.
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidName(HeterogeneousFolder.class, "x@temp-copy"));
        assertEquals(IS_VALID, doc("a#b"));
        r = CsiParamValidationUtil.checkValidName(WikiPage.class, "a#b");
        assertEquals(IS_INVALID_CONTAINS_INVALID_CHAR, r);
        assertEquals("#", r.getDetails());
        // Plain entities have none of these rules.
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidName("a:b"));
    }

    @Test
    void lengthIsBytesForRestrictedTypesAndCodePointsForAll()
    {
        // 128 ASCII characters are 128 UTF-8 bytes and pass.
        assertEquals(IS_VALID, doc("a".repeat(128)));
        // Each euro sign is 3 UTF-8 bytes, so 43 of them make 129 bytes and fail, though there are
        // only 43 characters.
        assertEquals(IS_INVALID_PARAMETER_TOO_LONG, doc("\u20ac".repeat(43)));
        // The plain check counts code points, so the same 43 euro signs pass.
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidName("\u20ac".repeat(43)));
        // Each emoji is two UTF-16 chars but one code point: 1000 code points pass although the
        // string has 2000 chars.
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidName("\ud83d\ude00".repeat(1000)));
        // One code point over the 1000 limit fails.
        assertEquals(IS_INVALID_PARAMETER_TOO_LONG, CsiParamValidationUtil.checkValidName("a".repeat(1001)));
        // A null description is valid, unlike a null name.
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidDescription(null));
        assertEquals(IS_VALID, CsiParamValidationUtil.checkValidDescription("d".repeat(1000)));
        assertEquals(IS_INVALID_PARAMETER_TOO_LONG, CsiParamValidationUtil.checkValidDescription("d".repeat(1001)));
    }

    @Test
    void emailAddresses()
    {
        assertEquals(IS_VALID, CsiParamValidationUtil.checkEmailAddress("u@host.com"));
        // Rejected forms: no @, empty local part, empty domain, domain starting or ending with a
        // dot, two @ signs, a quote, a space, and a bracket.
        for (String bad : new String[] { null, "uhost", "@h", "u@", "u@.h", "u@h.", "u@h@x", "a\"b@h", "u v@h", "u@h[" })
        {
            // String.valueOf makes the failure message readable even for the null case.
            assertEquals(IS_INVALID_EMAIL_ADDRESS, CsiParamValidationUtil.checkEmailAddress(bad), String.valueOf(bad));
        }
    }
}
