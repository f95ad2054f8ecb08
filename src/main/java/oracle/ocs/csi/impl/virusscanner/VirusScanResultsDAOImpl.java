/*
 * Provides the virus scan result store as one shared instance that passes every call on to the
 * database procedure wrapper VsImplScanResults, over connections from a data source looked up once
 * during construction. Each public method follows the same path: open a connection, convert Java
 * arguments to database types (dates to Timestamp, ids to OcsCollabIdT or raw bytes, type ids to
 * strings), call the wrapper with one-element arrays as out parameters, turn a filled error slot
 * into a VirusScanResultsDAException through plSQLExceptionToString, and close the connection in
 * finally. VirusScanResultUtil translates between domain objects and the table types the wrapper
 * reads and writes. The only instance state is the locator and the data source, both set during
 * construction.
 */
package oracle.ocs.csi.impl.virusscanner;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.VirusScanResult;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.VirusScanResultsDAException;
import oracle.ocs.csi.impl.VirusScanResultsDAO;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsExceptionT;
import oracle.ocs.csi.impl.db.VsImplScanResults;
import oracle.ocs.csi.impl.db.VsScanResultT;
import oracle.ocs.csi.impl.db.VsScanResultTblT;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * Singleton implementation: the constructor is private and the one instance is reached through
 * getInstance, so every caller shares the same data source.
 */
public class VirusScanResultsDAOImpl implements VirusScanResultsDAO {
  /**
   * The logger is named after the VirusScanResultsDAO interface, not this implementation class, so
   * logging configuration must use the interface name to affect these messages.
   */
  private static final String CLASSNAME = VirusScanResultsDAO.class.getName();

  // Initialized before m_instance so the constructor can log
  private static final Logger s_logger = Logger.getLogger(CLASSNAME);

  /**
   * Built during class initialization, after CLASSNAME and s_logger, so the data source lookup
   * happens once when the class is first used; a failed lookup is not retried later.
   */
  private static final VirusScanResultsDAO m_instance = new VirusScanResultsDAOImpl();

  /**
   * Instance field initializers run before this body, so m_svcLocator is already loaded when the
   * lookup below reads it.
   */
  private VirusScanResultsDAOImpl() {
    try {
      // m_ds stays null when no locator could be loaded or when the lookup throws.
      this.m_ds = m_svcLocator == null ? null : m_svcLocator.getDataSource("beehive_datasource");
    }
    catch (MalConfiguredDataStoreException e) {
      // The lookup failure is logged and not rethrown, so building the singleton still completes;
      // m_ds then remains null for the life of the instance.
      s_logger.log(Level.SEVERE, "Exception occurred", e);
    }
  }

  /**
   * Assigned only in the constructor; each method asks it for a new connection per call instead of
   * keeping one open.
   */
  private DataSource m_ds = null;

  /**
   * Loaded once per instance; it is used only by the constructor to find the data source.
   */
  private final ServiceLocator m_svcLocator = ServiceLocatorHelper.load();

  /**
   * Always returns the same instance created at class initialization.
   */
  public static VirusScanResultsDAO getInstance() {
    return m_instance;
  }

  /**
   * Returns the count the procedure computes for the given collaboration id; a null id is passed
   * on as null and not rejected here.
   */
  public int calculateRepairAttempts(CollabId iCid)
    throws VirusScanResultsDAException {

    int m_attempts = 0;
    Connection conn = null;
    try
    {
      // Each call takes its own connection and closes it in finally, so no connection or wrapper
      // is held between calls.
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsCollabIdT iCidT =
        null == iCid ? null : new OcsCollabIdT(iCid);
      // One-element array used as an out parameter: the wrapper stores a procedure-side error in
      // slot 0 and leaves it null on success.
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_attempts =
        m_resultapi.calculateRepairAttempts(ex,
                                            iCidT);
      // Procedure errors come back as data rather than as SQLException, so this check is what
      // turns them into a thrown exception; it still passes through finally, so the connection is
      // closed.
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
    }
    catch (SQLException e) {
      // A SQLException from getting the connection or from the call is logged and wrapped, so
      // callers only ever see VirusScanResultsDAException from this class.
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      // conn is still null when getConnection itself failed, and then there is nothing to close.
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          // An exception thrown from finally replaces any exception already leaving the try block,
          // so when close fails after an earlier error the caller sees the close error.
          throw new VirusScanResultsDAException(e);
        }
      }
    }

    // Value from the wrapper call; it is returned only when no error slot was filled.
    return m_attempts;
  }

  /**
   * Same as the CollabId variant, but the entity id is sent as its raw byte form.
   */
  public int calculateRepairAttempts(Eid iEid)
    throws VirusScanResultsDAException {
    int m_attempts = 0;
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      // A null Eid is passed as a null byte array.
      byte[] iEidT = 
        null == iEid ? null : iEid.getBytes();
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_attempts =
        m_resultapi.calculateRepairAttempts(ex,
                                            iEidT);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }

    return m_attempts;
  }

  /**
   * Returns the count the procedure writes into cnt; on a normal return the Long is never null,
   * because it is boxed before the return is reached.
   */
  public Long deleteOldDMScanResults()
    throws VirusScanResultsDAException {
    Long m_result = null;
    // One-element out parameter that the wrapper fills with the count.
    long[] cnt = new long[1];
      Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_resultapi.deleteOldDmScanresults(ex, cnt);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      // Boxed only after the error check, so a procedure error never yields a count.
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Range variant of the call above; either bound may be null and is then passed as a null
   * Timestamp.
   */
  public Long deleteOldDMScanResults(Date iFrom, Date iTo)
    throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      Timestamp from = null;
      Timestamp to = null;

      if (iFrom != null) {
        // Keeps the millisecond value: a Date with getTime() of 1000 becomes a Timestamp of 1000
        // ms.
        from = new Timestamp(iFrom.getTime());
      }
      if (iTo != null) {
        to = new Timestamp(iTo.getTime());
      }
      m_resultapi.deleteOldDmScanresults(ex, cnt, from, to);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Same pattern as deleteOldDMScanResults, calling the email procedure; a normal return always
   * carries a non-null count.
   */
  public Long deleteOldEmailScanResults()
    throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_resultapi.deleteOldEmailScanresults(ex, cnt);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Email counterpart of the range variant above; null bounds are passed as null.
   */
  public Long deleteOldEmailScanResults(Date iFrom, Date iTo)
    throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
      Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      Timestamp from = null;
      Timestamp to = null;

      if (iFrom != null) {
        from = new Timestamp(iFrom.getTime());
      }
      if (iTo != null) {
        to = new Timestamp(iTo.getTime());
      }
      m_resultapi.deleteOldEmailScanresults(ex, cnt, from, to);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Returns nothing: success is signalled only by the absence of an exception.
   */
  public void deleteOldScanResults(CollabId iCid)
    throws VirusScanResultsDAException {
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsCollabIdT iCidT =
        null == iCid ? null : new OcsCollabIdT(iCid);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_resultapi.deleteOldScanresults(ex, iCidT);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
  }

  /**
   * Entity-id counterpart of the method above, sending the id's bytes or null.
   */
  public void deleteOldScanResults(Eid iEid)
    throws VirusScanResultsDAException {
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      byte[] iEidT = 
        null == iEid ? null : iEid.getBytes();
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_resultapi.deleteOldScanresults(ex, iEidT);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
  }

  /**
   * Filtered delete: every filter that is null is passed on as null, and the count written to cnt
   * is returned.
   */
  public Long deleteOldScanResults(String iVirusId, String iVirusName,
                                   Date iScanDate, Date iFrom, Date iTo,
                                   BomTypeId iType, Boolean iObsoleteOnly)
    throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      Timestamp from = null;
      Timestamp to = null;
      Timestamp sdate = null;
      // The type filter travels as the BomTypeId's toString form, not as the object.
      String type = null;
      if (iFrom != null)
        from = new Timestamp(iFrom.getTime());
      if (iTo != null)
        to = new Timestamp(iTo.getTime());
      if (iScanDate != null)
        sdate = new Timestamp(iScanDate.getTime());
      if (iType != null)
        type = iType.toString();
      // iObsoleteOnly is unboxed here, so callers must pass a non-null value.
      m_resultapi.deleteOldScanresults(ex, cnt, iVirusId, iVirusName,
                                       sdate, from, to, type,
                                       iObsoleteOnly.booleanValue());
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Fetches results filtered by type and date range, converted to domain objects by
   * VirusScanResultUtil.
   */
  public Collection<VirusScanResult> getVirusScanResults(BomTypeId iType,
                                                         Date iFrom,
                                                         Date iTo)
    throws VirusScanResultsDAException {
    Collection<VirusScanResult> m_results = null;
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      // Holder array pre-filled with an empty table; the wrapper puts the result table in slot 0,
      // which may be null afterwards.
      VsScanResultTblT[] resultst = { new VsScanResultTblT() };
      Timestamp from = null;
      Timestamp to = null;
      String type = null;

      if (iFrom != null) {
        from = new Timestamp(iFrom.getTime());
      }
      if (iTo != null) {
        to = new Timestamp(iTo.getTime());
      }

      if (iType != null) {
        type = iType.toString();
      }
      m_resultapi.getScanresults(ex, resultst, type, from, to);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      // A null table makes the method return null rather than an empty collection, so callers must
      // handle null.
      if (null == resultst[0]) {
        return m_results;
      }

      // Conversion happens while the connection is still open, before finally closes it.
      m_results =
        VirusScanResultUtil.getVirusScanResults(resultst[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_results;
  }

  /**
   * Same fetch pattern keyed by collaboration id; a null id is sent as null.
   */
  public Collection<VirusScanResult> getVirusScanResults(CollabId iCid)
    throws VirusScanResultsDAException {
    Collection<VirusScanResult> m_results = null;
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      VsScanResultTblT[] resultst = { new VsScanResultTblT() };
      OcsCollabIdT iCidT =
        null == iCid ? null : new OcsCollabIdT(iCid);
      m_resultapi.getScanresults(ex, resultst, iCidT);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      if (null == resultst[0]) {
        return m_results;
      }

      m_results =
        VirusScanResultUtil.getVirusScanResults(resultst[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_results;
  }

  /**
   * Same fetch pattern keyed by entity id bytes; a null id is sent as a null array.
   */
  public Collection<VirusScanResult> getVirusScanResults(Eid iEid)
    throws VirusScanResultsDAException {
    Collection<VirusScanResult> m_results = null;
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      VsScanResultTblT[] resultst = { new VsScanResultTblT() };
      byte[] iEidT = 
        null == iEid ? null : iEid.getBytes();
      m_resultapi.getScanresults(ex, resultst, iEidT);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      if (null == resultst[0]) {
        return m_results;
      }
      
      m_results =
        VirusScanResultUtil.getVirusScanResults(resultst[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_results;
  }

  /**
   * Filtered fetch with a result limit; the same null rules apply as for the filtered delete, and
   * iObsoleteOnly must be non-null.
   */
  public Collection<VirusScanResult> getVirusScanResults(Long iMaxResults,
                                                         String iVirusId,
                                                         String iVirusName,
                                                         Date iScanDate,
                                                         Date iFrom, Date iTo,
                                                         BomTypeId iType,
                                                         Boolean iObsoleteOnly)
    throws VirusScanResultsDAException {
    Collection<VirusScanResult> m_results = null;
    Connection conn = null;
    s_logger.log(Level.SEVERE, "Entering getVirusScanResults");
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      VsScanResultTblT[] resultst = { new VsScanResultTblT() };
      Timestamp from = null;
      Timestamp to = null;
      Timestamp sdate = null;
      String type = null;
      // A null iMaxResults leaves this at 0, and 0 is what the procedure receives.
      long maxr = 0L;
      if (iFrom != null) {
        from = new Timestamp(iFrom.getTime());
      }
      if (iTo != null) {
        to = new Timestamp(iTo.getTime());
      }
      if (iScanDate != null) {
        sdate = new Timestamp(iScanDate.getTime());
      }
      if (iType != null) {
        type = iType.toString();
      }
      if (iMaxResults != null)
        maxr = iMaxResults.longValue();
      m_resultapi.getScanresults(ex, resultst, maxr, iVirusId, iVirusName,
                                 sdate, from, to, type,
                                 iObsoleteOnly.booleanValue());
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }

      // As in the other fetches, a null table gives a null return, not an empty collection.
      if (null == resultst[0])
        return m_results;

      m_results =
          VirusScanResultUtil.getVirusScanResults(resultst[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_results;
  }

  /**
   * Returns the total count written to cnt; a normal return always yields a non-null Long.
   */
  public Long getVirusScanResultsCount()
  throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      m_resultapi.getScanresultsCount(ex, cnt);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Filtered count with the same argument conversions as the filtered delete and fetch.
   */
  public Long getVirusScanResultsCount(String iVirusId, String iVirusName,
                                       Date iScanDate, Date iFrom, Date iTo,
                                       BomTypeId iType, Boolean iObsoleteOnly)
  throws VirusScanResultsDAException {
    Long m_result = null;
    long[] cnt = new long[1];
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      Timestamp from = null;
      Timestamp to = null;
      Timestamp sdate = null;
      String type = null;
      if (iFrom != null) {
        from = new Timestamp(iFrom.getTime());
      }
      if (iTo != null) {
        to = new Timestamp(iTo.getTime());
      }
      if (iScanDate != null) {
        sdate = new Timestamp(iScanDate.getTime());
      }
      if (iType != null) {
        type = iType.toString();
      }
      // iObsoleteOnly is unboxed here as well, so it must be non-null.
      m_resultapi.getScanresultsCount(ex, cnt, iVirusId, iVirusName,
                                      sdate, from, to, type, iObsoleteOnly.booleanValue());
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
      m_result = Long.valueOf(cnt[0]);
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
    return m_result;
  }

  /**
   * Writes one result: VirusScanResultUtil converts it to the database row type and the update
   * procedure stores it.
   */
  public void setVirusScanResult(VirusScanResult iResult)
    throws VirusScanResultsDAException {
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      VsScanResultT resultt = new VsScanResultT();
      // The converted row, not the object created on the line above, is what is sent to the
      // procedure.
      resultt =
          VirusScanResultUtil.setVsScanResult(iResult);
      m_resultapi.updateScanresult(ex, resultt);
      if (null != ex[0])
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
  }

  /**
   * Batch form: the whole collection is converted into one table and sent in a single procedure
   * call over one connection.
   */
  public void setVirusScanResults(Collection<VirusScanResult> iResults)
    throws VirusScanResultsDAException {
    Connection conn = null;
    try
    {
      conn = this.m_ds.getConnection();
      VsImplScanResults m_resultapi = new VsImplScanResults(conn);
      OcsExceptionT[] ex = new OcsExceptionT[1];
      VsScanResultTblT resultstbl = new VsScanResultTblT();
      resultstbl =
        VirusScanResultUtil.setVsScanResults(iResults);
      m_resultapi.updateScanresults(ex, resultstbl);
      if (null != ex[0]) {
        throw new VirusScanResultsDAException(plSQLExceptionToString(ex[0]));
      }
    }
    catch (SQLException e) {
      s_logger.log(Level.SEVERE, "Exception occurred", e);
      throw new VirusScanResultsDAException(e);
    } finally {
      if (null != conn) {
        try {
          conn.close();
        }
        catch (SQLException e) {
          s_logger.log(Level.SEVERE, "Error closing connection", e);
          throw new VirusScanResultsDAException(e);
        }
      }
    }
  }

                                    
  /** Return the string representation of OcsExceptionT. 
   * @param oet OcsExceptionT object.
   * @return Return the string representation of OcsExceptionT.
   */
  private static String plSQLExceptionToString(OcsExceptionT oet) {
    // A null argument gives the literal text null instead of throwing.
    if (null == oet) return "null";
    try {
      String ecodestr = null;
      String cat = oet.getECategory();
      // Pads the code to five digits after the category: a code of 42 with category c gives
      // BEEc-00042, and 12345 gives BEEc-12345; a code of zero or below adds no prefix.
      if (oet.getECode().intValue() > 9999)
        ecodestr = "BEE"+cat+"-"+ oet.getECode() + ",";
      else if (oet.getECode().intValue() > 999)
        ecodestr = "BEE"+cat+"-0"+ oet.getECode() + ",";
      else if (oet.getECode().intValue() > 99)
        ecodestr = "BEE"+cat+"-00"+ oet.getECode() + ",";
      else if (oet.getECode().intValue() > 9)
        ecodestr = "BEE"+cat+"-000"+ oet.getECode() + ",";
      else if (oet.getECode().intValue() > 0)
        ecodestr = "BEE"+cat+"-0000"+ oet.getECode() + ",";
      else
         ecodestr = "";
      // The error stack is included only when it is non-empty, and is followed by a newline before
      // the CallStack part.
      String errorStackStr = oet.getErrorStack();
      if (null == errorStackStr || errorStackStr.length() == 0) 
        errorStackStr = "";
      else
        errorStackStr = ", ErrorStack:" + oet.getErrorStack() + "\n";
      // Example layout with code 42: OcsExceptionT[BEEc-00042,Error Message:m, Severity:s,
      // SqlCode:q, SqlErrorMsg:e, CallStack:k] followed by a newline.
      final String ret = "OcsExceptionT[" + 
      ecodestr + 
      "Error Message:" + oet.getEErrm() + ", " +
      "Severity:" + oet.getESeverity() + ", " +
      "SqlCode:" + oet.getSqlCode() + ", " +
      "SqlErrorMsg:" + oet.getSqlErrm() + errorStackStr + ", " +
      "CallStack:" + oet.getCallStack() + "]\n";
      return ret;
    } catch (SQLException sqe) {
      // Some getters can throw SQLException; returning a message instead of throwing means the
      // caller can still build its exception.
      return "SQLException while retrieving OcsExceptionT:" + sqe;
    }
  }
}
