package oracle.ocs.csi.impl.framework.stream.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CollabId;
import oracle.csi.CsiRuntimeException;
import oracle.csi.StreamId;
import oracle.csi.StreamNotFoundException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.ocs.core.store.Connection;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsExceptionT;
import oracle.ocs.csi.impl.db.OcsObjectNotFoundT;
import oracle.sql.RAW;

/**
 * Reads one stored stream through the ocs_stream procedures. Each read or available call opens and
 * closes its own connection, using m_readPos as the position. Only the stream length is cached
 * between calls.
 */
public class DefaultDbInputStream extends DbInputStream implements Serializable {

	private static final long serialVersionUID = 0;
	
	private static final String s_className = DefaultDbInputStream.class.getName();
	
	private static final Logger s_logger = Logger.getLogger( s_className );
	
    // read position is cumulative over all read requests
    private long        m_readPos       = 0;
    private boolean     m_isClosed      = false;
    /**
     * -1 means not fetched yet. Once fetched, the length is kept for the life of this object and
     * is serialized with it.
     */
    private long        _blobLength     = -1;

	/**
	 * The public constructor for <code>DefaultDbInputStream</code>.
	 * 
	 * @param cid
	 *            The collaboration to which the stream belongs.
	 * @param sid
	 *            The stream id.
	 * @param tableName
	 *            The name of the table containing the stream.
	 * @param dataColumnName
	 *            The data column name.
	 * @param sidColumnName
	 *            The column name for the <code>StreamId</code>.
	 * @param eidColumnName
	 *            The column name for the <code>CollabId</code>.
	 * @throws SQLException
	 */
    public DefaultDbInputStream(CollabId cid, StreamId sid, String tableName, String dataColumnName, String sidColumnName, String eidColumnName) throws SQLException
    {
        super (cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
     }
    
    @Override
    @oracle.ocs.core.util.SuppressWarnings("ODR_OPEN_DATABASE_RESOURCE")
    public int available() throws IOException,  StreamNotFoundException
    {
        // A null stream id means an empty stream: available gives 0 and read gives -1.
        if (m_sid == null)
            return 0;

        verifyNotClosed();

        int avail = -1;
        // Each pass clears the retry flag, so the loop repeats only while retryCtx asks for
        // another try after a failure.
        StreamDbUtil.RetryContext retryCtx = new StreamDbUtil.RetryContext();
        do {
        	retryCtx.setRetryFalse();
        	// Reset so a failed pass cannot hand back a value from an earlier pass.
        	avail = -1;
                    
	        /* Connection has to be locally declared in order to be closed
	         * to avoid leaks due to exceptions.
	         */
	        Connection conn = null;
	        try {
	        	conn = (Connection) StreamDbUtil.getConnection( getDataSource() );
	          	avail = available(conn);
	        }
	        catch (Throwable th) {
	            logMessage(Level.WARNING, "Failed due to: " + th.getMessage() );
	            StreamDbUtil.throwIOException(conn, th, retryCtx);
	        } finally {
	            // The connection is closed on every pass, whether it succeeds or fails.
	            StreamDbUtil.finallyClose( conn );
	        }
	            
	        retryCtx.handleRetryLogic("DbInputStream.available");
        } while (retryCtx.tryAgain());
        return avail;
    }

    @Override
    public void close() throws IOException
    {
        // Only sets a flag, since no database resource is held between calls. Later reads and
        // available calls throw IOException.
        m_isClosed = true;
    }

    @Override
    public synchronized void mark(int readlimit) {
        //No-Op
    }

    @Override
    public synchronized void reset() throws IOException {
        // There is no mark, so reset always goes back to the start of the stream.
        m_readPos = 0;
    }

    @Override
    public long skip(long n) throws IOException {
        // Moves the position without a database call and returns n as given.
        m_readPos += n;
        return n;
    }

    @Override
    public void seek(long position) throws IOException
    {
        // Positions are 0-based here and become 1-based only when bound to the procedure.
        m_readPos = position; 
    }
    
    @Override
    public boolean markSupported()
    {
        return false;
    }

    @Override
    public int read() throws IOException
    {
        if (m_sid == null)
            return -1;

        byte[] b = new byte[1];
        int in = read(b, 0, 1);
        if (in == -1) return -1;
        // The mask maps the byte to 0..255, so a 0xFF byte is not mistaken for end of stream.
        return b[0] & 0xFF;
    }

    @Override
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    @Override
    @oracle.ocs.core.util.SuppressWarnings("ODR_OPEN_DATABASE_RESOURCE")
    public int read(byte[] b, int off, int len) throws IOException
    {
        if (off < 0 || len < 0 || b.length < off + len)
        {
            throw new IndexOutOfBoundsException();
        }

        if (m_sid == null)
            return -1;

        if( len == 0 )
            return 0;
        
        int numBytesRead = 0;
        StreamDbUtil.RetryContext retryCtx = new StreamDbUtil.RetryContext();
        do {
        	retryCtx.setRetryFalse();
        	numBytesRead = 0;
                    
	        /* Connection has to be locally declared in order to be closed
	         * to avoid leaks due to exceptions.
	         */
	        Connection conn = null;
	        try {
	        	conn = (Connection) StreamDbUtil.getConnection( getDataSource() );
	            
	            int bytesToRead = len;
	            // Splits the request between RAW and BLOB. For len 50000: rawLength 32512 and
	            // blobLength 17488. For len 1000: rawLength 1000 and blobLength 0.
	            int rawLength = Math.min( MAX_CHUNK_SIZE, bytesToRead );
	            int blobLength = Math.max( 0, bytesToRead - rawLength );
	            
	            numBytesRead = getBytesFromDb(conn, rawLength, blobLength, b, off, len);
	            // The position advances only after a successful fetch, so a retried pass rereads
	            // from the same offset.
	            m_readPos += numBytesRead;
	        }
	        catch (Throwable th) {
	            logMessage(Level.WARNING, "Failed due to: " + th.getMessage() );
	            StreamDbUtil.throwIOException(conn, th, retryCtx);
	        } finally {
	            StreamDbUtil.finallyClose( conn );
	        }
	            
	        retryCtx.handleRetryLogic("DbInputStream.read");
        } while (retryCtx.tryAgain());
        /**
         * Zero bytes read means the end of the stream has been reached;
         * report it as -1.
         */
        return numBytesRead > 0 ? numBytesRead : -1;
    }
    
    private int available(Connection  conn) throws IOException, StreamNotFoundException, SQLException
    {   
		// Remaining bytes = cached length minus position, e.g. length 100 at position 40 gives 60.
		long avail = getBlobLength( conn ) - m_readPos;
    	return (int) Math.max( 0, Math.min( avail, Integer.MAX_VALUE ) );
    }

    private int getBytesFromDb(Connection conn, int suggestedRAWSize, int suggestedBlobSize, byte[] bytesToReturn, int off, int len) throws IOException, SQLException
    {
    	/* 
         * Obtain a CallableStatement from the Connection.
         * We're going to provide binds and then run the stored procedure
         */
        String _methodName = "getBytesFromDb";
        s_logger.entering( s_className, _methodName );
        byte[] rawBytesRead = null; int numBlobBytesRead = 0;
        
        OracleCallableStatement cs = null;
        OcsExceptionT        ocse = null; 
        // Checked before any statement is prepared, so a closed stream never reaches the database.
        verifyNotClosed();
        
        try {
        	cs = (OracleCallableStatement)
            conn.prepareCall( "BEGIN " +
                                "ocs_stream.read( " + 
                                " o_e                  => ?, " +
                                "o_data               => ?, " +
                                "o_lob                => ?, " +
                                "io_amount            => ?, " +
                                "i_collab_id          => ?, " +
                                "i_blob_column        => ?, " +
                                "i_eid_column         => ?, " +
                                "i_stream_eid_column  => ?, " +
                                "i_stream_eid         => ?, " +
                                "i_offset             => ?" +
                                "); " +
                              "END;" );

        /**
         * register the out parameters
         */
        cs.registerOutParameter( 1, OracleTypes.STRUCT, "OCS_EXCEPTION_T" );
        // Out parameters: 1 is the error struct, 2 the RAW chunk, 3 the BLOB, and 4 the amount.
        // The amount is also bound as input below.
        cs.registerOutParameter( 2, OracleTypes.RAW );
        cs.registerOutParameter( 3, OracleTypes.BLOB );
        cs.registerOutParameter( 4, OracleTypes.INTEGER );

        /* Integers are being bound as integers to deal with the maximums
         * and minimums of 32K - 1.
       	 */
		cs.setInt( 4, suggestedRAWSize ); // amount
        cs.setORAData( 5, m_ocsCollabIdT);
        cs.setORAData( 6, m_dataColumn );
        cs.setORAData( 7, m_eidColumn );
        cs.setORAData( 8, m_sidColumn );
        cs.setRAW( 9, new RAW(m_sid.getBytes()));
        // The stored procedure uses 1-based offsets, so position 0 is sent as 1.
        cs.setLong( 10, m_readPos + 1 /* oracle is 1-based */ );
        
        // Execute the stored procedure
        cs.execute();
        
        // Check the returned exception before reading any other result
        ocse = (OcsExceptionT) cs.getORAData( 1, OcsExceptionT.getORADataFactory() );
        
        // The error struct is checked before any other result is read. Its details become an
        // IOException; if reading those details fails, a CsiRuntimeException is thrown instead.
        if( ocse != null )
        {
            try {
                String  message =
                        ocse.toString() + ": " + ocse.getEName() + "\n" + 
                        ocse.getEErrm() + "\nSqlErrm: " + ocse.getSqlErrm() +
                        "\nErrorCode: " + ocse.getECode() +
                        ( ocse.getSqlText() != null ? "\nSqlText: " + ocse.getSqlText().stringValue() : "" );
                
                // Adds the affected collaboration id for certain OCS errors to the exception message. More can
                // be added here if the OcsExceptionT superclass implements also other non-collab ID-related errors.
                if( ocse instanceof OcsObjectNotFoundT )
                {
                    OcsCollabIdT cen = ((OcsObjectNotFoundT)ocse).getCollabId();
                    if( cen != null )
                        message = message + " CollabId: " + cen.toCollabId().toString();
                }
                // Not caught by the SQLException handler below, so it reaches the retry loop in
                // the caller.
                throw new IOException( message );
            } catch( SQLException sqle ){ throw new CsiRuntimeException(ocse.toString());}
        }
        
        int amountRead = cs.getInt(4);
        // -1 means the read position lies past the end. The exception reports both the position
        // and the length.
        if( amountRead == -1 )
        {

            long blobLength = getBlobLength( conn );
            throw new IllegalStateException(
                "Invalid stream state. Read pos:" + m_readPos + " > length:" + blobLength );
        }
        
        /**
         * return early if there's no more data to read even though we hadn't
         * realized it until we called the proc.
         */
        if( amountRead == 0 )
        	return 0;
                
        RAW             r = cs.getRAW(2);
        if( r != null )
    	{
        	rawBytesRead = r.getBytes();
        	
            if( rawBytesRead == null || rawBytesRead.length == 0 )
            	return 0;
            else
            {
        		System.arraycopy( rawBytesRead,0,bytesToReturn,off,rawBytesRead.length );
        		// The BLOB is read only when the RAW chunk came back full and more was asked for.
        		// Example: for len 50000 with a full 32512-byte RAW chunk, up to 17488 more bytes
        		// go in at off + 32512.
        		if( rawBytesRead.length == suggestedRAWSize && suggestedBlobSize > 0 )
        		{
                    Blob b = cs.getBlob(3);
					    
					InputStream  is = b.getBinaryStream();
					// Skips the bytes already delivered: everything before the position plus the
					// RAW chunk just copied.
					is.skip( m_readPos + suggestedRAWSize /* since we've got RAW */ );
					numBlobBytesRead = is.read(bytesToReturn,off+suggestedRAWSize,suggestedBlobSize);
					if( numBlobBytesRead < 0 )
						numBlobBytesRead = 0;
				}
        	}
        }
        
        s_logger.exiting( s_className, _methodName );
        // Total bytes placed in the caller's buffer, RAW part plus BLOB part.
        return rawBytesRead.length + numBlobBytesRead;
        }finally{
            // The statement is closed on every path, including the error paths above.
            StreamDbUtil.finallyClose( cs );
        }
        
    }
    
    private void verifyNotClosed() throws IOException
    {
    	if (m_isClosed)
    		throw new IOException("InputStream is closed");
    }
    
    private long getBlobLength( Connection conn ) throws IOException, SQLException
    {
    	if( m_sid == null )
    		return 0l;
    	
        OracleCallableStatement cs = null;
		OcsExceptionT           ocse = null;
		
		// The length is queried at most once per object; later calls use the cached value.
		if( _blobLength == -1 )
		{
			try 
			{
				cs = (OracleCallableStatement)
					conn.prepareCall( 
							"BEGIN " +
                            "  ocs_stream.get_length ( " +
                            " o_e                  => ?, " +
                            "o_length             => ?, " +
                            "i_collab_id          => ?, " +
                            "i_blob_column        => ?, " +
                            "i_eid_column         => ?, " +
                            "i_stream_eid_column  => ?, " +
                            "i_stream_eid         => ?" +
                            "); " +
                          "END;" );
			
				cs.registerOutParameter( 1, OracleTypes.STRUCT, "OCS_EXCEPTION_T" );
				cs.registerOutParameter( 2, OracleTypes.NUMBER );
                                
                cs.setORAData( 3, m_ocsCollabIdT);
                cs.setORAData( 4, m_dataColumn );
				cs.setORAData( 5, m_eidColumn );
				cs.setORAData( 6, m_sidColumn );
				cs.setRAW( 7, new RAW(m_sid.getBytes()));
                
				cs.execute();
				ocse = (OcsExceptionT) cs.getORAData( 1, OcsExceptionT.getORADataFactory() );
                
                if( ocse != null )
                {
                	try {
                        String  message =
                                ocse.toString() + ": " + ocse.getEName() + "\n" + 
                                ocse.getEErrm() + "\nSqlErrm: " + ocse.getSqlErrm() +
                                "\nErrorCode: " + ocse.getECode() +
                                ( ocse.getSqlText() != null ? "\nSqlText: " + ocse.getSqlText().stringValue() : "" );
                    
                        // Adds the affected collaboration id for certain OCS errors to the exception message. More can
                        // be added here if the OcsExceptionT superclass implements also other non-collab ID-related errors.
                        if( ocse instanceof OcsObjectNotFoundT )
                        {
                            OcsCollabIdT cen = ((OcsObjectNotFoundT)ocse).getCollabId();
                            if( cen != null )
                                message = message + " CollabId: " + cen.toCollabId().toString();
                        }
                        throw new IOException( message );
                    } 
                	catch( SQLException sqle ){ throw new CsiRuntimeException( ocse.toString() );}
                }
                
                // NUMBER is read as long, so lengths above the int range are kept whole here.
                _blobLength =  cs.getNUMBER(2).longValue();
            }
            finally
            {
	            StreamDbUtil.finallyClose( cs );
            }
		}
		
		return _blobLength;
    }
    
    private void logMessage(Level level, String msg) {
        // The class prefix lets these entries be picked out of the shared logger's output.
        s_logger.log(level, "DefaultDbInputStream: " + msg);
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
