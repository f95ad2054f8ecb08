package oracle.ocs.csi.impl.attachment;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.csi.Attachable;
import oracle.csi.AttachableHandle;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.ContentEncodingType;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.ExceptionMetadata;
import oracle.csi.IdentifiableSimpleContent;
import oracle.csi.InvalidOperationContextException;
import oracle.csi.NoSuchEntityException;
import oracle.csi.OperationContext;
import oracle.csi.OperationContextId;
import oracle.csi.RawString;
import oracle.csi.StreamId;
import oracle.csi.projections.Projection;
import oracle.csi.updaters.AttachmentListUpdater;
import oracle.csi.updaters.IdentifiableSimpleContentUpdater;
import oracle.csi.updaters.NotSetException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.OperationContextImpl;
import oracle.ocs.csi.impl.db.OcsAtchT;
import oracle.ocs.csi.impl.db.OcsCollabIdListT;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsET;
import oracle.ocs.csi.impl.db.OcsExceptionT;
import oracle.ocs.csi.impl.db.OcsExceptionTblT;
import oracle.ocs.csi.impl.db.OcsObjectNotFoundT;
import oracle.ocs.csi.impl.db.WsAttachmentDefinitionT;
import oracle.ocs.csi.impl.framework.stream.io.StreamDbUtil;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.ExceptionMetadataFactory;
import oracle.ocs.cspi.OcsOperationContextId;
import oracle.ocs.cspi.controls.OcsStreamUtils;
import oracle.ocs.cspi.util.AffinityMode;
import oracle.ocs.service.IOStreamFactory;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;
import oracle.sql.STRUCT;

/**
 * WebServices utility methods for reading and writing attachments
 * 
 */
public class ContentAttachmentUtil
{
    /** Max chunk size to read for inputStream. */
    private static final int    DEFAULT_MAX_READ_CHUNK_SIZE = 128 * 1024;

    /** Logger. */
    private static Logger s_logger = Logger.getLogger(ContentAttachmentUtil.class.getName());

    /** The CSI service BOM type Id. */
    private static final BomTypeId BOM_TYPE_ATTACHMENT = BomTypeId.lookup("smct");

    /** Helper reference for the data source. */
    private static DataSource m_ds = null;

    //
    // Get attachments call method (to include all attachments)
    //
    private final static String GET_ATTACHMENTS =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.getAttachments(                        \n" +
        "    o_e                 => ?,                               \n" + // OCS_EXCEPTION_T INOUT
        "    i_attachmentCENs    => ?,                               \n" + // OCS_COLLAB_ID_LIST_T
        "    i_parentCEN         => ?,                               \n" + // OCS_COLLAB_ID_T
        "    o_attachmentsCur    => ?        );                      \n" + // CURSOR OUT
        "END; ";

    //
    // Begin create attachment call method
    //
    private final static String BEGIN_CREATE_ATTACHMENT =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.beginCreateAttachment(                 \n" +
        "    o_e                     => ?,                           \n" + // OCS_EXCEPTION_T
        "    io_attachmentCEN        => ?,                           \n" + // OCS_COLLAB_ID_T OUT
        "    i_attachmentDefinition  => ?,                           \n" + // WS_ATCH_DEFN_T
        "    io_streamId             => ?,                           \n" + // RAW
        "    io_context_id           => ?        );                  \n" + // RAW
        "END; ";

    //
    // CreateAttachments call method (multiple attachments/CENs)
    //
    private final static String CREATE_ATTACHMENTS =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.createAttachments(                     \n" +
        "    o_e                     => ?,                           \n" + // OCS_EXCEPTION_T
        "    i_attachmentCEN         => ?,                           \n" + // OCS_COLLAB_ID_T
        "    i_parentCENs            => ?,                           \n" + // OCS_COLLAB_ID_LIST_T
        "    o_newAttachmentCENs      => ?,                          \n" + // OCS_COLLAB_ID_LIST_T OUT
        "    o_size                  => ?        );                  \n" + // NUMBER OUT
        "END; ";

    //
    // RemoveAttachments call method (multiple attachments/CENs)
    //
    private final static String REMOVE_ATTACHMENTS =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.removeAttachments(                     \n" +
        "    o_e                        => ?,                        \n" + // OCS_EXCEPTION_T INOUT
        "    o_size                     => ?,                        \n" + // NUMBER OUT
        "    i_attachmentCENs           => ?,                        \n" + // OCS_COLLAB_ID_LIST_T
        "    i_parentCEN                => ?,                        \n" + // OCS_COLLAB_ID_T
        "    i_includePhysicalSizeOnly  => ?);                       \n" + // CHAR = 'Y' or 'N'
        "END; ";

    //
    // Get single attachment size call method
    //
    private final static String GET_ATTACHMENT_SIZE =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.getAttachmentSize(                     \n" +
        "    o_e                 => ?,                               \n" + // OCS_EXCEPTION_T INOUT
        "    i_attachmentCEN     => ?,                               \n" + // OCS_COLLAB_ID_T
        "    i_parentCEN         => ?,                               \n" + // OCS_COLLAB_ID_T
        "    o_size              => ?);                              \n" + // NUMBER OUT
        "END; ";

    //
    // EndCreateAttachment call method ("for one attachment")
    //
    private final static String END_CREATE_ATTACHMENT =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.endCreateAttachment(                   \n" +
        "    o_e                     => ?,                           \n" + // OCS_EXCEPTION_T
        "    i_parentCEN             => ?,                           \n" + // OCS_COLLAB_ID_T
        "    i_contextId             => ?,                           \n" + // RAW
        "    io_attachmentCEN        => ?,                           \n" + // OCS_COLLAB_ID_T
        "    o_sizeChange            => ?        );                  \n" + // NUMBER OUT
        "END; ";


    //
    // EndCreateAttachments call method ("bulk")
    //
    private final static String END_CREATE_ATTACHMENTS =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.endCreateAttachments(                  \n" +
        "    o_e                     => ?,                           \n" + // OCS_EXCEPTION_T
        "    i_parentCEN             => ?,                           \n" + // OCS_COLLAB_ID_T
        "    i_contextId             => ?,                           \n" + // RAW
        "    o_attachmentCENs        => ?,                           \n" + // OCS_COLLAB_ID_LIST_T OUT
        "    o_sizeChange            => ?        );                  \n" + // NUMBER OUT
        "END; ";

    //
    // CancelCreateAttachments call method
    //
    private final static String CANCEL_CREATE_ATTACHMENTS =
        "BEGIN                                                       \n" +
        "  ws_attachments_pkg.cancelCreateAttachments(               \n" +
        "    o_e                 => ?,                               \n" + // OCS_EXCEPTION_T INOUT
        "    i_contextId         => ?,                               \n" + // RAW
        "    i_attachmentCENs    => ?);                              \n" + // OCS_COLLAB_ID_LIST_T (might be null)
        "END; ";

    //
    // public 'methods'.
    //

    /**
     * Gets the requested attachment's input stream.  This stream is a <em>REMOTE</em> stream.
     * 
     * @param attachmentCEN     the CEN of the attachment whose stream is to be returned
     * @param streamId          the ID of the content stream for the attachment
     * @param requireInstanceAffinity  <code>true</code> if hard instance affinity is required.
     * @return      the requested attachment's input stream
     */
    public static InputStream getAttachmentInputStream(CollabId attachmentCEN,
                                                       byte[] streamId,
                                                       boolean requireInstanceAffinity)
    { 
        
        // The stream reads in chunks of at most DEFAULT_MAX_READ_CHUNK_SIZE, 128 * 1024 = 131072
        // bytes. Only attachmentCEN is checked; streamId is wrapped in a StreamId as given.
        s_logger.entering("ContentAttachmentUtil", "getAttachmentinputStream");
        
        s_logger.finest("Entered getAttachmentInputStream....");
        
        // Check parameters
        checkNullParameter("attachmentCEN", attachmentCEN);
     
        ContentAttachmentInputStreamCreator creator = new ContentAttachmentInputStreamCreator(attachmentCEN, new StreamId(streamId));
                                          
        InputStream is = IOStreamFactory.getStreamFactory().createRemoteInputStream(creator, 0L, AffinityMode.HARD_AFFINITY,
                                                         -1L, -1, DEFAULT_MAX_READ_CHUNK_SIZE);

        
        s_logger.finest("Stream got for attachment: "+attachmentCEN);
        
        s_logger.exiting("ContentAttachmentUtil", "getAttachmentInputStream");

        return is;
    }

    /**
     * Gets the requested attachment's output stream. This stream is a <em>REMOTE</em> stream.
     * 
     * @param contextId         the Context Id where this call occurs
     * @param attachmentCEN     the CEN of the attachment whose stream is to be returned
     * @param streamId          the ID of the content stream for the attachment
     * @param requireInstanceAffinity  <code>true</code> if hard instance affinity is required.
     * @return      the operation context holding the requested attachment's output stream
     *
     * @deprecated Use
     * <code>getAttachmentOutputStream(byte[], CollabId, byte[], boolean, BomTypeId)</code>
     */
    @Deprecated
    public static OperationContext getAttachmentOutputStream(byte[] contextId, 
                                                      CollabId attachmentCEN,
                                                      byte[] streamId,
                                                      boolean requireInstanceAffinity)
    {
        // This deprecated form recreates the context under BOM_TYPE_ATTACHMENT rather than a
        // caller-given BOM type.
        s_logger.entering("ContentAttachmentUtil", "getAttachmentOutputStream");
        
        s_logger.info("Entered getAttachmentOutputStream....");
        
        // Check parameters
        checkNullParameter("attachmentCEN", attachmentCEN);

        /*
         * Determine Id to use. A 'contextId' MUST be provided when this
         * method is called. Create the OcsOperationContextId from this
         * and get the contextId object into this scope.
         */

        OcsOperationContextId ctxId =
            (OcsOperationContextId) OcsStreamUtils.getInstance().recreateOperationContextIdByServiceSpecificId(
                contextId, AffinityMode.HARD_AFFINITY, BOM_TYPE_ATTACHMENT);

        // Create & remember context
        OperationContextImpl ctxImpl = new OperationContextImpl(ctxId);

        ContentAttachmentOutputStreamCreator creator = new ContentAttachmentOutputStreamCreator(ctxId, attachmentCEN, new StreamId(streamId));
        
        OutputStream os = IOStreamFactory.getStreamFactory().createRemoteOutputStream(creator, ctxId);

        // Store the stream under both the streamId and the CEN's id. The id is used in the WS gets.
        ctxImpl.setOutputStream(streamId, os);
        ctxImpl.setOutputStream(attachmentCEN.getEid(), os);
        
        s_logger.exiting("ContentAttachmentUtil", "getAttachmentOutputStream");
        
        return (OperationContext)ctxImpl;
    }

    /**
     * Gets the requested attachment's output stream. This stream is a <em>REMOTE</em> stream.
     *
     * @param contextId         the Context Id where this call occurs
     * @param attachmentCEN     the CEN of the attachment whose stream is to be returned
     * @param streamId          the ID of the content stream for the attachment
     * @param bomTypeId         the Id for the BOM type or subtype for which a stream is being requested
     * @param requireInstanceAffinity  <code>true</code> if hard instance affinity is required.
     * @return      the operation context holding the requested attachment's output stream
     */
    public static OperationContext getAttachmentOutputStream(byte[] contextId,
                                                             CollabId attachmentCEN,
                                                             byte[] streamId,
                                                             boolean requireInstanceAffinity,
                                                             BomTypeId bomTypeId)
    {
        // contextId holds the service-specific id bytes, such as those beginCreateAttachment
        // returns in its context OUT parameter. Every call wraps them in a new
        // OperationContextImpl, so two calls give two separate context objects even for the same
        // id.
        s_logger.entering("ContentAttachmentUtil", "getAttachmentOutputStream");

        s_logger.finest("Entered getAttachmentOutputStream....");

        // Check parameters
        checkNullParameter("attachmentCEN", attachmentCEN);

        /*
         * Determine Id to use. A 'contextId' MUST be provided when this
         * method is called. Create the OcsOperationContextId from this
         * and get the contextId object into this scope.
         */

        OcsOperationContextId ctxId =
            (OcsOperationContextId) OcsStreamUtils.getInstance().recreateOperationContextIdByServiceSpecificId(
                contextId, AffinityMode.HARD_AFFINITY, bomTypeId);

        // Create & remember context
        OperationContextImpl ctxImpl = new OperationContextImpl(ctxId);

        ContentAttachmentOutputStreamCreator creator = new ContentAttachmentOutputStreamCreator(ctxId, 
                                                                                                attachmentCEN, 
                                                                                                new StreamId(streamId));
                                            
        OutputStream os = IOStreamFactory.getStreamFactory().createRemoteOutputStream(creator, ctxId);

        // Store the stream under both the streamId and the CEN's id. The id is used in the WS gets.
        ctxImpl.setOutputStream(streamId, os);
        ctxImpl.setOutputStream(attachmentCEN.getEid(), os);

        s_logger.exiting("ContentAttachmentUtil", "getAttachmentOutputStream");

        return (OperationContext)ctxImpl;
    }

    /**
     * Gets the requested attachment's output stream. This stream is a <em>REMOTE</em> stream. This method
     * is for use when there is already an existing <code>OperationContext</code>.
     * 
     * @param ctx               the existing Operation context (associated with the object's update)
     * @param attachmentCEN     the CEN of the attachment whose stream is to be returned
     * @param streamId          the ID of the content stream for the attachment
     * @return      the operation context holding the requested attachment's output stream
     */
    public static OperationContext getAttachmentOutputStream(OperationContext ctx,
                                                             CollabId attachmentCEN, 
                                                             byte[] streamId)
    {
        
        s_logger.entering("ContentAttachmentUtil", "getAttachmentOutputStream");
        
        s_logger.finest("Entered getAttachmentOutputStream....");
        
        // Check parameters
        checkNullParameter("attachmentCEN", attachmentCEN);
        checkNullParameter("ctx", ctx);

        // ctx must be an OperationContextImpl whose id is an OcsOperationContextId; any other
        // implementation fails with ClassCastException. The stream is added to ctx itself, and
        // that same object is returned.
        OperationContextImpl ctxImpl = (OperationContextImpl)ctx;

        OperationContextId ctxId = ctxImpl.getContextId();

        OcsOperationContextId ocsCtxId = (OcsOperationContextId)ctxId;

        ContentAttachmentOutputStreamCreator creator = new ContentAttachmentOutputStreamCreator(ocsCtxId, 
                                                                                                attachmentCEN, 
                                                                                                new StreamId(streamId));
                                            
        OutputStream os = IOStreamFactory.getStreamFactory().createRemoteOutputStream(creator, ocsCtxId);
        
        ctxImpl.setOutputStream(streamId, os);
        ctxImpl.setOutputStream(attachmentCEN.getEid(), os);
   
        s_logger.finest("Got attachment output stream");
        
        s_logger.exiting("ContentAttachmentUtil", "getAttachmentOutputStream");

        return (OperationContext) ctxImpl;
    }


    /**
     * Begins the creation of a list of attachments. This code stores the meta data and returns
     * a <code>OperationContext</code> for use in writing the content of the attachments.
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param ctx           the context Id where this call occurs (if null, a new context is created);
     *                      <strong>Note</strong> - if an existing context is passed in it is assumed
     *                      this is included in the update
     * @param attachments   the updater for the attachment/attachment
     * @param requireInstanceAffinity   <code>true</code> if hard instance affinity is required.
     * @return              the OperationContext for use in writing the content associated
     *                      with the created attachments
     *
     * @deprecated Use
     * <code>beginCreateAttachments(Connection, OperationContext, AttachmentListUpdater, boolean, BomTypeId)</code>
     */
    @Deprecated
    public static OperationContext beginCreateAttachments(Connection conn, OperationContext ctx, 
                                                   AttachmentListUpdater attachments,
                                                   boolean requireInstanceAffinity)
                                                   throws Exception
    {
    
        // This deprecated form always sends NULL as the stream id, so the DB picks it. It rebuilds
        // new contexts under BOM_TYPE_ATTACHMENT rather than a caller-given BOM type.
        s_logger.entering("ContentAttachmentUtil", "beginCreateAttachments");
        
        s_logger.info("Entered beginCreateAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachments Updater", attachments);

        OracleCallableStatement cs = null;

        AttachmentListUpdater attachmentList = attachments;

        ArrayList<IdentifiableSimpleContentUpdater> atchList = attachmentList.getIncludeAttachmentList();

        if(atchList != null)
        {
            try
            {
                // Set up the call
                cs = (OracleCallableStatement)
                    conn.prepareCall(BEGIN_CREATE_ATTACHMENT);

                // Register OUT parameters
                cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
               
                cs.registerOutParameter(2, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
                cs.registerOutParameter(4, OracleTypes.RAW);
                cs.registerOutParameter(5, OracleTypes.RAW);
                
                /*
                 * Call the routine for each attachment.
                 */
                
                s_logger.info("Looping....");
                
                for (IdentifiableSimpleContentUpdater scu : atchList)
                {
                    s_logger.info("Begin loop");
                    
                    IdentifiableSimpleContentUpdater updater = scu;
                    
                    s_logger.info("Cast into impl");
                    
                    OcsCollabIdT atchCid = new OcsCollabIdT();
                    
                    s_logger.info("Updater is null:"+(updater == null));
                    
                    // Set CEN to updater CEN if it is not null. If it is null, just set it
                    if (updater.getEid() != null && (updater.getEid() != Eid.UNASSIGNED))
                    {
                        atchCid.setEid(updater.getEid().getBytes());
                        cs.setORAData(2, atchCid);
                        
                        s_logger.info("CollabId set");
                    }
                    else
                    {
                        cs.setNull(2, java.sql.Types.STRUCT,"OCS_COLLAB_ID_T");
                        
                        s_logger.info("Null set for collabid");
                    }
                    
                    // Set atachement definition
                    s_logger.info("Calling getAttachmentDefObject");
                    WsAttachmentDefinitionT atchDefn = getAttachmentDefObject(scu);
                    s_logger.info("After getAttachmentDefObject");
                    cs.setORAData(3, atchDefn);
                    
                    s_logger.info("After setting AttachmentDefObject");
                    // set stream id - this comes straight back as a OUT parameter. We don't call in in it.
                    cs.setNull(4, OracleTypes.RAW);
                    
                    // Set context id  - create one if only an updater was handed in
                    s_logger.info("Checking context in beginCreateAttachments....");
                    
                    // As in the newer overload, the first attachment without a context gets one
                    // from the DB, and later ones reuse it.
                    if (ctx == null || ctx.getContextId() == null)
                    {

                        cs.setNull(5, OracleTypes.RAW);
                    }
                    else
                    {

                        cs.setRAW(5, getContextIdBytes(ctx.getContextId()));
                    }
                    
                    s_logger.info("Before execute....");
                    cs.execute();
                    
                    // Let's throw an exception if it exists
                    handleExceptions("Begin create attachments returned error", cs.getORAData(1, getExceptionFactory ()));
                    
                    // Update the cens
                    CollabId attachmentId = ((OcsCollabIdT) cs.getORAData(2, OcsCollabIdT.getORADataFactory())).toCollabId();
                    
                    // Get streamId
                    byte[] streamId = cs.getRAW(4).getBytes();
    
                    // If ctx is null, create a new ctx and register the output stream
                    if(ctx == null)
                    {
                        s_logger.info(
                            "Begin create attachments: Context is null");

                        ctx = getAttachmentOutputStream(((cs.getRAW(5)).getBytes()), attachmentId, streamId, 
                                                        requireInstanceAffinity);
                    }
                    else
                    {

                        s_logger.info(
                            "Begin create attachments: Context is not null");

                        ctx = getAttachmentOutputStream(ctx, attachmentId, streamId);
                    }

                    s_logger.info("Stream context created. attachmentCEN = "+attachmentId);
                }
            }
            catch (Exception th)
            {

                // The failure is logged and rethrown unchanged; earlier iterations are left to the
                // caller's handling of conn.
                s_logger.warning("Failed due to: " + th.getMessage());
                throw th;
            }
            finally
            {
                try
                {
                    if (cs != null)
                        cs.close();
                }
                catch (SQLException e)
                {
                    s_logger.warning("Closing CallableStatement:" + e.getMessage());
                }
            }
        }

        s_logger.exiting("ContentAttachmentUtil", "beginCreateAttachments");
        
        return ctx;
    }

    /**
     * Begins the creation of a list of attachments. This code stores the meta data and returns
     * a <code>OperationContext</code> for use in writing the content of the attachments.
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param ctx           the context Id where this call occurs (if null, a new context is created);
     *                      <strong>Note</strong> - if an existing context is passed in it is assumed
     *                      this is included in the update
     * @param attachments   the updater for the attachment/attachment
     * @param bomTypeId     the Id for the BOM type or subtype for which a stream is being requested
     * @param requireInstanceAffinity   <code>true</code> if hard instance affinity is required.
     * @return              the OperationContext for use in writing the content associated
     *                      with the created attachments
     */
    public static OperationContext beginCreateAttachments(Connection conn, OperationContext ctx,
                                                          AttachmentListUpdater attachments,
                                                          boolean requireInstanceAffinity,
                                                          BomTypeId bomTypeId)
                                                   throws Exception
    {

        // The metadata of each listed attachment is stored through beginCreateAttachment, and a
        // remote output stream is registered for it in one shared context. The returned context is
        // the one later end and cancel calls identify by its id.
        s_logger.entering("ContentAttachmentUtil", "beginCreateAttachments");

        s_logger.finest("Entered beginCreateAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachments Updater", attachments);

        OracleCallableStatement cs = null;

        AttachmentListUpdater attachmentList = attachments;

        ArrayList<IdentifiableSimpleContentUpdater> atchList = attachmentList.getIncludeAttachmentList();

        // Without an include list the DB is not touched and ctx is returned as passed, possibly
        // null. An empty list prepares the statement but executes nothing, with the same result.
        if(atchList != null)
        {
            try
            {
                // Set up the call
                cs = (OracleCallableStatement)
                    conn.prepareCall(BEGIN_CREATE_ATTACHMENT);

                // Register OUT parameters
                cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");

                // OUT parameters are registered once, and the same statement is executed once per
                // attachment. Positions 2 to 5 are therefore set anew in every iteration;
                // positions 2, 4 and 5 are INOUT, and their returned values are read back after
                // each execute.
                cs.registerOutParameter(2, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
                cs.registerOutParameter(4, OracleTypes.RAW);
                cs.registerOutParameter(5, OracleTypes.RAW);

                /*
                 * Call the routine for each attachment.
                 */

                for (IdentifiableSimpleContentUpdater scu : atchList)
                {

                    IdentifiableSimpleContentUpdater updater = scu;

                    // An attachment whose Eid is set keeps it. A null Eid, or the Eid.UNASSIGNED
                    // instance (compared by identity), sends SQL NULL, and the CEN the DB assigns
                    // is read back from position 2 after execute.
                    OcsCollabIdT atchCid = new OcsCollabIdT();

                    // Set CEN to updater CEN if it is not null. If it is null, just set it
                    if (updater.getEid() != null && (updater.getEid() != Eid.UNASSIGNED))
                    {
                        atchCid.setEid(updater.getEid().getBytes());
                        cs.setORAData(2, atchCid);

                    }
                    else
                    {
                        cs.setNull(2, java.sql.Types.STRUCT,"OCS_COLLAB_ID_T");
                    }

                    // Set atachement definition
                    WsAttachmentDefinitionT atchDefn = getAttachmentDefObject(scu);
                    cs.setORAData(3, atchDefn);

                    // Set streamId if it exists
                    byte[] streamIdBytes;
                    // NotSetException means the updater carries no stream id, so NULL is sent. The
                    // stream id read back from position 4 is the one the output stream is bound
                    // to.
                    try
                    {
                        streamIdBytes = updater.getContentStreamId();
                    }
                    catch(NotSetException nse)
                    {
                        streamIdBytes = null;
                    }

                    if(streamIdBytes != null)
                    {
                        cs.setRAW(4, new RAW(streamIdBytes));
                    }
                    else
                    {
                        cs.setNull(4, OracleTypes.RAW);                        
                    }                       

                    // Set context id  - create one if only an updater was handed in
                    if (ctx == null || ctx.getContextId() == null)
                    {
                        cs.setNull(5, OracleTypes.RAW);
                    }
                    else
                    {

                        cs.setRAW(5, getContextIdBytes(ctx.getContextId()));
                    }

                    cs.execute();

                    // Let's throw an exception if it exists
                    handleExceptions("Begin create attachments returned error", cs.getORAData(1, getExceptionFactory()));

                    // Update the cens
                    CollabId attachmentId = ((OcsCollabIdT) cs.getORAData(2, 
                                                                           OcsCollabIdT.getORADataFactory())).toCollabId();

                    // Update streamId
                    byte[] streamId = cs.getRAW(4).getBytes();

                    // If ctx is null, create a new ctx and register the output stream
                    if(ctx == null)
                    {

                        // The first new OperationContext is built from the context id the DB just
                        // returned. Later iterations add their streams to that same object through
                        // the three-argument overload.
                        ctx = getAttachmentOutputStream(((cs.getRAW(5)).getBytes()), attachmentId, streamId,
                                                        requireInstanceAffinity, bomTypeId);
                    }
                    else
                    {

                        ctx = getAttachmentOutputStream(ctx, attachmentId, streamId);
                    }

                    s_logger.finest("Stream context created. attachmentCEN = "+attachmentId);
                }
            }
            catch (Exception th)
            {

                // The failure is logged and rethrown unchanged. Attachments begun by earlier
                // iterations are not undone here; that is left to the caller's handling of conn.
                s_logger.warning("Failed due to: " + th.getMessage());
                throw th;
            }
            finally
            {
                // Close failures are only logged, so they never replace the returned value or the
                // exception already propagating.
                try
                {
                    if (cs != null)
                        cs.close();
                }
                catch (SQLException e)
                {
                    s_logger.warning("Closing CallableStatement:" + e.getMessage());
                }
            }
        }

        s_logger.exiting("ContentAttachmentUtil", "beginCreateAttachments");

        return ctx;
    }
    
    
    /**
     * Ends the creation of attachemnt(s) that were initiated through a <code>beginCreateAttachments</code> call. If
     * the updater ends all attachments in the context, the operation context is used to
     * retrieve the attachments to be created; otherwise each listed attachment is ended individually.
     * 
     * <strong>Important</strong>: it is the responsibility of this method to remove registered output streams for
     * this context after the end-create operation completes.
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param parentCEN     the CollabId CEN of the object this attachment is a child of
     * @param attachments   the AttachmentUpdater specifying the attachments to be ended.
     * @param result        a <code>Set</code> into which the resulting attachables are copied
     * @return              the size change for the parent CEN
     */
    public static long endCreateAttachments(Connection conn, CollabId parentCEN,
                                            AttachmentListUpdater attachments, Set<Attachable> result)
                                            throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "endCreateAttachments");

        s_logger.finest("Entered endCreateAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachment Updater", attachments);
        checkNullParameter("parentCEN", parentCEN);
        checkNullParameter("result", result);
        // result must arrive empty, so that afterwards it holds exactly the attachables ended by
        // this call.
        if( !(result.isEmpty()))
        {
            throw new IllegalArgumentException("result is not empty");
        }

        AttachmentListUpdater attachmentList = attachments;

        OperationContextId ctxId = attachmentList.getContextId();

        // The context id is required. The cached output streams are dropped by this id before any
        // DB call, so they are gone even when the end call below fails.
        checkNullParameter("Context Id", ctxId);

        // Remove all outputStreams associated with this context
        ContentAttachmentStreamCache.removeOutputStreams(ctxId);
     
        
        OracleCallableStatement cs = null;
        
        //  OUT and IN parameter variables
        NUMBER sizeChangeVal = new NUMBER();
        
        try
        {
            // Set up the call
            
            // Case 1: ending all in the context. 
            if(attachmentList.isEndAllInContext())
            {
                
                // Ending all in the context lets the DB find the attachments from the context id
                // alone. One call returns all their CENs and the total size change.
                cs = (OracleCallableStatement)
                    conn.prepareCall(END_CREATE_ATTACHMENTS);
    
                // Register OUT parameters
                cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
                cs.registerOutParameter(4, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
                cs.registerOutParameter(5, java.sql.Types.NUMERIC);
    
                // IN parameters
                cs.setORAData(2, new OcsCollabIdT(parentCEN));
                cs.setRAW(3, getContextIdBytes(ctxId));
    
    
                // Execute the call
                cs.execute();
    
                // Let's throw an exception if it exists
                handleExceptions("End create attachments returned error", cs.getORAData(1, getExceptionFactory ()));
                
                // get the CENs 
                ArrayList<CollabId> attachmentIds = ((OcsCollabIdListT) cs.getORAData(4, OcsCollabIdListT.getORADataFactory ())).toCollabIdList();

                // Only the CollabId is filled in, and the item is marked Projection.EMPTY to say
                // no other field was loaded.
                for (CollabId atch : attachmentIds)
                {
                    IdentifiableSimpleContent sci = new IdentifiableSimpleContent();
                    sci.setCollabId(atch);
                    sci.setProjection(Projection.EMPTY);
                    result.add(sci);
                }
                
                sizeChangeVal = cs.getNUMBER(5);
                
                s_logger.finest("End create attachment, all in context.  ContextId = "+ctxId.toBytes());
            }
            else
            {
                // Case 2: Individual attachments in the list.
                
                cs = (OracleCallableStatement) 
                    conn.prepareCall(END_CREATE_ATTACHMENT);

                // Register OUT parameters
                cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
                // Parent and context are bound once for the whole loop. Only the attachment CEN in
                // INOUT position 4 changes per call, and the DB overwrites it with the CEN it
                // returns.
                cs.registerOutParameter(4, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
                cs.registerOutParameter(5, java.sql.Types.NUMERIC);

                // IN parameters
                cs.setORAData(2, new OcsCollabIdT(parentCEN));
                cs.setRAW(3, getContextIdBytes(ctxId));

                // Each CEN is ended with its own call.
        
                ArrayList<Eid> atchList = attachmentList.getEndCreateAttachmentList();
                
                for(Eid atch : atchList)
                {
                    OcsCollabIdT atchCid = new OcsCollabIdT();
                    // A null Eid, or the UNASSIGNED instance, aborts with CsiException.
                    // Attachments ended by earlier iterations are then already in result and in
                    // the caller's transaction.
                    if (atch != null && (atch != Eid.UNASSIGNED))
                    {
                        atchCid.setEid(atch.getBytes());
                        cs.setORAData(4, atchCid);
                        
                        // Execute the call
                        cs.execute();

                        // Let's throw an exception if it exists
                        handleExceptions("End create attachment returned error", cs.getORAData(1, getExceptionFactory ()));  
                        
                        // get the CEN and size 
                        CollabId attachmentId = ((OcsCollabIdT) cs.getORAData(4,
                            OcsCollabIdT.getORADataFactory())).toCollabId();
 
                        IdentifiableSimpleContent sci = new IdentifiableSimpleContent();
                        sci.setCollabId(attachmentId);
                        sci.setProjection(Projection.EMPTY);
                                       
                        result.add(sci);
                        
                        // Each attachment's size change is added to the running total, so changes
                        // of 1200 and 800 give 2000.
                        sizeChangeVal = sizeChangeVal.add(cs.getNUMBER(5));
                        
                       
                    }
                    else
                    {
                        throw new CsiException("Invalid Eid passed");
                    }
                }
                
                s_logger.finest("End create attachment, individual attachments in context.  ContextId = "+ctxId.toBytes());
            }
        }
        catch (Exception th)
        {

           s_logger.warning("Failed due to: " + th.getMessage());
           throw th;
        }
        finally
        {
           try
           {
                if (cs != null)
                    cs.close();
           }
           catch (SQLException e)
           {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
                }
        }
          
        s_logger.exiting("ContentAttachmentUtil", "endCreateAttachments");

        // BigDecimal.longValue drops any fraction, and a value beyond the long range keeps only
        // its low 64 bits.
        return (sizeChangeVal.bigDecimalValue()).longValue();
    }


    /**
     * Ends the creation attachments that were initiated through a <code>beginCreateAttachments</code> call. 
     * All attachments in the operation context are ended
     * (there is assumed to be no explicit list of attachments to process).
     * 
     * <strong>Important</strong>: it is the responsibility of this method to remove registered output streams for
     * this context after the end-create operation completes.
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param parentCEN     the CollabId CEN of the object this attachment is a child of
     * @param ctx           The operation context of all encompassing create and end calls
     * @param result        a <code>Set</code> into which the resulting attachables are copied
     * @return              the size change for the parent CEN
     */
    public static long endCreateAttachments(Connection conn, CollabId parentCEN,
                                            OperationContext ctx, Set<Attachable> result)
                                            throws Exception
    {

        // This overload always ends every attachment in the context, like the end-all case of the
        // updater overload, so no per-attachment list is read.
        s_logger.entering("ContentAttachmentUtil", "endCreateAttachments");

        s_logger.finest("Entered endCreateAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("ctx", ctx);
        checkNullParameter("parentCEN", parentCEN);
        checkNullParameter("result", result);
        if(!result.isEmpty())
        {
            throw new IllegalArgumentException("result is not empty");
        }
        
        OperationContextId ctxId = ctx.getContextId();

        // As in the updater overload, the cached streams for this context are dropped before the
        // DB call, whatever its outcome.
        checkNullParameter("Context Id", ctxId);

        // Remove all outputStreams associated with this context
        ContentAttachmentStreamCache.removeOutputStreams(ctxId);
        
        OracleCallableStatement cs = null;
        
        //  OUT and IN parameter variables
        NUMBER sizeChangeVal = new NUMBER();

        try
        {
            // Set up the call

            cs = (OracleCallableStatement)
                conn.prepareCall(END_CREATE_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
            cs.registerOutParameter(4, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
            cs.registerOutParameter(5, java.sql.Types.NUMERIC);

            // IN parameters
            cs.setORAData(2, new OcsCollabIdT(parentCEN));
            cs.setRAW(3, getContextIdBytes(ctxId));

            // Execute the call
            cs.execute();

            // Let's throw an exception if it exists
            handleExceptions("End create attachments returned error", cs.getORAData(1, getExceptionFactory ()));

            // get the CENs
            ArrayList<CollabId> attachmentIds = ((OcsCollabIdListT) cs.getORAData(4, OcsCollabIdListT.getORADataFactory ())).toCollabIdList();

            for (CollabId atch : attachmentIds)
            {
                IdentifiableSimpleContent sci = new IdentifiableSimpleContent();
                sci.setCollabId(atch);
                sci.setProjection(Projection.EMPTY);
                result.add(sci);
            }
                
            sizeChangeVal = cs.getNUMBER(5);
                
            s_logger.finest("End create attachment, all in context.  ContextId = "+ctxId.toBytes());

        }
        catch (Exception th)
        {

           s_logger.warning("Failed due to: " + th.getMessage());
           throw th;
        }
        finally
        {
           try
           {
                if (cs != null)
                    cs.close();
           }
           catch (SQLException e)
           {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
                }
        }

        s_logger.exiting("ContentAttachmentUtil", "endCreateAttachments");

        return (sizeChangeVal.bigDecimalValue()).longValue();
    }

    /**
     * Create a set of new attachments that points to the same content as an existing attachment.
     *
     * @param conn              the DB connection to be used; the caller handles commit/rollback and close
     * @param newParents        the collection of the parents of the <em>to-be-created</em> attachmentss (must be non-empty)
     * @param attachment          the attachment to be copied <em>from</em>
     * @param result            a <code>Set</code> into which the resulting attachables are copied
     * @return              the size returned by the create call
     */
    public static long createAttachments(Connection conn, Collection<CollabId> newParents, CollabId attachment, Set<Attachable> result)
                                              throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "createAttachments");

        s_logger.finest("Entered createAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachment CEN", attachment);
        checkNullParameter("newParents", newParents);
        // An empty parent collection is rejected before any DB work. The new attachments are
        // created under these parents and share the content of attachment.
        if(newParents.size() == 0)
        {
            throw new IllegalArgumentException("Parent Attachment Holders empty");
        }
        checkNullParameter("result", result);
        if( !(result.isEmpty()))
        {
            throw new IllegalArgumentException("result is not empty");
        }
        
        OracleCallableStatement cs = null;
        

        try
        {
            // Set up the call

            cs = (OracleCallableStatement)
                conn.prepareCall(CREATE_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
            cs.registerOutParameter(4, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
            cs.registerOutParameter(5, java.sql.Types.NUMERIC);

            // IN parameters
            cs.setORAData(2, new OcsCollabIdT(attachment));
            
            // Convert the list of parents into an OcsCollabIdListT
            OcsCollabIdT[] idArray = new OcsCollabIdT[newParents.size()];
            // The array is sized from newParents.size() and filled in iteration order, so the
            // collection must not change while this runs.
            int i = 0;
            for (CollabId ah : newParents)
            {
                    idArray[i] = new OcsCollabIdT(ah);
                    i++;
            }
            
            cs.setORAData(3, new OcsCollabIdListT(idArray));

            // Execute the call
            cs.execute();

            // Let's throw an exception if it exists
            handleExceptions("Create attachments returned error", cs.getORAData(1, getExceptionFactory ()));

            // get the attachments
            ArrayList<CollabId> attachmentIds = ((OcsCollabIdListT) cs.getORAData(4, OcsCollabIdListT.getORADataFactory ())).toCollabIdList();
            
            for (CollabId atch : attachmentIds)
            {
                IdentifiableSimpleContent sci = new IdentifiableSimpleContent();
                sci.setCollabId(atch);
                sci.setProjection(Projection.EMPTY);
                result.add(sci);
            }
                
            NUMBER sizeChangeVal = cs.getNUMBER(5);
            
            s_logger.finest("Attachments created.  Existing attachmentCEN = "+attachment);

            s_logger.exiting("ContentAttachmentUtil", "createAttachments");

            return (sizeChangeVal.bigDecimalValue()).longValue();
        }
        catch (Exception th)
        {

           s_logger.warning("Failed due to: " + th.getMessage());
           throw th;
        }
        finally
        {
           try
           {
                if (cs != null)
                    cs.close();
           }
           catch (SQLException e)
           {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
                }
        }
    }

    /**
     * Gets the attachments associated with a specified parent CEN <StrongEm>or</StrongEm> gets the specified
     * attachment/attachments. If the attachments are not specified, all attachments associated with the parent
     * CenId are returned.  Otherwise, only the specified attachment/attachments are returned.
     * This method populates the <code>IdentifiableSimpleContent</code> of the <code>Attachable</code> object 
     * using the <code>Projection.BASIC</code> projection.
     * 
     * <em>Either</em> parameter may be <code>null</code> but both <em>cannot</em> be null
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachments     the CenId of the attachment/attachments to be returned. 
     * @param parent        the CenId of the parent of the attachments.
     * @return              the attachable object associated with the parent object
     */
    public static Set<Attachable> getAttachments(Connection conn, Collection<CollabId> attachments, CollabId parent)
                                              throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "getAttachments");

        s_logger.finest("Entered getAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        // At least one of attachments and parent is required. When both are given, only the
        // attachment list is sent and parent goes as NULL, so it does not narrow the result.
        if(attachments == null && parent == null) {
            throw new IllegalArgumentException("Required parameters are null");
        }
        
        OracleResultSet rs = null;
        
        OracleCallableStatement cs = null;

        Set<Attachable> result = new HashSet<Attachable>();

        try
        {
           // Set up the call

           cs = (OracleCallableStatement)
               conn.prepareCall(GET_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");

           // IN parameters
           if(attachments == null)
           {
               cs.setNull(2, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
               cs.setORAData(3, new OcsCollabIdT(parent));
           }
           else
           {
               // A non-null but empty collection still sends an empty list and a NULL parent, so
               // it does not fall back to the parent's attachments.
               OcsCollabIdT[] idArray = new OcsCollabIdT[attachments.size()];
                int i = 0;
                for (CollabId atch : attachments)
                {
                        idArray[i] = new OcsCollabIdT(atch);
                        i++;
                }
               cs.setORAData(2, new OcsCollabIdListT(idArray));
               cs.setNull(3, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
           }  

           cs.registerOutParameter(4, OracleTypes.CURSOR);
           cs.execute();
            
           // Let's throw an exception if it exists
           handleExceptions("Get attachments returned error", cs.getORAData(1, getExceptionFactory ()));

           rs = (OracleResultSet) cs.getCursor(4);

           while (rs.next())
           {
              // Each cursor row carries the OcsAtchT object in column 2, and no other column is
              // read.
              OcsAtchT atch = (OcsAtchT) rs.getORAData(2, OcsAtchT.getORADataFactory());
             
              IdentifiableSimpleContent a = new IdentifiableSimpleContent();
              a.setProjection(Projection.BASIC);
              a.setCollabId(atch.getCen().toCollabId());
              a.setCharacterEncoding(atch.getCharacterEncoding());
              // Encoding, language, name and size are set only when the DB returned them.
              // Character encoding and media type are copied even when null.
              if(atch.getContentEncoding() != null)
              {
                  a.setContentEncoding(ContentEncodingType.parseEncodingType(atch.getContentEncoding()));
              }
              if(atch.getContentLanguage() != null)
              {
                // The stored language string becomes the Locale's language only; no country or
                // variant is split out.
                a.setContentLanguage(new java.util.Locale(atch.getContentLanguage()));
              }
              if(atch.getName() != null)
              {
                a.setName(new RawString(atch.getName()));
              }
              
              if(atch.getDataSize() != null)
              {
                a.setSize((atch.getDataSize()).longValue());
              }
              a.setMediaType(atch.getMediaType());
 
              result.add(a);
           }

           s_logger.finest("Attachments got ");
        }       
        catch (Exception th)
        {

            s_logger.warning("Failed due to: " + th.getMessage());
            throw th;
        }
        finally
        {
            try
            {
                // The cursor is closed before the statement that produced it.
                if(rs != null)
                {
                  rs.close();
                }
                if ( cs != null)
                 cs.close();
            }
            catch (SQLException e)
            {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
             }
         }

         s_logger.exiting("ContentAttachmentUtil", "getAttachments");
         return result;
   }
    /**
     * Gets the attachments associated with a specified parent CEN <StrongEm>or</StrongEm> gets the specified
     * attachment/attachments. If the attachments are not specified, all attachments associated with the parent
     * CenId are returned.  Otherwise, only the specified attachment/attachments are returned.
     * This method populates the <code>IdentifiableSimpleContent</code> of the <code>Attachable</code> object 
     * using the <code>Projection.FULL</code> projection.
     * 
     * <em>Either</em> parameter may be <code>null</code> but both <em>cannot</em> be null
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachments     the CenId of the attachment/attachments to be returned. 
     * @param parent        the CenId of the parent of the attachments.
     * @param requireInstanceAffinity  <code>true</code> if hard instance affinity is required.
     * @return              the attachable object associated with the parent object
     */
    public static Set<Attachable> getAttachmentsWithContent(Connection conn, Collection<CollabId> attachments, CollabId parent,
                                                            boolean requireInstanceAffinity)
                                              throws Exception
    {

        // Unlike getAttachments, each item is marked Projection.FULL and gets its stream id and a
        // remote input stream. The stream is created while the cursor and statement are still
        // open.
        s_logger.entering("ContentAttachmentUtil", "getAttachmentsWithContent");

        s_logger.info("Entered getAttachmentsWithContent....");

        // Check parameters
        checkNullParameter("Connection", conn);
        if(attachments == null && parent == null) {
            throw new IllegalArgumentException("Required parameters are null");
        }
        
        OracleResultSet rs = null;
        
        OracleCallableStatement cs = null;

        Set<Attachable> result = new HashSet<Attachable>();

        try
        {
           // Set up the call

           cs = (OracleCallableStatement)
               conn.prepareCall(GET_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");

           // IN parameters
           if(attachments == null)
           {
               cs.setNull(2, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
               cs.setORAData(3, new OcsCollabIdT(parent));
           }
           else
           {
               OcsCollabIdT[] idArray = new OcsCollabIdT[attachments.size()];
                int i = 0;
                for (CollabId atch : attachments)
                {
                        idArray[i] = new OcsCollabIdT(atch);
                        i++;
                }
               cs.setORAData(2, new OcsCollabIdListT(idArray));
               cs.setNull(3, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
           }  

           cs.registerOutParameter(4, OracleTypes.CURSOR);
           cs.execute();

           
           // Let's throw an exception if it exists
           handleExceptions("Get attachments returned error", cs.getORAData(1, getExceptionFactory ()));

           rs = (OracleResultSet) cs.getCursor(4);

           while (rs.next())
           {
              s_logger.info("Getting attachments...");
              OcsAtchT atch = (OcsAtchT) rs.getORAData(2, OcsAtchT.getORADataFactory());
             
              IdentifiableSimpleContent a = new IdentifiableSimpleContent();
              a.setProjection(Projection.FULL);
              a.setCollabId(atch.getCen().toCollabId());
              a.setCharacterEncoding(atch.getCharacterEncoding());
              if(atch.getContentEncoding() != null)
              {
                  a.setContentEncoding(ContentEncodingType.parseEncodingType(atch.getContentEncoding()));
              }
              if(atch.getContentLanguage() != null)
              {
                a.setContentLanguage(new java.util.Locale(atch.getContentLanguage()));
              }
              if(atch.getName() != null)
              {
                a.setName(new RawString(atch.getName()));
              }
              
              if(atch.getDataSize() != null)
              {
                a.setSize((atch.getDataSize()).longValue());
              }
              a.setMediaType(atch.getMediaType());

              // The stream is built from the stream id of this row, which is also stored on the
              // item.
              InputStream is = getAttachmentInputStream(a.getCollabId(),atch.getStreamid(), requireInstanceAffinity);
              a.setContentStreamId(atch.getStreamid());
              
              a.setContentStream(is);
 
              result.add(a);
           }

           s_logger.info("Attachments got ");

        }       
        catch (Exception th)
        {

            s_logger.warning("Failed due to: " + th.getMessage());
            throw th;
        }
        finally
        {
            try
            {
                if(rs != null)
                {
                  rs.close();
                }
                if ( cs != null)
                 cs.close();
            }
            catch (SQLException e)
            {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
             }
         }

         s_logger.exiting("ContentAttachmentUtil", "getAttachmentsWithContent");
         return result;
   }    

    /**
     * Same as <code>getAttachmentsWithContent(Connection, Collection, CollabId, boolean)</code>, but uses
     * its own connection from the data source. The input streams are created after the DB resources are closed.
     *
     * @param attachments     the CenId of the attachment/attachments to be returned. 
     * @param parent        the CenId of the parent of the attachments.
     * @param requireInstanceAffinity  <code>true</code> if hard instance affinity is required.
     * @return              the attachable object associated with the parent object
     */
    public static Set<Attachable> getAttachmentsWithContent(Collection<CollabId> attachments, CollabId parent,
                                                            boolean requireInstanceAffinity)
                                              throws Exception
    {
        s_logger.entering("ContentAttachmentUtil", "getAttachmentsWithContent");

        s_logger.finest("Entered getAttachmentsWithContent....");

        // Check parameters
        if(attachments == null && parent == null) {
            throw new IllegalArgumentException("Required parameters are null");
        }

        Set<Attachable> result = new HashSet<Attachable>();

        try
        {
            OracleResultSet rs = null;

            OracleCallableStatement cs = null;

            Connection conn = null;

            try {

                // This overload takes its own connection from the cached data source and releases
                // it in the finally below, together with the statement.
                conn = StreamDbUtil.getConnection(getDataSource());

                cs = (OracleCallableStatement)
                    conn.prepareCall(GET_ATTACHMENTS);

                // Register OUT parameters
                cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");

                // IN parameters
                if(attachments == null)
                {
                    cs.setNull(2, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");
                    cs.setORAData(3, new OcsCollabIdT(parent));
                }
                else
                {
                    OcsCollabIdT[] idArray = new OcsCollabIdT[attachments.size()];
                    int i = 0;
                    for (CollabId atch : attachments)
                    {
                        idArray[i] = new OcsCollabIdT(atch);
                        i++;
                    }
                    cs.setORAData(2, new OcsCollabIdListT(idArray));
                    cs.setNull(3, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
                }

                cs.registerOutParameter(4, OracleTypes.CURSOR);
                cs.execute();

                // Let's throw an exception if it exists
                handleExceptions("Get attachments returned error", cs.getORAData(1, getExceptionFactory ()));

                rs = (OracleResultSet) cs.getCursor(4);

                while (rs.next())
                {
                    s_logger.finest("Getting attachments...");
                    OcsAtchT atch = (OcsAtchT) rs.getORAData(2, OcsAtchT.getORADataFactory());

                    IdentifiableSimpleContent a = new IdentifiableSimpleContent();
                    a.setProjection(Projection.FULL);
                    a.setCollabId(atch.getCen().toCollabId());
                    a.setCharacterEncoding(atch.getCharacterEncoding());
                    if(atch.getContentEncoding() != null)
                    {
                        a.setContentEncoding(ContentEncodingType.parseEncodingType(atch.getContentEncoding()));
                    }
                    if(atch.getContentLanguage() != null)
                    {
                        a.setContentLanguage(new java.util.Locale(atch.getContentLanguage()));
                    }
                    if(atch.getName() != null)
                    {
                        a.setName(new RawString(atch.getName()));
                    }

                    if(atch.getDataSize() != null)
                    {
                        a.setSize((atch.getDataSize()).longValue());
                    }
                    a.setMediaType(atch.getMediaType());
                    // The stream id is stored on each item so the loop after the DB resources are
                    // closed can build the input streams from it.
                    a.setContentStreamId(atch.getStreamid());

                    result.add(a);
                }
            } finally {
                try
                {
                    // The result set is closed separately because finallyClose takes only the
                    // statement and the connection.
                    if(rs != null)
                    {
                        rs.close();
                    }
                }
                catch (SQLException e)
                {
                    s_logger.warning("Closing ResultSet:" + e.getMessage());
                }
                StreamDbUtil.finallyClose(cs,conn);
            }

            // Input streams are created only after cursor, statement and connection are released,
            // so none of them is held while the remote streams are set up.
            for (Attachable a : result)
            {
                // Create the InputStream
                IdentifiableSimpleContent atch = (IdentifiableSimpleContent) a;
                InputStream is = getAttachmentInputStream(atch.getCollabId(),atch.getContentStreamId(), requireInstanceAffinity);
                atch.setContentStream(is);
            }

            s_logger.finest("Attachments got ");
        }

        catch (Exception e)
        {
            s_logger.warning("Failed to get attachments due to: " + e.getMessage());
            throw e;
        }

        s_logger.exiting("ContentAttachmentUtil", "getAttachmentsWithContent");
        return result;
    }

    /**
     * Cancels the creation of a specific list of attachments or of all attachments in the context.
     * 
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachments   the attachment(s) to be canceled.
     */
    public static void cancelCreateAttachments(Connection conn, AttachmentListUpdater attachments)
                                              throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "cancelCreateAttachments");

        s_logger.finest("Entered cancelCreateAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachments Updater", attachments);

        AttachmentListUpdater attachmentList = attachments;

        OperationContextId ctxId = attachmentList.getContextId();

        // The output streams of the context are dropped before the DB call, so they are gone even
        // when the cancel fails.
        checkNullParameter("Context Id", ctxId);

        // Remove all outputStreams associated with this context
        ContentAttachmentStreamCache.removeOutputStreams(ctxId);
             
        OracleCallableStatement cs = null;

        ArrayList<Eid> atchList = (ArrayList<Eid>) attachmentList.getCancelCreateAttachmentList();

        try
        {
            // Set up the call

            cs = (OracleCallableStatement)
                conn.prepareCall(CANCEL_CREATE_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");

            // IN parameters
            cs.setRAW(2, getContextIdBytes(ctxId));
            
            // Cancel-all sends NULL as the list, so the DB cancels every pending create in the
            // context. Otherwise only the listed Eids are sent.
            if(attachmentList.isCancelAllInContext())
            {
                // Cancel all creates that are in the context
                cs.setNull(3, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");

            }
            else
            {
                int i = 0;
                
                OcsCollabIdT[] cens = new OcsCollabIdT[atchList.size()];

                // Cancel the creates of the atchList in the context
                for(Eid eid : atchList)
                {
                    // Each Eid is wrapped in a bare OcsCollabIdT that holds only its bytes.
                    cens[i] = new OcsCollabIdT();

                    cens[i].setEid(eid.getBytes()); 
                    
                    i++;
                }

                cs.setORAData(3, new OcsCollabIdListT(cens));
            }

            // Execute the call
            cs.execute();

            // Let's throw an exception if it exists
            handleExceptions("Cancel create attachments returned error", cs.getORAData(1, getExceptionFactory ()));
            
            s_logger.finest("Attachment(s) create canceled.");

            s_logger.exiting("ContentAttachmentUtil", "cancelCreateAttachments");

        }
        catch (Exception th)
        {

            s_logger.warning("Failed due to: " + th.getMessage());
            throw th;
        }
        finally
        {
            try
            {
                if (cs != null)
                    cs.close();
            }
            catch (SQLException e)
            {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
             }
        }
    }

    /**
     * Removes the attachments listed in the updater from the parent CEN, or removes all attachments
     * for the parent CEN if the updater is set to remove all.
     * 
     * None of the parameters may be <code>null</code> 
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachments   the updater specifying the attachment/s to be removed
     * @param parent        the CenId of the parent of the attachments 
     * @return  the size change of the parent
     */
    public static long removeAttachments(Connection conn, AttachmentListUpdater attachments, CollabId parent)
                                              throws Exception
    {

        // This passes false, so the object size is updated as well as the physical size.
        return removeAttachments(conn, attachments, parent, false);
    }

    /**
     * Removes the attachments listed in the updater or all of the attachments for the parent CEN.
     * 
     * None of the parameters may be <code>null</code> 
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachments   the updater specifying the attachment/s to be removed
     * @param parent        the CenId of the parent of the attachments 
     * @param includePhysicalSizeOnly <code>true</code> if only the physical size is to be updated, 
     *                      <code>false</code> if the object size is to be updated as well.
     * @return  the size change of the parent
     */
    public static long removeAttachments(Connection conn, AttachmentListUpdater attachments, CollabId parent,
                                              boolean includePhysicalSizeOnly)
                                              throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "removeAttachments");

        s_logger.finest("Entered removeAttachments....");

        // Check parameters
        checkNullParameter("Connection", conn);
        checkNullParameter("Attachments Updater", attachments);
        checkNullParameter("parent", parent);

        OracleCallableStatement cs = null;
        
        AttachmentListUpdater updater = attachments; 
        
        ArrayList<AttachableHandle> atchList = (ArrayList<AttachableHandle>) updater.getRemoveAttachmentList();


        // handle isRemoveAll case
        boolean isRemoveAll = updater.isRemoveAll();

        // With neither remove-all nor a removal list there is nothing to do, and 0 is returned
        // without a DB call.
        if(!isRemoveAll && atchList == null)
        {
            return 0;
        }


        try
        {
            // Set up the call

            cs = (OracleCallableStatement)
                conn.prepareCall(REMOVE_ATTACHMENTS);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
            // Placeholders are numbered by their order in REMOVE_ATTACHMENTS, where o_size comes
            // second. So here 2 is the size OUT, 3 the list, 4 the parent and 5 the flag.
            cs.registerOutParameter(2, java.sql.Types.NUMERIC);
            
            // IN parameters
            cs.setORAData(4, new OcsCollabIdT(parent));

            // Remove-all sends NULL as the list so the DB removes every attachment of parent; the
            // removal list is then not read.
            if(isRemoveAll)
            {
                // Handle the removeAll case
                cs.setNull(3, java.sql.Types.ARRAY, "OCS_COLLAB_ID_LIST_T");

            }
            else
            {
               // Handle the individual attachment removal case

                int i = 0;
                OcsCollabIdT[] cids = new OcsCollabIdT[atchList.size()];

                for(AttachableHandle ah : atchList)
                {
                    cids[i] = new OcsCollabIdT(ah.getCollabId());
                    i++;
                }

                cs.setORAData(3, new OcsCollabIdListT(cids));
            }

            if(includePhysicalSizeOnly)
            {
                // The procedure takes this flag as the single character 'Y' or 'N'.
                cs.setString(5, "Y");
            }
            else
            {
                cs.setString(5, "N");
            }

            // Execute the call
            cs.execute();

            // Let's throw an exception if it exists
            handleExceptions("Remove attachments returned error", cs.getORAData(1, getExceptionFactory ()));
            
            NUMBER sizeChangeVal = cs.getNUMBER(2);
            
            s_logger.finest("Attachment(s) removed.  sizeChangeVal = "+sizeChangeVal);

            s_logger.exiting("ContentAttachmentUtil", "removeAttachments");

            return sizeChangeVal.bigDecimalValue().longValue();
        }
        catch (Exception th)
        {

            s_logger.warning("Failed due to: " + th.getMessage());
            throw th;
        }
        finally
        {
            try
            {
                if (cs != null)
                    cs.close();
            }
            catch (SQLException e)
            {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
             }
        }
    }

    /**
     * Gets the size of an individual attachment, or of the parent's attachments if no attachment is given.
     *
     * @param conn          the DB connection to be used; the caller handles commit/rollback and close
     * @param attachment    the CenId of the attachment
     * @param parent        the CenId of the object of the attachment
     * @return              The size of the attachment
     */
    public static long getAttachmentSize(Connection conn, CollabId attachment, CollabId parent)
                                              throws Exception
    {

        s_logger.entering("ContentAttachmentUtil", "getAttachmentSize");

        s_logger.finest("Entered getAttachmentSize....");

        // Check parameters
        checkNullParameter("Connection", conn);
        // Both null is reported as CsiException here, not as IllegalArgumentException as in the
        // other methods.
        if(attachment == null && parent == null) {
            throw new CsiException("Required parameters are null");
        }

        OracleCallableStatement cs = null;

        try
        {
            // Set up the call

            cs = (OracleCallableStatement)
                conn.prepareCall(GET_ATTACHMENT_SIZE);

            // Register OUT parameters
            cs.registerOutParameter(1, java.sql.Types.STRUCT, "OCS_EXCEPTION_T");
            cs.registerOutParameter(4, java.sql.Types.NUMERIC);
            

            // IN parameters
            if(attachment == null)
            {
                // Without an attachment, the parent's attachments are measured. When one is given,
                // the parent goes as NULL and only that attachment's size is requested.
                cs.setNull(2, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
                cs.setORAData(3, new OcsCollabIdT(parent));

            }
            else
            {
                cs.setORAData(2, new OcsCollabIdT(attachment));
                cs.setNull(3, java.sql.Types.STRUCT, "OCS_COLLAB_ID_T");
            }


            // Execute the call
            cs.execute();

            // Let's throw an exception if it exists
            handleExceptions("Get attachment size returned error", cs.getORAData(1, getExceptionFactory ()));
            
            NUMBER sizeChangeVal = cs.getNUMBER(4);
            
            s_logger.finest("Attachment size got.  sizeChangeVal = "+sizeChangeVal);

            s_logger.exiting("ContentAttachmentUtil", "getAttachmentSize");

            return sizeChangeVal.bigDecimalValue().longValue();
        }
        catch (Exception th)
        {

            s_logger.warning("Failed due to: " + th.getMessage());
            throw th;
        }
        finally
        {
            try
            {
                if (cs != null)
                    cs.close();
            }
            catch (SQLException e)
            {
                s_logger.warning("Closing CallableStatement:" + e.getMessage());
             }
        }
    }


    //
    // Private supporting routines 
    //
    private static WsAttachmentDefinitionT getAttachmentDefObject(IdentifiableSimpleContentUpdater atchDef) throws SQLException
    {
        // Any optional field that was never set (NotSetException) or is null is sent as NULL. Text
        // fields are cut to 4000 characters, and the name, after trimming, to 100. Empty strings
        // become NULL through truncateTo, so a name of "  Q3 report.pdf  " is sent as "Q3
        // report.pdf" and a blank name as NULL.
        WsAttachmentDefinitionT atchobj = new WsAttachmentDefinitionT();

        try
        {
            atchobj.setMediaType(truncateTo(4000,atchDef.getMediaType()));

        }
        catch(NotSetException nse)
        {

            //skip
            atchobj.setMediaType(null);
        }
        try
        {
         if(atchDef.getContentEncoding() != null) 
         {
            atchobj.setContentEncoding(truncateTo(4000,atchDef.getContentEncoding().toString()));
         }
        }
        catch(NotSetException nse)
        {

            //skip
            atchobj.setContentEncoding(null);
        }

        try
        {
            atchobj.setCharacterEncoding(truncateTo(4000, atchDef.getCharacterEncoding()));

        }
        catch(NotSetException nse)
        {

            //skip
            atchobj.setCharacterEncoding(null);
        }

        try
        {
            if(atchDef.getContentLanguage() != null)
            {
              atchobj.setContentLanguage(truncateTo(4000, atchDef.getContentLanguage().toString()));
            }

        }
        catch(NotSetException nse)
        {

            //skip
            atchobj.setContentLanguage(null);
        }

        String name = null;
        try
        {
            if(atchDef.getName() != null)
            {
               name = ((atchDef.getName().toString()).trim());
            }

        }
        catch(NotSetException nse)
        {

            //skip
        }

        // The name limit is 100 characters, so a 150-character name keeps its first 100.
        atchobj.setName(truncateTo(100,name) );

        return atchobj;
    }
    
    // utility to truncate strings 
     static String truncateTo(int len, String original) {

        // Null and empty input both give null, never "". Strings up to len chars are returned as
        // they are, and longer ones keep their first len chars, so truncateTo(4, "abcdef") gives
        // "abcd".
        String retVal = "";
        
        if((original == null) || (original.equals("")))
        {
          return null;
        }
        
        
        if (original.length() <= len)
            return original;
        else
            retVal = original.substring(0, len);
        return retVal;
    }
    
    
    private static void checkNullParameter(String name, Object obj) {
        
        // The message is "Null " plus the given name, for example "Null ctx".
        if(obj == null) {
            throw new IllegalArgumentException("Null "+name);
        }

    }
    

    /**
     * Every context parameter of ws_attachments_pkg takes the context as the RAW form of its
     * service-specific UUID. Only OcsOperationContextId is accepted; any other implementation
     * fails with ClassCastException.
     */
    private static RAW getContextIdBytes(OperationContextId contextId)
    {
        UUID serviceId = ((OcsOperationContextId) contextId).getServiceSpecificId();
        return new RAW( OcsStreamUtils.getInstance().convertServiceSpecificId2Bytes(serviceId));
    } 
    
    /**
     * Every procedure returns its error in OUT position 1. Each caller checks it right after
     * execute and before reading any other OUT value, so a failed call never hands back CENs,
     * streams or sizes.
     */
    private static void handleExceptions(String loggingString, Object dbExceptionObj) throws CsiException {
        
        CsiException ex = buildException(dbExceptionObj);

        if(ex != null)
        {
            s_logger.warning(loggingString);
            throw ex;
        }
    }

    private static CsiException buildException(Object dbExceptionObj) {

        if(dbExceptionObj == null) return null;

        try
        {
            s_logger.log(Level.FINER, "ContentAttachmentUtil.buildExceptions({0})",dbExceptionObj.getClass().toString());

            // OcsObjectNotFoundT is tested before OcsExceptionT because it is also accepted as an
            // OcsExceptionT, as the getExceptionMetadata call below shows. Reversing the order
            // would turn not-found errors into plain CsiExceptions and lose the CollabId.
            if(dbExceptionObj instanceof OcsObjectNotFoundT)
            {
                OcsObjectNotFoundT ex = (OcsObjectNotFoundT) dbExceptionObj;

                // The not-found struct may carry no CollabId; the exception is then built with a
                // null one.
                CollabId collabId = (ex.getCollabId() == null) ? null : ex.getCollabId().toCollabId();
                // With nested messages A and B this reads "Errm:<text>,  NestedExs::A:B". With no
                // nested table, the part after "NestedExs:" is empty.
                String msg = "Errm:" + ex.getEErrm() + ",  NestedExs:" +
                    convertNestedExsToString(ex.getNestedExceptions());

                // Get exception metadata
                ExceptionMetadata em = getExceptionMetadata(ex);

                if (em != null)
                {
                    return new NoSuchEntityException(collabId, msg, em);
                }
                else
                {
                    return new NoSuchEntityException(collabId, msg);
                }
            }
            else if(dbExceptionObj instanceof OcsExceptionT)
            {
                OcsExceptionT ex = (OcsExceptionT) dbExceptionObj;
                String msg = "Errm:" + ex.getEErrm() + " EName=" + ex.getEName() +
                    " OcsExceptionT type:" + dbExceptionObj.getClass().getName();

                // Check if it's invalid operation context exception
                String errName = (ex.getEName() == null) ? "" : ex.getEName();

                // A missing error name is treated as "" so the comparison cannot throw. A
                // context-not-found error becomes InvalidOperationContextException, and no
                // metadata is attached on this path.
                if(errName.equals("WS_E_NAME_CTX_ID_NOT_FD"))
                {
                    return new InvalidOperationContextException(msg);
                }
                else
                {
                    // Get exception metadata
                    ExceptionMetadata em = getExceptionMetadata(ex);
                    if (em != null)
                    {
                        return new CsiException(msg, em);
                    }
                    else
                    {
                        return new CsiException(msg);
                    }
                }

            }
            else if(dbExceptionObj instanceof OcsET)
            {
                OcsET ex = (OcsET) dbExceptionObj;
                String msg = "Errm:" + ex.getEErrm();

                // Get exception metadata
                ExceptionMetadata em = getExceptionMetadata(ex);

                if (em != null)
                {
                    return new CsiException(msg, em);
                }
                else
                {
                    return new CsiException(msg);
                }
            }

        }
        catch (SQLException se) {
            // A failure to read the exception struct's own fields is reported as a CsiException
            // wrapping the SQLException, so it still stops the caller.
            return new CsiException(se);
        }

        // Objects of any other type yield null, so handleExceptions lets the call continue as if
        // no error had been returned.
        return null;
    }

    //
    // private
    //
    private static ExceptionMetadata getExceptionMetadata(OcsExceptionT ex)
    {

        // Any exception while building the metadata is logged and gives null, for example from
        // processECode or from a null meta CLOB. Callers then fall back to the exception
        // constructors without metadata. The error message becomes the cause and the CLOB text the
        // action.
        ExceptionMetadata em = null;
        
        try
        {
            // Get the errorcode/ECode
            String ecode_string = ex.getEName();

            ecode_string = processECode(ecode_string);
            ErrorCodes ec = ErrorCodes.getInstance(ecode_string);
            // define metadata values
            String cause = ex.getEErrm();
            CLOB e_meta = ex.getEMeta();
            // CLOB positions start at 1, so this reads the whole CLOB, with its length narrowed to
            // int.
            String action = e_meta.getSubString(1, (int) e_meta.length());

            em = ExceptionMetadataFactory.createMetadata(ec, cause, null, null, action, null, null, null);

            s_logger.info("Ecode is "+ec);
        }
        catch (Exception th)
        {
            s_logger.info("Ecode does not exist or Exception Metadata is null " + th.getMessage());
        }
        
        return em;
    }

    //
    // private
    //
    private static String processECode(String ecode)
    {
        // Add leading zeroes to the id part to match OCSU_nnnnn format.
        // Here we are assuming that if it is less than 5 digits there
        // must be leading zeros stripped off.

        String ocsu_part = ecode.substring(0,4);
        // This keeps the first four characters and everything from index 5 on. It puts "_" in
        // place of the character at index 4 and left-pads the id with zeros to five digits, so
        // "OCSU_42" becomes "OCSU_00042". An id of five or more digits gets no padding. A null
        // code, or one shorter than five characters, throws; getExceptionMetadata catches that and
        // returns null metadata.
        String underscore_part = "_";
        String id_part = ecode.substring(5,ecode.length());

        int prepend_zero_count = 5 - id_part.length();
        String zeros_part = "";

        for(int i = 0; i < prepend_zero_count; i++)
        {
            zeros_part += "0";
        }
        return ocsu_part + underscore_part + zeros_part + id_part;

    }

   //
    // private
    //
    private static String convertNestedExsToString(OcsExceptionTblT nestedExs)
    {

        // Each nested exception is turned into a CsiException through handleExceptions, and only
        // its message is kept, prefixed with ':'. Two nested errors with messages A and B give
        // ":A:B". Entries that map to no exception add nothing. Nested not-found entries recurse
        // into their own nested lists through buildException.
        String exStr = "";

        if(nestedExs == null) return exStr;

        try
        {
            OcsExceptionT[] exs = nestedExs.getArray();

            for (int i = 0; i < exs.length; i++)
            {
                try
                {
                    handleExceptions("", exs[i]);
                }
                catch(CsiException ce)
                {
                    exStr += ":"+ce.getMessage();
                }
            }
        }
        catch (SQLException se)
        {
            // A nested table that cannot be read yields this text instead of failing the
            // conversion of the outer exception.
            exStr = "Error parsing nested exceptions: " + se.getMessage();
            s_logger.log(Level.WARNING, "Error parsing nested exceptions: "+se.getMessage());
        }

        return exStr;
    }

      //
    // Exception handling 'code'
    //
    private static Map<String, ORADataFactory> m_exceptionMap = new ConcurrentHashMap<String, ORADataFactory>();

    /**
     * This block must stay below the m_exceptionMap declaration. Static initializers run in
     * textual order, and reading the field before its declaration is a compile-time
     * forward-reference error.
     */
    static
    {
        // Keys are the unqualified SQL type names of the exception structs. getExceptionFactory
        // also adds schema-qualified names to this map at run time.
        m_exceptionMap.put("OCS_EXCEPTION_T", OcsExceptionT.getORADataFactory());
        m_exceptionMap.put("OCS_E_T", OcsET.getORADataFactory());
        m_exceptionMap.put("OCS_OBJECT_NOT_FOUND_T", OcsObjectNotFoundT.getORADataFactory());
    }

    /**
     * The factory is built on first use in getExceptionFactory and then reused for every call.
     */
    private static ORADataFactory m_exFactory = null;

    private static ORADataFactory getExceptionFactory()
    {
        if (m_exFactory == null)
        {
            // A SQL NULL exception struct comes back as null. buildException then yields null and
            // handleExceptions throws nothing, which is how a successful call is recognised. Any
            // non-null struct is dispatched on its SQL type name through m_exceptionMap.
            m_exFactory = new ORADataFactory()
            {
                public ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
                {
                    if (d == null) {
                        return null;
                    }
                    String sql = ((STRUCT)d).getSQLTypeName();
                    ORADataFactory factory = m_exceptionMap.get(sql);

                    if (factory ==  null)
                    {
                        int p;
                        // Type names can arrive schema-qualified, for example "SCHEMA.OCS_E_T".
                        // The part after the first dot is looked up. On a hit, the qualified name
                        // is added to the map so the next lookup is direct. A name that matches
                        // neither way raises SQLException, which then surfaces from the caller's
                        // getORAData.
                        if ((p = sql.indexOf(".")) >= 0)
                        {
                            // strip database name from type name
                            factory = m_exceptionMap.get(sql.substring(p + 1));
                            if (factory != null)
                            { // if found, add to list;
                                m_exceptionMap.put(sql, factory);
                            }
                        }
                        if (factory == null)
                        { // error out
                            throw new SQLException("Type " +sql + " not registered properly in exception map");
                        }
                    }
                    return factory.create(d, sqlType);
                }
            };
        }
        return m_exFactory;
    }
 /**
  * Get data source instance by looking up locator service.
  * @return DataSource
  * @exception SQLException Throws
  */
 private static DataSource getDataSource() throws SQLException
 {
     // The data source is looked up once and cached in m_ds. A failed lookup leaves m_ds null, so
     // the next call tries again.
     if(m_ds == null)
     {
         try
         {
             ServiceLocator svcLocator = ServiceLocatorHelper.load();
             if(svcLocator == null)
             {
                 RuntimeException e = new RuntimeException("Failed to load ServiceLocator in ContentAttachmentUtil.getDataSource()");
                 s_logger.log(Level.WARNING, "Failed to load ServiceLocator in getDataSource",e);
                 throw e;
             }
             m_ds = (DataSource)svcLocator.getDataSource("beehive_datasource");
             if(m_ds == null)
             {
                 RuntimeException e = new RuntimeException("Failed to load DataSource in ContentAttachmentUtil.getDataSource()");
                 s_logger.log(Level.WARNING, "Failed to load DataSource in getDataSource",e);
                 throw e;
             }
             s_logger.fine("Obtained dataSource in ContentAttachmentUtil.getDataSource");
         }
         catch(MalConfiguredDataStoreException me)
         {
             // The configuration error is rethrown as SQLException to fit this method's signature;
             // the RuntimeExceptions above pass through uncaught.
             throw new SQLException(me.toString());
         }
     }
     return m_ds;
 }

}
