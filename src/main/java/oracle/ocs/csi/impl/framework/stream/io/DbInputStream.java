package oracle.ocs.csi.impl.framework.stream.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.SQLException;

import javax.sql.DataSource;

import oracle.csi.CollabId;
import oracle.csi.OperationContextId;
import oracle.csi.SeekableInputStream;
import oracle.csi.StreamId;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * This class represents the input stream. Use the recommended
 * DbInputStreamFactory class to create a DbInputStream if you want
 * strategies to realize custom logic.
 */
public abstract class DbInputStream  extends SeekableInputStream implements Serializable
{
	/**
	 * Changing this value stops previously serialized streams from being deserialized.
	 */
	private static final long serialVersionUID = 0;

	/**
	 * Most bytes fetched as RAW in one database read; larger requests take the rest from the BLOB.
	 */
	static final int MAX_CHUNK_SIZE = 32512; 
	
	protected final StreamId m_sid;

	protected final CollabId m_collabId;

	protected final String m_tableName;

	protected final String m_dataColumnName;

	protected final String m_sidColumnName;

	protected final String m_eidColumnName;


	/**
	 * Object associated with the stream column
	 */
	protected transient OcsQColumnT m_sidColumn;

	/**
	 * Object associated with the eid column.
	 */
	protected transient OcsQColumnT m_eidColumn;

	/**
	 * Object associated with the bytes column
	 */
	protected transient OcsQColumnT m_dataColumn;

    /**
     * The GSI data structure to pass the collaboration to the DB.
     */
	protected transient OcsCollabIdT m_ocsCollabIdT;

	/**
	 * Transient, so it is null after deserialization and getDataSource looks it up again.
	 */
	protected transient DataSource m_ds = null;
	
	/**
     * The context Id for caching FORB objects.
     */
	protected OperationContextId m_cacheContextId = null;

	/**
	 * @param cid
	 * @param sid
	 * @param tableName
	 * @param dataColumnName
	 * @param sidColumnName
	 * @param eidColumnName
	 * @throws SQLException
	 */
	public DbInputStream ( 
			CollabId cid, 
			StreamId sid, 
			String tableName, 
			String dataColumnName, 
			String sidColumnName, 
			String eidColumnName ) 
			throws SQLException
	{
		/* Object state is set below. */
		m_collabId = cid; 
		m_sid = sid;
		m_tableName = tableName;
		m_dataColumnName = dataColumnName;
		m_sidColumnName = sidColumnName;
		m_eidColumnName = eidColumnName;

		// Must run after the fields above are set, because it builds the column and collaboration
		// objects from them.
		init();
	}

	protected void init () throws SQLException
	{
		m_eidColumn = new OcsQColumnT("", m_tableName, m_eidColumnName);
		m_sidColumn = new OcsQColumnT("", m_tableName, m_sidColumnName);
		m_dataColumn = new OcsQColumnT("", m_tableName, m_dataColumnName);
		
		// Built on every init, including after deserialization, because this and the column
		// objects are transient.
		m_ocsCollabIdT = new OcsCollabIdT( m_collabId );
	}
	
	/**
	 * Set the DataSource from an external process. This is probably only
	 * needed for test cases.
	 * 
	 * @param ds The DataSource to use.
	 */
	public void setDataSource (DataSource ds)
	{
		m_ds = ds;
	}

	/**
	 * Returns the DataSource. If it has been set from an external process, it
	 * returs that one. If not it obtains a data source from service manager.
	 * 
	 * @return the data source.
	 * @throws SQLException
	 */
	protected DataSource getDataSource () throws SQLException
	{
		// Looked up once and then cached. A configuration failure is rethrown as SQLException, so
		// callers handle one exception type.
		if( m_ds == null )
		{
			try {
				m_ds = ServiceLocatorHelper.load().getDataSource("beehive_datasource");
			} catch(MalConfiguredDataStoreException me) {
				throw new SQLException(me.toString());
			}
		}
		return m_ds;
	}

	/* Allows managing cache context Ids when working with streams on both sides. */
	public void setCacheContextId(OperationContextId cacheContextId) {
		this.m_cacheContextId = cacheContextId;
	}

	/* Allows managing cache context Ids when working with streams on both sides. */
	public OperationContextId getCacheContextId() {
		// Not transient, so the id travels with a serialized stream.
		return m_cacheContextId;
	}

	/* make sure that when the object is recreated the transient data
	 * members are properly initialized.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, SQLException
	{
		// deserialize this object
		in.defaultReadObject();

		// initialise data members that are not serializable for some reason
		init();
	}




}
