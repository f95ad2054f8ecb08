package oracle.ocs.csi.impl.framework.stream.io;

import java.sql.SQLException;

import oracle.csi.CollabId;
import oracle.csi.StreamId;
import oracle.ocs.csi.impl.framework.stream.io.owc.OwcDbInputStream;

/**
 * The factory class for {@code DbInputStream} instances.
 */
public class DbInputStreamFactory
{
	/**
	 * @return the only instance of the factory.
	 */
	public static DbInputStreamFactory getInstance()
	{
		// Single shared factory created when the class loads.
		return s_instance;
	}
	
	private DbInputStreamFactory()
	{
		// empty constructor
	}
	
	/**
	 * @param cid
	 * @param sid
	 * @param tableName
	 * @param dataColumnName
	 * @param sidColumnName
	 * @param eidColumnName
	 * @return a new {@code DefaultDbInputStream}.
	 * @throws SQLException
	 */
	public DbInputStream getDefaultDbInputStream(
			CollabId cid, StreamId sid, String tableName, String dataColumnName,
			String sidColumnName, String eidColumnName) throws SQLException
	{
		// Every call returns a new, independent stream.
		return new DefaultDbInputStream(cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
	}
	
	/**
	 * @param streamHandler "C" selects the OWC stream, anything else the default one.
	 * @param cid
	 * @param sid
	 * @param tableName
	 * @param dataColumnName
	 * @param sidColumnName
	 * @param eidColumnName
	 * @return the stream for the given handler.
	 * @throws SQLException
	 */
	public DbInputStream getDbInputStream(
			String streamHandler,  
			CollabId cid, StreamId sid, String tableName, 
			String dataColumnName, String sidColumnName, String eidColumnName) 
		throws SQLException
	{
		DbInputStream dbis;
		// null and "D" select the default stream, and "C" selects the OWC stream. Any other value
		// also falls back to the default without an error.
		if (streamHandler == null || streamHandler.equals("D"))
		{
			dbis = getDefaultDbInputStream(cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
		}
		else if (streamHandler.equals("C"))
		{
			dbis = new OwcDbInputStream(cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
		}
		else
		{
			// Default
			dbis = getDefaultDbInputStream(cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
		}
		return dbis;
	}
	
	/** The only instance of the factory. */
	private static DbInputStreamFactory s_instance = new DbInputStreamFactory();
}
