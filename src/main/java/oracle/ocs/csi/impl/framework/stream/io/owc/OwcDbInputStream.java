/*
 * Reads a recording stored in the database as an InputStream. The constructor calls a stored
 * procedure that maps the stream's collab id to a file format and location id, and builds a
 * MediaFileDbReader for that location. Read, skip, available and seek then hand off to that reader
 * while holding one shared lock. MediaFileIoException from the reader is rethrown as IOException
 * with the original kept as the cause. Marking is not supported.
 */
package oracle.ocs.csi.impl.framework.stream.io.owc;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CollabId;
import oracle.csi.StreamId;
import oracle.jdbc.OracleCallableStatement;
import oracle.ocs.core.store.DbUtil;
import oracle.ocs.csi.impl.framework.stream.io.DbInputStream;

public class OwcDbInputStream extends DbInputStream
{
  private static final Logger s_logger =
    Logger.getLogger(OwcDbInputStream.class.getName());

  /**
   * Set only by lookupMediaFile during construction; every read, skip, available and seek call
   * goes through it.
   */
  private MediaFileDbReader m_mediaFileReader;

  /**
   * Guards the reader so concurrent calls cannot interleave their changes to its position.
   */
  private final Object      m_lock                = new Object();

  private boolean           m_initialized         = false;
  
  //For debugging - count of read bytes
  private long bytes = 0;

  /**
   * Uses named parameters: inputs 1 to 4 identify the document, and NUMERIC outputs 5 and 6 return
   * the file format and location id.
   */
  private static final String LOOKUP_MEDIA_FILE =
    "CALL owc_media_file.lookup_recording(" + 
    "i_document_eid  => ?," + 
    "i_document_entp => ?," + 
    "i_document_site => ?," + 
    "i_document_type => ?," + 
    "o_file_format   => ?," + 
    "o_location_id   => ?)" ;

  
  public OwcDbInputStream(CollabId cid, StreamId sid, String tableName,
                          String dataColumnName, String sidColumnName,
                          String eidColumnName) throws SQLException
  {
    super(cid, sid, tableName, dataColumnName, sidColumnName, eidColumnName);
    // Runs after the superclass constructor so that m_collabId and the data source are already
    // set; a SQLException here makes construction fail.
    lookupMediaFile();
  }
  
  /**
   * Nothing to be initialized at the moment
   * @throws IOException
   */
  private void initOwcDbInputStream() throws IOException
  {
  }
  
  /**
   * Looks up the media file of the collab id and creates a reader for it
   * @throws SQLException
   */
  private void lookupMediaFile()
    throws SQLException
  {
    Connection connection = null;
    OracleCallableStatement call = null;
    
    try
    {
        s_logger.log(Level.FINEST, "OwcDbInputStream.lookupMediaFile " + m_collabId);
        connection = getDataSource().getConnection();
        
        call =
            (OracleCallableStatement) connection.prepareCall(LOOKUP_MEDIA_FILE);
        // The bindings follow the placeholder order of LOOKUP_MEDIA_FILE: the eid bytes, then
        // enterprise id, site id and the type's string identifier.
        call.setBytes(1, m_collabId.getEid().getBytes());
        call.setInt(2, m_collabId.getEnterpriseId());
        call.setInt(3, m_collabId.getSiteId());
        call.setString(4, m_collabId.getType().getStringIdentifier());
        
        call.registerOutParameter(5, java.sql.Types.NUMERIC);
        call.registerOutParameter(6, java.sql.Types.NUMERIC);
        
        call.executeQuery();//execute procedure
        
        // The output parameters can only be read after the procedure has executed.
        int fileFormat = call.getInt(5);
        long locationId = call.getLong(6);
        
        s_logger.log(Level.FINEST, "OwcDbInputStream.lookupMediaFile " + m_collabId +
                            "> fileFormat = " + fileFormat +
                            ", locationId = " + locationId );
        System.out.flush();
                
        // The reader is built from the location and format returned by the procedure.
        m_mediaFileReader =
                new MediaFileDbReader(m_ds, locationId, fileFormat);
    }
    finally
    {
        // Runs even when preparing or executing the call throws, so neither the connection nor the
        // statement is left open.
        DbUtil.closeNoError(connection);
        DbUtil.closeNoError(call);
    }
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#close()
   */
  @Override
  public void close() throws IOException
  {
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#mark(int)
   */
  @Override
  public void mark(int readlimit)
  {
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#reset()
   */
  @Override
  public void reset() throws IOException
  {
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#markSupported()
   */
  @Override
  public boolean markSupported()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#read()
   */
  @Override
  public int read() throws IOException
  {
    // Reads one byte through the bulk read so the lock and the exception wrapping apply here too.
    byte[] b = new byte[1];
    int r = read(b, 0, 1);
    if (r == 1)
    {
      // Masking with 0xFF maps the signed byte to 0..255; for example, byte -1 returns 255 instead
      // of the end-of-stream value -1.
      return b[0] & 0xFF;
    }
    // Any count other than 1 is reported as end of stream.
    return -1;
  }


  /* (non-Javadoc)
   * @see java.io.InputStream#read(byte[])
   */
  @Override
  public int read(byte[] b) throws IOException
  {
    return read(b, 0, b.length);
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#read(byte[], int, int)
   */
  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    int ret = 0;
    synchronized (m_lock)
    {
      initOwcDbInputStream();
      try
      {
        ret = m_mediaFileReader.read(b, off, len);
        if(ret > 0)//debug
        {
          bytes += ret;
        }
      }
      catch (MediaFileIoException e)
      {
        // InputStream callers only expect IOException, so the reader's exception is wrapped and
        // kept as the cause.
        IOException ne = new IOException(e.getMessage());
        ne.initCause(e);
        throw ne;
      }
    }
    return ret;
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#available()
   */
  @Override
  public int available()
  {
    int ret = 0;
    synchronized (m_lock)
    {
      ret = m_mediaFileReader.available();
    }
    return ret;
  }

  /* (non-Javadoc)
   * @see java.io.InputStream#skip(long)
   */
  @Override
  public long skip(long n) throws IOException
  {
    long skip = 0;
    synchronized (m_lock)
    {
      try
      {
        // Returns the count the reader reports, which may be less than n.
        skip = m_mediaFileReader.skip(n);
      }
      catch (MediaFileIoException e)
      {
        IOException ne = new IOException(e.getMessage());
        ne.initCause(e);
        throw ne;
      }
    }
    return skip;
  }

  /**
   * Sets the stream position at the specified offset.
   * @param position the new position that stream is set to
   */
  @Override
  public void seek(long position) throws IOException
  {
    synchronized (m_lock)
    {
      initOwcDbInputStream();
      try
      {
        // Moves the reader to an absolute position; later reads continue from there.
        m_mediaFileReader.seek(position);
      }
      catch (MediaFileIoException e)
      {
        IOException ne = new IOException(e.getMessage());
        ne.initCause(e);
        throw ne;
      }
    }
  }
}
