package oracle.ocs.csi.impl;

import oracle.csi.CsiException;
import oracle.csi.ExceptionMetadata;

/**
 * This following constructors, as found in the JDK, are provided by the following class:
 * <li><code>{@link #VirusScanResultsDAException()}</code>.</li>
 * <li><code>{@link #VirusScanResultsDAException(String reason)}</code>.</li>
 * <li><code>{@link #VirusScanResultsDAException(String reason, Throwable cause)}</code>.</li>
 * <li><code>{@link #VirusScanResultsDAException(Throwable cause)}</code>.</li>
 *
 * In addition it provides a constructor that takes three parameters:
 * <li><code>{@link #VirusScanResultsDAException(String reason, Throwable cause, ExceptionMetadata emd)}</code>.</li>
 */
public class VirusScanResultsDAException extends CsiException {
	/**
	 * Kept fixed so serialized instances stay compatible; change it only when the serialized form
	 * changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	public VirusScanResultsDAException() {
	}

	
	public VirusScanResultsDAException(String reason) {
		super(reason);
	}


	public VirusScanResultsDAException(String reason, Throwable cause) {
		super(reason, cause);
	}


	public VirusScanResultsDAException(Throwable cause) {
		super(cause);
	}


	/**
	 * The only constructor beyond the JDK set; the ExceptionMetadata is passed unchanged to
	 * CsiException.
	 */
	public VirusScanResultsDAException(final String message, final Throwable cause, final ExceptionMetadata emd) {
		super(message, cause, emd);
	}
}
