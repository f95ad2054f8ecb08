package oracle.ocs.csi.impl;

import oracle.csi.CsiException;
import oracle.csi.ExceptionMetadata;

/**
 * This following constructors, as found in the JDK, are provided by the following class:
 * <li><code>{@link #SchemaRegistryInfosDAException()}</code>.</li>
 * <li><code>{@link #SchemaRegistryInfosDAException(String reason)}</code>.</li>
 * <li><code>{@link #SchemaRegistryInfosDAException(String reason, Throwable cause)}</code>.</li>
 * <li><code>{@link #SchemaRegistryInfosDAException(Throwable cause)}</code>.</li>
 *
 * In addition it provides a constructor that takes three parameters:
 * <li><code>{@link #SchemaRegistryInfosDAException(String reason, Throwable cause, ExceptionMetadata emd)}</code>.</li>
 */
public class SchemaRegistryInfosDAException extends CsiException {
	/**
	 * Kept fixed so serialized instances stay compatible; change it only when the serialized form
	 * changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	public SchemaRegistryInfosDAException() {
	}

	
	public SchemaRegistryInfosDAException(String reason) {
		super(reason);
	}


	public SchemaRegistryInfosDAException(String reason, Throwable cause) {
		super(reason, cause);
	}


	public SchemaRegistryInfosDAException(Throwable cause) {
		super(cause);
	}


	/**
	 * The only constructor beyond the JDK set; the ExceptionMetadata is passed unchanged to
	 * CsiException.
	 */
	public SchemaRegistryInfosDAException(final String message, final Throwable cause, final ExceptionMetadata emd) {
		super(message, cause, emd);
	}
}
