package oracle.ocs.csi.impl.util.oef;

import oracle.csi.BomTypeId;
import oracle.csi.util.oef.ObjectEventSession;

/**
 * <b>Internal class</b>. Abstract provider of subsessions for CEN types.
 * 
 **/
public interface TypedSessionProvider {
	/**
	 * Finds and returns ObjectEventSession well suited for collab id types
	 * 
	 * @param type
	 *            collab id type
	 * @return suggested ObjectEventSession
	 */
	public ObjectEventSession getSessionForType(BomTypeId type);

	/**
	 * Closes all used sessions. Method is expected to be called after
	 * <code>ObjectEventSession.close()</code>.
	 * 
	 * 
	 * @see ObjectEventSession#close()
	 */
	public void close();
}
