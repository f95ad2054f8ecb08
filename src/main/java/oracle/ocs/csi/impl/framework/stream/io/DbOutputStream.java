/*
 * Writes bytes into a stream held in a BLOB column of a configurable table by calling the
 * ocs_stream PL/SQL package over JDBC, as a SeekableOutputStream. Each write, insert and setLength
 * call takes a connection from the DataSource, makes one or more stored-procedure calls, commits,
 * and repeats the whole attempt while StreamDbUtil.RetryContext asks for another try. State
 * carried between calls is the next write position m_writePos, the stream id m_sid with
 * m_bNewStream, the collab id, and the m_checkOffset flag that seek raises and a successful call
 * clears. The class is Serializable: init rebuilds the transient database objects after
 * deserialization, and the DataSource is looked up again on first use.
 */
package oracle.ocs.csi.impl.framework.stream.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.csi.CollabId;
import oracle.csi.CsiRuntimeException;
import oracle.csi.OperationContextId;
import oracle.csi.SeekableOutputStream;
import oracle.csi.StreamId;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.ocs.core.store.Connection;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsExceptionT;
import oracle.ocs.csi.impl.db.OcsObjectNotFoundT;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.cspi.OcsOperationContextId;
import oracle.ocs.cspi.controls.OcsStreamUtils;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.sql.RAW;

/**
 * Positions seen by callers are 0-based while the procedures take 1-based offsets, so every call
 * adds one to the write position. For a stream created with no stream id, m_sid stays null until
 * the first successful write sets it from the id the database returns.
 */
public class DbOutputStream extends SeekableOutputStream implements Serializable {
  private static final String s_className =
    DbOutputStream.class.getName();
  private static final Logger s_logger =
    Logger.getLogger(s_className);

  /**
   * Cached bytes of the operation context's service-specific id, built lazily by getContextId;
   * transient, so rebuilt on demand after deserialization.
   */
  private transient RAW m_contextId;
  /**
   * Column descriptors built by init from the table and column names and passed to the write
   * procedure as object parameters; transient because init recreates them.
   */
  private transient OcsQColumnT m_sidColumn;
  private transient OcsQColumnT m_eidColumn;
  private transient OcsQColumnT m_dataColumn;
  /**
   * Collab id in its database form. When null, writeBlobBytesToDb uses the call form that returns
   * a collab id and stores it here.
   */
  private transient OcsCollabIdT m_ocsCollabIdT;
  /**
   * When true, each write or insert is a single call through writeBlobBytesToDb and the procedure
   * gets i_do_inplace_update set; when false, data is sent in RAW-only chunks through
   * writeRawBytesToDb.
   */
  private boolean m_doInplaceUpdate = false;

  /**
   * Booleans are passed to the PL/SQL flag parameters as these integers.
   */
  private static final int TRUE = 1;
  private static final int FALSE = 0;
  /**
   * Bytes bound to one RAW parameter; eight of them per call give MAX_RAW_WRITE_SIZE = 32512 * 8 =
   * 260096 bytes per round trip.
   */
  public static final int MAX_WRITE_SIZE = 32512;
  public static final int MAX_RAWS = 8;
  public static final int MAX_RAW_WRITE_SIZE = MAX_WRITE_SIZE * MAX_RAWS;

  /**
   * Table and column names are serialized so that init can rebuild the transient descriptors from
   * them.
   */
  private String m_tableName;
  private String m_dataColumnName;
  private String m_sidColumnName;
  private String m_eidColumnName;
  private StreamId m_sid;
  private CollabId m_cid;
  private OperationContextId m_ctxId;
  /**
   * Set by close; the write helpers refuse to run once it is true.
   */
  private boolean m_isClosed = false;
  
  private transient DataSource m_ds = null; //Set from Bean. If null, will try to use service loader to get Beehive DS.

  //Write using stream from Database
  private long m_writePos = 0L; // next byte to be written have this number
  /**
   * While true, the write helpers bind a null stream id; it is cleared as soon as a call returns
   * an id.
   */
  private boolean m_bNewStream = false; // creating a new stream

  /**
   * Raised by seek past the current write position and sent as i_check_offset on the next write or
   * insert call.
   */
  private boolean m_checkOffset = false;

  // Timing and Logging data for OCS write()
  final static boolean g_logging = false;
  /**
   * Timing fields read and written only when g_logging is true; with it false, startLogTime and
   * stopLogTime leave them unchanged.
   */
  private long  g_time;
  private long  g_sum;
  private int   g_count;

  /**
   * Stores the arguments and calls init. A null sid makes this a new stream whose id comes back
   * from the first write, and a null ds defers to a lookup by name in getDataSource.
   */
  public DbOutputStream(OperationContextId contextId, CollabId cid,
                        StreamId sid,
                        DataSource ds, String tableName,
                        String dataColumnName,
                        String sidColumnName, String eidColumnName, 
                        boolean doInplaceUpdate)
    throws SQLException {
    m_ctxId = contextId;
    m_tableName = tableName;
    m_dataColumnName = dataColumnName;
    m_sidColumnName = sidColumnName;
    m_eidColumnName = eidColumnName;
    m_sid = sid;
    m_cid = cid;
    m_doInplaceUpdate = doInplaceUpdate;
    m_ds = ds;
    init();
  }

  /**
   * Also called from readObject, so it must rebuild every transient field except m_contextId and
   * m_ds, which are rebuilt lazily. It sets m_bNewStream only when m_sid is null and never clears
   * it.
   */
  private void init() throws SQLException{
    m_eidColumn = new OcsQColumnT("", m_tableName, m_eidColumnName);
    m_sidColumn = new OcsQColumnT("", m_tableName, m_sidColumnName);
    m_dataColumn = new OcsQColumnT("", m_tableName, m_dataColumnName);

    if (m_cid != null) {
      m_ocsCollabIdT = new OcsCollabIdT(m_cid);
    } else {
      m_ocsCollabIdT = null;
    }
    
    if (m_sid == null) {
        m_bNewStream = true;
     }
  }

  /**
   * Casts the context id to OcsOperationContextId, so any other OperationContextId type raises
   * ClassCastException here; the converted bytes are cached for later calls.
   */
  private RAW getContextId() {
    if (m_contextId == null) {
      UUID serviceId = ((OcsOperationContextId)m_ctxId).getServiceSpecificId();
      m_contextId =
        new RAW(OcsStreamUtils.getInstance().convertServiceSpecificId2Bytes(serviceId));
    }
    return m_contextId;
  }

  public OperationContextId getOpCtxId() {
    return m_ctxId;
  }

  public DbOutputStream(OperationContextId contextId, String tableName,
                        String dataColumnName,
                        String sidColumnName, String eidColumnName,
                        boolean doInplaceUpdate)
    throws SQLException {
    // Delegates with null collab id, stream id and DataSource: init marks the stream as new,
    // writeBlobBytesToDb can later fill in the collab id, and getDataSource looks up the
    // DataSource by name.
    this(contextId, null, null, null, tableName, dataColumnName, sidColumnName,
         eidColumnName, doInplaceUpdate);
  }

  /**
   * Only marks the stream closed; no database work is done, and seek, setLength and zero-length
   * writes do not check the flag.
   */
  public void close() throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "close called for stream with opctx={0}, cid={1}, sid={2}",
        new Object[] { m_ctxId, m_cid, m_sid});
    }

    m_isClosed = true;
  }

  public void flush() throws IOException {
    // intentionally doing nothing; every write is already committed.
  }

  /**
   * Overwrites len bytes at m_writePos, with one transaction per attempt. Without in-place update
   * the data goes in chunks of at most MAX_RAW_WRITE_SIZE, each its own procedure call on the same
   * connection, and the commit comes only after all chunks, so a failure in any chunk is handed to
   * rollbackAndThrowIOException before anything is committed.
   */
  @oracle.ocs.core.util.SuppressWarnings(value="ODR_OPEN_DATABASE_RESOURCE")
  public void write(byte[] b, int off, int len) throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, 
        "write(off={0},len={1}) called for stream with opctx={2}, cid={3}, sid={4}",
        new Object[] {off, len, m_ctxId, m_cid, m_sid});
    }
    
    //If len is 0, do nothing. 
    if (len == 0) {
      return;
    }

    /*
    * Note the usage of the following StreamDbUtil class. 
    * These methods have to do with retry handling.
    * 
    * */
    
    //Create the default RetryContext object
    StreamDbUtil.RetryContext retryCtx = new StreamDbUtil.RetryContext();
    
    // Each pass is one full attempt with its own connection and a fresh copy of the position; the
    // loop ends when tryAgain reports false after handleRetryLogic, or earlier if
    // rollbackAndThrowIOException throws.
    do {
      //Set retry to be false, in case the call succeeds, retry is not needed.
      retryCtx.setRetryFalse();
      
      /*
       * m_writePos may get incremented even if an exception happens, 
       * as the DB commit may have actually succeeded, even as a 
       * SQLException is thrown.
       * So reset the offset to the original before each retry, or exception case.
       */
      long writePos = m_writePos; 
      
      Connection conn = null;
      try {
        // A connection is taken per attempt; finallyClose in the finally block releases it on both
        // success and failure.
        conn = (Connection) StreamDbUtil.getConnection(getDataSource());

        int numBytesWritten = 0;
        int numDbRoundtrips = 0;
        int currentBytes = 0;
        
        //The data is passed as up to 8 RAW parameters per roundtrip
        {
          if (!m_doInplaceUpdate) { 
            //Regular writes when inplace update is not enabled
            while (numBytesWritten < len) {
              // Example: len 600000 gives chunks of 260096, 260096 and 79808 bytes, with writePos
              // advancing by each so the next chunk lands right after the previous one.
              currentBytes = Math.min(MAX_RAW_WRITE_SIZE, len - numBytesWritten);
              writeRawBytesToDb(conn, b, off + numBytesWritten, currentBytes, false, writePos);
              numBytesWritten += currentBytes;
              writePos += currentBytes;
              numDbRoundtrips++;
            }
          } else {
            //Do a single writeBlob, with a single roundtrip,
            //with an inplace update
            numDbRoundtrips = 1;
            numBytesWritten = len;
            // The whole buffer goes in one call; writeBlobBytesToDb splits it into RAW parameters
            // and a BLOB tail itself.
            writeBlobBytesToDb(conn, b, off, len, false, writePos);
            writePos += len;
          }
        }

        //This is the success case, we update the offset.
        m_writePos = writePos;
        StreamDbUtil.commit(conn);
      } 
      catch (Throwable th) {
        // Any Throwable ends up here, including the IOException built from the procedure's o_e
        // result, and is handed with retryCtx to rollbackAndThrowIOException.
        logMessage(Level.WARNING, "Failed due to: " +th.getMessage());
        StreamDbUtil.rollbackAndThrowIOException(conn, th, retryCtx);
      } 
      finally {
        StreamDbUtil.finallyClose(conn);
      }
      
      //After a commit we are still in the do loop, we either return here, or try again.
      retryCtx.handleRetryLogic("DbOutputStream.write");
    } while (retryCtx.tryAgain());
  }

  public void write(byte[] b) throws IOException{
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "write bytes called for stream with opctx={0}, cid={1}, sid={2}",
        new Object[] {m_ctxId, m_cid, m_sid});
    }

    // b.length dereferences b, so a null array throws NullPointerException before any database
    // work.
    write(b, 0, b.length);
  }

  public void write(int i) throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "write one byte called for stream with opctx={0}, cid={1}, sid={2}",
        new Object[] {m_ctxId, m_cid, m_sid});
    }

    // Keeps only the low eight bits of i, as OutputStream.write(int) requires; the shift by zero
    // changes nothing.
    byte[] b = { (byte)(i >> 0) };
    write(b, 0, 1);
  }

  /**
   * Same chunking, transaction and retry flow as write, but each helper call gets asInsert true,
   * which the procedure receives as i_as_insert.
   */
  @oracle.ocs.core.util.SuppressWarnings(value="ODR_OPEN_DATABASE_RESOURCE")
  public void insert(byte[] b, int off, int len) throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "insert(off={0},len={1}) called for stream with opctx={2}, cid={3}, sid={4}",
        new Object[] {off, len, m_ctxId, m_cid, m_sid});
    }

    // if len is 0, do nothing. 
    if (len == 0) {
      return;
    }

    //Create the default RetryContext object
    StreamDbUtil.RetryContext retryCtx = new StreamDbUtil.RetryContext();
    
    do {
      retryCtx.setRetryFalse();
      
      /*
       * m_writePos may get incremented even if an exception happens, 
       * as the DB commit may have actually succeeded, even as a 
       * SQLException is thrown.
       * So reset the offset to the original before each retry, or exception case.
       */
      long writePos = m_writePos; 
      
      Connection conn = null;
      try {
        conn = (Connection) StreamDbUtil.getConnection(getDataSource());

        int numBytesWritten = 0;
        int numDbRoundtrips = 0;
        int currentBytes = 0;
        {
          if (!m_doInplaceUpdate) {
            while (numBytesWritten < len) {
              currentBytes = Math.min(MAX_RAW_WRITE_SIZE, len - numBytesWritten);
              writeRawBytesToDb(conn, b, off + numBytesWritten, currentBytes, true, writePos);
              numBytesWritten += currentBytes;
              writePos += currentBytes;
              numDbRoundtrips++;
            }
          } else {
            numDbRoundtrips = 1;
            numBytesWritten = len;
            writeBlobBytesToDb(conn, b, off, len, true, writePos);
            writePos += len;
          }
        }
        
        // After success the position moves past the inserted bytes, for example from 100 to 150
        // for a 50-byte insert.
        m_writePos = writePos;      
        StreamDbUtil.commit(conn);
      } 
      catch (Throwable th) {
        logMessage(Level.WARNING, "Failed due to: " +th.getMessage());
        StreamDbUtil.rollbackAndThrowIOException(conn, th, retryCtx);
      } 
      finally {
        StreamDbUtil.finallyClose(conn);
      }
      
      //After a commit we are still in the do loop, we either return here, or try again.
      retryCtx.handleRetryLogic("DbOutputStream.insert");
    } while (retryCtx.tryAgain());
  }

  public void insert(byte[] b) throws IOException{
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "insert bytes called for stream with opctx={0}, cid={1}, sid={2}",
        new Object[] {m_ctxId, m_cid, m_sid});
    }

    insert(b, 0, b.length);
  }

  public void insert(int i) throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "insert one byte called for stream with opctx={0}, cid={1}, sid={2}",
                  new Object[] {m_ctxId, m_cid, m_sid});
    }

    // Same low-byte truncation as insert-free write(int).
    byte[] b = { (byte)(i >> 0) };
    insert(b, 0, 1);
  }

  /**
   * Only moves the in-memory position; no database call is made. Seeking beyond m_writePos sets
   * m_checkOffset, a negative position throws, and seeking to or before the current position
   * leaves the flag as it was.
   */
  public void seek(long position) throws IOException {
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "seek(position={0}) called for stream with opctx={1}, cid={2}, sid={3}",
        new Object[] {position, m_ctxId, m_cid, m_sid});
    }

    if (position > m_writePos) {
      m_checkOffset = true;
    } else if (position < 0) {
      throw new IOException("position " + position + " < 0");
    }
    m_writePos = position;
  }

  /**
   * Calls ocs_stream.set_trim_length with the stream id and length, then commits, retrying like
   * write. It reads m_sid, so on a stream with no id yet getBytes throws and the failure goes
   * through rollbackAndThrowIOException. m_writePos is not changed.
   */
  @oracle.ocs.core.util.SuppressWarnings(value="ODR_OPEN_DATABASE_RESOURCE")
  public void setLength(long length) throws IOException{
    if (s_logger.isLoggable(Level.FINEST)) {
      s_logger.log(Level.FINEST, "setLength(length={0}) called for stream with opctx={1}, cid={2}, sid={3}",
        new Object[] {length, m_ctxId, m_cid, m_sid});
    }
    if (length < 0) {
      throw new IOException("length " + length + " < 0");
    }
    
    // Create the default RetryContext object
    StreamDbUtil.RetryContext retryCtx = new StreamDbUtil.RetryContext();

    do {
      retryCtx.setRetryFalse();
      
      Connection conn = null;
      OcsExceptionT ocse = null;
      OracleCallableStatement cs = null;

      try {
        conn = (Connection) StreamDbUtil.getConnection(getDataSource());
        
        cs = (OracleCallableStatement) conn.prepareCall(
          "BEGIN ocs_stream.set_trim_length(" + 
          "o_e                  => ?," + 
          "i_collab_id          => ?," + 
          "i_stream_eid         => ?," + 
          "i_trim_length        => ?, " +
          "i_context_id         => ?" +
          ");" +
          "END;");
  
  
  
        // Out parameter 1 receives an OCS_EXCEPTION_T struct, and the code below treats any
        // non-null result as a failure.
        cs.registerOutParameter(1, OracleTypes.STRUCT,
                                 "OCS_EXCEPTION_T");
        cs.setORAData(2, m_ocsCollabIdT);
        cs.setRAW(3, new RAW(m_sid.getBytes()));
        cs.setLong(4, length);
        if (getContextId() != null) {
          cs.setRAW(5, this.getContextId());
        } else {
          cs.setNull(5, OracleTypes.RAW);
        }
        cs.execute();
  
        ocse =
          (OcsExceptionT)cs.getORAData(1, OcsExceptionT.getORADataFactory());
        // The IOException thrown inside is not caught by the inner catch, which handles only
        // SQLException from the struct getters and turns it into CsiRuntimeException; both then
        // reach the outer catch.
        if (ocse != null) {
          try {
            String message =
              ocse.toString() + ": " + ocse.getEName() + "\n" + ocse.getEErrm() +
              "\nSqlErrm: " + ocse.getSqlErrm() + "\nErrorCode: " +
              ocse.getECode() + (ocse.getSqlText() == null ? "" :
                                 "\nSqlText: " +
                                 ocse.getSqlText().stringValue());
  
            // For an object-not-found error, the collab id carried in the struct is appended to
            // the message when present.
            if (ocse instanceof OcsObjectNotFoundT) {
              OcsCollabIdT cen =
                ((OcsObjectNotFoundT)ocse).getCollabId();
              if (cen != null) {
                message += " CollabId: " + cen.toCollabId().toString();
              }
            }
            throw new IOException(message);
          } catch (SQLException e) {
            throw new CsiRuntimeException(ocse.toString());
          }
        }
        
        StreamDbUtil.commit(conn);
      }
      
      catch (Throwable th) {
        logMessage(Level.WARNING, "Failed due to: " +th.getMessage());
        StreamDbUtil.rollbackAndThrowIOException(conn, th, retryCtx);
        
      }
      
      finally {
        StreamDbUtil.finallyClose(cs);
        StreamDbUtil.finallyClose(conn);
      }
      
      //After a commit we are still in the do loop, we either return here, or try again.
      retryCtx.handleRetryLogic("DbOutputStream.setLength");
      
    } while (retryCtx.tryAgain());    
  }

  /**
   * Returns null for a new stream until a write has succeeded and stored the returned id.
   */
  public StreamId getStreamId() {
    return m_sid;
  }

  /**
   * Writes up to MAX_RAW_WRITE_SIZE bytes through ocs_stream.write,
   * passing the data as up to MAX_RAWS RAW parameters.
   * @param conn
   * @param b
   * @param off
   * @param len - at most MAX_RAW_WRITE_SIZE, split into RAW chunks of MAX_WRITE_SIZE.
   * @param asInsert
   * @throws IOException
   * @throws SQLException
   */
  private void writeRawBytesToDb(Connection conn, byte[] b, int off, int len, boolean asInsert, 
      long writePos) throws IOException, SQLException {
    OracleCallableStatement cs = null;
    OcsExceptionT ocse = null;
    final String _methodName = "writeRawBytesToDb";
    s_logger.entering(s_className, _methodName);
    // Checked before any statement is prepared, so a closed stream fails each attempt with an
    // IOException that goes through the caller's catch like any other failure.
    verifyNotClosed();

    try {    
      cs = (OracleCallableStatement)conn.prepareCall( 
        "BEGIN ocs_stream.write(" +
        "o_e                  => ?," +
        "io_stream_eid        => ?," +
        "i_context_id         => ?," +
        "i_collab_id          => ?," +
        "i_blob_column        => ?," +
        "i_eid_column         => ?," +
        "i_stream_eid_column  => ?," +
        "i_offset             => ?," +
          "i_data0              => ?," +
          "i_data1              => ?," +
          "i_data2              => ?," +
          "i_data3              => ?," +
          "i_data4              => ?," +
          "i_data5              => ?," +
          "i_data6              => ?," +
          "i_data7              => ?," +
          "i_do_inplace_update  => ?," +
          "i_check_offset       => ?," +
        "i_as_insert          => ?" + 
        "); END;");

      cs.registerOutParameter(1, OracleTypes.STRUCT,
                               "OCS_EXCEPTION_T");
      // A new stream binds a null id; registering index 2 also as an out parameter makes it IN
      // OUT, so the id the procedure returns can be read after execute.
      if (m_bNewStream) {
        cs.setNull(2, OracleTypes.RAW);
      } else {
        cs.setRAW(2, new RAW(m_sid.getBytes()));
      }
      cs.registerOutParameter(2, OracleTypes.RAW); 
      if (getContextId() != null) {
        cs.setRAW(3, this.getContextId());
      } else {
        cs.setNull(3, OracleTypes.RAW);
      }
      cs.setORAData(4, m_ocsCollabIdT);
      cs.setORAData(5, m_dataColumn);
      cs.setORAData(6, m_eidColumn);
      cs.setORAData(7, m_sidColumn);
      cs.setLong(8, writePos + 1); // offsets in the DB are 1-based
      // RAW parameters occupy indexes 9 to 16, which is why the three flags follow at 17, 18 and
      // 19.
      setRaws(cs, 9, b, off, len);
      if (m_doInplaceUpdate) {
        cs.setInt(17, DbOutputStream.TRUE);
      } else {
        cs.setInt(17, DbOutputStream.FALSE);
      }
      if (m_checkOffset) {
        cs.setInt(18, DbOutputStream.TRUE);
      } else {
        cs.setInt(18, DbOutputStream.FALSE);
      }
      if (asInsert) {
        cs.setInt(19, DbOutputStream.TRUE);
      } else {
        cs.setInt(19, DbOutputStream.FALSE);
      }
      
      cs.execute();
      
      ocse =
        (OcsExceptionT)cs.getORAData(1, OcsExceptionT.getORADataFactory());
      if (ocse != null) {
        try {
          String message =
            ocse.toString() + ": " + ocse.getEName() + "\n" + ocse.getEErrm() +
            "\nSqlErrm: " + ocse.getSqlErrm() + "\nErrorCode: " +
            ocse.getECode() + (ocse.getSqlText() == null ? "" :
                               "\nSqlText: " +
                               ocse.getSqlText().stringValue());
          if (ocse instanceof OcsObjectNotFoundT) {
            OcsCollabIdT cen =
              ((OcsObjectNotFoundT)ocse).getCollabId();
            if (cen != null) {
              message += " CollabId: " + cen.toCollabId().toString();
            }
          }

          throw new IOException(message);
        } catch (SQLException e) {
          throw new CsiRuntimeException(ocse.toString());
        }
      }

      // Both branches read the returned stream id and clear m_bNewStream, so later chunks and
      // later calls send that id instead of null.
      if (m_ocsCollabIdT == null) {
        // This form has no o_collab_id: io_stream_eid is at 2 here too (3 is i_context_id).
        m_sid = new StreamId(cs.getRAW(2).getBytes());
        logMessage(Level.FINE, "StreamId After Write: " + m_sid);
        m_bNewStream = false;
      }
      else {
        m_sid = new StreamId(cs.getRAW(2).getBytes());
        logMessage(Level.FINE, "StreamId After Write: " + m_sid);
        m_bNewStream = false;
      }
      
    } finally {
      StreamDbUtil.finallyClose(cs);
    }
    // Reached only when the call completed without an exception, so a failed attempt leaves
    // m_checkOffset set for the next try.
    m_checkOffset = false;
    s_logger.exiting(s_className, _methodName);
  }
  
  /**
   * Writes the first MAX_RAW_WRITE_SIZE bytes through ocs_stream.write as
   * RAW parameters, and the remaining bytes through the BLOB returned in o_lob.
   * @param conn
   * @param b
   * @param off
   * @param len
   * @param asInsert
   * @throws IOException
   * @throws SQLException
   */
  private void writeBlobBytesToDb(Connection conn, byte[] b, int off, int len, boolean asInsert, 
      long writePos) throws IOException, SQLException {
    OracleCallableStatement cs = null;
    OcsExceptionT ocse = null;
    final String _methodName = "writeBlobBytesToDb";
    s_logger.entering(s_className, _methodName);
    verifyNotClosed();
    
    // Example: len 300000 gives rawBytesToWrite 260096 and blobAmountToWrite 39904; len 1000 gives
    // 1000 and 0.
    int rawBytesToWrite = Math.min(MAX_RAW_WRITE_SIZE, len);
    int blobAmountToWrite = Math.max(0, (len - rawBytesToWrite));
    // rawBytesToWrite is zero only when len is zero, and then no call is made.
    if (rawBytesToWrite == 0) {
        return;
    }

    try {
      // With a known collab id the procedure gets it as i_collab_id; without one the call asks for
      // o_collab_id back, which shifts io_stream_eid to index 4 and i_context_id to 5.
      if (m_ocsCollabIdT != null) {
        cs = (OracleCallableStatement)conn.prepareCall( 
          "BEGIN ocs_stream.write(" +
          "o_e                  => ?," +
          "o_lob                => ?," +
          "io_stream_eid        => ?," +
          "i_context_id         => ?," +
          "i_collab_id          => ?," +
          "i_blob_column        => ?," +
          "i_eid_column         => ?," +
          "i_stream_eid_column  => ?," +
          "i_offset             => ?," +
          "i_data0              => ?," +
          "i_data1              => ?," +
          "i_data2              => ?," +
          "i_data3              => ?," +
          "i_data4              => ?," +
          "i_data5              => ?," +
          "i_data6              => ?," +
          "i_data7              => ?," +
          "i_do_inplace_update  => ?," +
          "i_lob_amount         => ?," +
          "i_check_offset       => ?," +
          "i_as_insert          => ?" + 
          "); END;");
        cs.registerOutParameter(1, OracleTypes.STRUCT,
                               "OCS_EXCEPTION_T");
        cs.registerOutParameter(2, OracleTypes.BLOB);
        if (m_bNewStream) {
          cs.setNull(3, OracleTypes.RAW);
        } else {
          cs.setRAW(3, new RAW(m_sid.getBytes()));
        }
        cs.registerOutParameter(3, OracleTypes.RAW); 
        if (getContextId() != null) {
          cs.setRAW(4, getContextId());
        } else {
          cs.setNull(4, OracleTypes.RAW);
        }
        cs.setORAData(5, m_ocsCollabIdT);
        cs.setORAData(6, m_dataColumn);
        cs.setORAData(7, m_eidColumn);
        cs.setORAData(8, m_sidColumn);
        cs.setLong(9, writePos + 1); // offsets in the DB are 1-based
        // RAWs fill indexes 10 to 17 here, after o_lob, so the flags and i_lob_amount sit at 18 to
        // 21.
        setRaws(cs, 10, b, off, rawBytesToWrite);
        if (m_doInplaceUpdate) {
          cs.setInt(18, DbOutputStream.TRUE);
        } else {
          cs.setInt(18, DbOutputStream.FALSE);
        }
        // Passes the count of bytes that are written afterwards through the BLOB returned in
        // o_lob.
        cs.setInt(19, blobAmountToWrite);
        if (m_checkOffset) {
          cs.setInt(20, DbOutputStream.TRUE);
        } else {
          cs.setInt(20, DbOutputStream.FALSE);
        }
        if (asInsert) {
          cs.setInt(21, DbOutputStream.TRUE);
        } else {
          cs.setInt(21, DbOutputStream.FALSE);
        }
      } else {
        cs = (OracleCallableStatement)conn.prepareCall( 
          "BEGIN ocs_stream.write(" +
          "o_e                  => ?," +
          "o_lob                => ?," +
          "o_collab_id          => ?," +
          "io_stream_eid        => ?," +
          "i_context_id         => ?," +
          "i_blob_column        => ?," +
          "i_eid_column         => ?," +
          "i_stream_eid_column  => ?," +
          "i_offset             => ?," +
          "i_data0              => ?," +
          "i_data1              => ?," +
          "i_data2              => ?," +
          "i_data3              => ?," +
          "i_data4              => ?," +
          "i_data5              => ?," +
          "i_data6              => ?," +
          "i_data7              => ?," +
          "i_do_inplace_update  => ?," +
          "i_lob_amount         => ?," +
          "i_check_offset       => ?," +
          "i_as_insert          => ?" + 
          "); END;");
        cs.registerOutParameter(1, OracleTypes.STRUCT,
                               "OCS_EXCEPTION_T");
        cs.registerOutParameter(2, OracleTypes.BLOB);
        cs.registerOutParameter(3, OracleTypes.STRUCT, "OCS_COLLAB_ID_T");
        if (m_bNewStream) {
          cs.setNull(4, OracleTypes.RAW);
        } else {
          cs.setRAW(4, new RAW(m_sid.getBytes()));
        }
        cs.registerOutParameter(4, OracleTypes.RAW); 
        if (getContextId() != null) {
          cs.setRAW(5, getContextId());
        } else {
          cs.setNull(5, OracleTypes.RAW);
        }
        cs.setORAData(6, m_dataColumn);
        cs.setORAData(7, m_eidColumn);
        cs.setORAData(8, m_sidColumn);
        cs.setLong(9, writePos + 1); // offsets in the DB are 1-based
        setRaws(cs, 10, b, off, rawBytesToWrite);
        if (m_doInplaceUpdate) {
          cs.setInt(18, DbOutputStream.TRUE);
        } else {
          cs.setInt(18, DbOutputStream.FALSE);
        }
        cs.setInt(19, blobAmountToWrite);
        if (m_checkOffset) {
          cs.setInt(20, DbOutputStream.TRUE);
        } else {
          cs.setInt(20, DbOutputStream.FALSE);
        }
        if (asInsert) {
          cs.setInt(21, DbOutputStream.TRUE);
        } else {
          cs.setInt(21, DbOutputStream.FALSE);
        }
      }
      
      cs.execute();
      
      ocse =
        (OcsExceptionT)cs.getORAData(1, OcsExceptionT.getORADataFactory());
      if (ocse != null) {
        try {
          String message =
            ocse.toString() + ": " + ocse.getEName() + "\n" + ocse.getEErrm() +
            "\nSqlErrm: " + ocse.getSqlErrm() + "\nErrorCode: " +
            ocse.getECode() + (ocse.getSqlText() == null ? "" :
                               "\nSqlText: " +
                               ocse.getSqlText().stringValue());
          if (ocse instanceof OcsObjectNotFoundT) {
            OcsCollabIdT cen =
              ((OcsObjectNotFoundT)ocse).getCollabId();
            if (cen != null) {
              message += " CollabId: " + cen.toCollabId().toString();
            }
          }

          throw new IOException(message);
        } catch (SQLException e) {
          throw new CsiRuntimeException(ocse.toString());
        }
      }

      // The first call without a collab id stores the returned one, so later calls use the
      // i_collab_id form; the stream id is read from the index that matches the form used.
      if (m_ocsCollabIdT == null) {
        m_ocsCollabIdT =
            (OcsCollabIdT)cs.getORAData(3, OcsCollabIdT.getORADataFactory());
        m_sid = new StreamId(cs.getRAW(4).getBytes());
        m_bNewStream = false;
      }
      else {
        m_sid = new StreamId(cs.getRAW(3).getBytes());
        m_bNewStream = false;
      }
      
      //Now get the Blob Handle and and write to the Blob
      if (len > rawBytesToWrite) {
        blobAmountToWrite = len - rawBytesToWrite;
        Blob blob = cs.getBlob(2);
        OutputStream os = blob.setBinaryStream(writePos + rawBytesToWrite + 1);
        os.write(b, off + rawBytesToWrite, blobAmountToWrite);  
        os.flush();
        os.close();
      }     
      
    } finally {
      StreamDbUtil.finallyClose(cs);
    }
    m_checkOffset = false;
    s_logger.exiting(s_className, _methodName);
  }

  private void verifyNotClosed() throws IOException {
    if (m_isClosed) {
      throw new IOException("OutputStream is closed");
    }
  }

  /**
   * Replaces the DataSource; since m_ds is transient, either this or the name lookup in
   * getDataSource is needed again after deserialization.
   */
  public void setDataSource(DataSource ds) {
    m_ds = ds;
  }
  
  /**
   * Caches the looked-up DataSource in m_ds. A MalConfiguredDataStoreException is rethrown as
   * SQLException so it follows the same failure path as database errors.
   */
  private DataSource getDataSource() throws SQLException {
    if (m_ds == null) {
      try {
        m_ds = ServiceLocatorHelper.load().getDataSource("beehive_datasource");
      } catch(MalConfiguredDataStoreException me) {
        throw new SQLException(me.toString());
      }
    }
    return m_ds;
  }
  
  // Timing
  private void startLogTime() {
    if (g_logging)
      g_time = System.currentTimeMillis();
  }
  
  /**
   * Logs the time since startLogTime and a running average g_sum / g_count rounded to whole
   * milliseconds; for example times of 10 and 15 ms give an average of 13 ms.
   */
  private void stopLogTime(String msg) {
    if (g_logging) {
      g_time = System.currentTimeMillis() - g_time;
      g_sum += g_time;
      ++g_count;
      s_logger.log(Level.INFO, msg + "::" + this.getClass().getSimpleName() 
        + ", stream name = "+ m_sid + ", time = " + g_time + "ms, avg = "
        + Math.round( (double) g_sum / g_count) + "ms");
    }
  }

  private void logMessage(Level level, String msg) {
    s_logger.log (level, "DbOutputStream: " + msg); 
  }
  
  /**
   * defaultReadObject restores the non-transient fields (names, ids, position and flags), then
   * init rebuilds the column descriptors and collab id object; the SQLException in the throws
   * clause comes from init.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException, SQLException {
    in.defaultReadObject();
    init();
  }


  /**
   * Binds len bytes of b, starting at off, to eight consecutive RAW parameters from csOffset on,
   * using full MAX_WRITE_SIZE pieces and a shorter last one, and binds NULL to the slots left
   * over.
   */
  private void setRaws(OracleCallableStatement cs, int csOffset, byte[] b, int off, int len) throws SQLException { 
    // Example: len 70000 gives ceil(70000 / 32512) = 3 RAWs; the min with MAX_RAWS caps the count
    // at 8, which covers len up to 260096.
    int numRaws = Math.min(MAX_RAWS, (int) Math.ceil(len * 1.0 / MAX_WRITE_SIZE));
    //Note len should be at most MAX_RAW_WRITE_SIZE, ensured by the caller
    //len > MAX_WRITE_SIZE ==> numRaws * MAX_WRITE_SIZE >= len
    for (int i = 0; i < numRaws; ++i) {
      if (i < numRaws - 1) {
        cs.setBinaryStream(csOffset + i,
          new ByteArrayInputStream(b, off + MAX_WRITE_SIZE * i, MAX_WRITE_SIZE),
          MAX_WRITE_SIZE);
      }
      else { 
        // For the last piece a remainder of 0 means it is full: len 65024 gives 2 RAWs of 32512
        // each, while len 70000 leaves 70000 - 65024 = 4976 bytes.
        int writeAmt = len % MAX_WRITE_SIZE;
        writeAmt = (writeAmt == 0 ? MAX_WRITE_SIZE : writeAmt);
        cs.setBinaryStream(csOffset + i,
          new ByteArrayInputStream(b, off + MAX_WRITE_SIZE * i, writeAmt),
          writeAmt);
      }
    }
    // Every parameter of the call must be bound, so the slots after the data get NULL; for len
    // 70000 these are the last five.
    for (int i = numRaws; i < MAX_RAWS; ++i) {
      cs.setNull(csOffset + i, OracleTypes.RAW);
    }
  }
}
