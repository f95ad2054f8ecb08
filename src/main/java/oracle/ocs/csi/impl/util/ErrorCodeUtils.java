package oracle.ocs.csi.impl.util;

import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.CsiIllegalArgumentException;
import oracle.csi.CsiIllegalNullArgumentException;
import oracle.csi.DatabaseUnavailableException;
import oracle.csi.ExceptionMetadata;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;

/**
 * <PRE><b>Description:</b>
 * Utility class for creating CsiExceptions
 * <p>
 *
 * </PRE>
 */
public class ErrorCodeUtils
{


   private static final Logger s_logger
       = Logger.getLogger(ErrorCodeUtils.class.getName());

    /**
     * Every argument-validation exception built here carries this one error code; only the cause
     * and action keys tell them apart.
     */
    public static final ErrorCodes WS_INVALID_PARAM_ERROR_CODE = ErrorCodes.OCSU_06050;


    public static final String WS_INVALID_PARAMETER_ACTION = "WS_INVALID_PARAMETER_ACTION";

    public static final String WS_INVALID_ESCAPE_CHAR = "WS_INVALID_ESCAPE_CHAR";
    public static final String WS_INVALID_START_DATE_GT_END_DATE = "WS_INVALID_START_DATE_GT_END_DATE";
   public static final String WS_GENERIC_INVALID_PARAMETER_CAUSE = "WS_GENERIC_INVALID_PARAMETER_CAUSE";

    // Prevent instantiation.
   private ErrorCodeUtils()
   {
   }

   /**
    * <PRE><b>Description:</b>
    * Creates and throws a CsiIllegalNullArgumentException.
    *
    * </PRE>
    *
    * @param name the name of the null argument
    */
   public static CsiIllegalNullArgumentException newCsiIllegalNullArgumentException(final String name)
   {
      // Uses a dedicated null-parameter cause so the caller learns which argument was missing.
      String details = name;
      final ExceptionMetadata em = ExceptionMetadataFactory.createMetadata(
         WS_INVALID_PARAM_ERROR_CODE,
         "WS_INVALID_NULL_PARAMETER_CAUSE",
         new Object[] { name }, // cause tokens
         new Object[0],
         WS_INVALID_PARAMETER_ACTION,
         new Object[0], // action tokens
         s_logger, details);

      throw new CsiIllegalNullArgumentException(
         WS_INVALID_PARAM_ERROR_CODE.getDisplayName(), null, em);
   }

   /**
    * <PRE><b>Description:</b>
    * Creates a CsiIllegalArgumentException with the generic invalid
    * parameter cause for the given parameter.
    *
    * </PRE>
    *
    * @param parameterName the name of the invalid parameter
    */
   public static CsiIllegalArgumentException newCsiIllegalArgumentException(
      final String parameterName)
   {
      // Uses the generic cause and no details, so the parameter name is the only value filled into
      // the message.
      return newCsiIllegalArgumentException(parameterName, WS_GENERIC_INVALID_PARAMETER_CAUSE, null);
   }

   public static CsiIllegalArgumentException newCsiIllegalArgumentException(
      final String parameterName,
      final String subtype,
      final String details)
   {
      // Keeps the standard invalid-parameter action; use the four-argument overload to supply a
      // different action key.
      return newCsiIllegalArgumentException(parameterName, subtype, WS_INVALID_PARAMETER_ACTION,
            details);
   }


   public static CsiIllegalArgumentException newCsiIllegalArgumentException(
      final String parameterName,
      final String cause,
      final String action,
      final String details)
   {


      // The parameter name is the single cause token; the other token lists are passed as empty
      // arrays, not null.
      final ExceptionMetadata em = ExceptionMetadataFactory.createMetadata(
         WS_INVALID_PARAM_ERROR_CODE,
         cause,
         new Object[] { parameterName }, // cause tokens
         new Object[0],
         action,
         new Object[0], // action tokens
         s_logger,
         details);
      // Returned rather than thrown, so the caller must throw it; no underlying exception is
      // attached.
      return new CsiIllegalArgumentException(
         WS_INVALID_PARAM_ERROR_CODE.getDisplayName(), null, em);

   }

      /**
       * <PRE><b>Description:</b>
       * Creates a CsiException for an internal error.
       *
       * </PRE>
       *
       * @param detailMessage        detailed Exception message
       * @param cause                the wrapped exception
       */
   public static CsiException newInternalCsiException(
         final String detailMessage, final Throwable cause)
   {
         final ErrorCodes ER_INTERNAL_ERROR = ErrorCodes.OCSS_06000;
         // The detail message is passed as the message text, not as a cause key.
         final ExceptionMetadata em = ExceptionMetadataFactory.createMetadata(ER_INTERNAL_ERROR, detailMessage, s_logger);
         return new CsiException(ER_INTERNAL_ERROR.getDisplayName(), cause, em);
   }
   
      /**
       * Uses the same internal error code as newInternalCsiException; only the exception type
       * differs, so callers can catch DatabaseUnavailableException separately.
       */
      public static CsiException newDbUnavailableCsiException(
         final String detailMessage, final Throwable cause)
   {
         final ErrorCodes ER_INTERNAL_ERROR = ErrorCodes.OCSS_06000;
         final ExceptionMetadata em = ExceptionMetadataFactory.createMetadata(ER_INTERNAL_ERROR, detailMessage, s_logger);
         return new DatabaseUnavailableException(ER_INTERNAL_ERROR.getDisplayName(), cause, em);
   }
   
   
}
