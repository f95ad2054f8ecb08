/*
 * Supplies the database download and upload buffer sizes for streaming through one lazily created
 * shared instance. getInstance reads both sizes from the first WorkspacesService object in the
 * active configuration's current snapshot and registers the instance as a listener, so
 * onObjectModification can replace either size later. If loading fails, the instance keeps null
 * sizes and the getters fall back to fixed defaults. Getters and the listener synchronize on the
 * instance, so reads see sizes written by the configuration callback.
 */
package oracle.ocs.csi.impl.framework.stream.io;

import java.util.logging.Logger;

import oracle.ocs.management.configuration.ConfigurationListenerException;
import oracle.ocs.management.configuration.ObjectModification;
import oracle.ocs.management.configuration.ObjectModificationListener;
import oracle.ocs.management.configuration.UpdateAcknowledgement;
import oracle.ocs.management.model.WorkspacesService;
import oracle.ocs.service.ServiceLocator;
import oracle.ocs.service.util.ServiceLocatorHelper;

/**
 * StreamConfig holds configuration settings for the streaming capability. 
 */
public class StreamConfig implements ObjectModificationListener<WorkspacesService> {
    
    /**
     * Shared instance, built under the class lock by getInstance; it stays set even after a failed
     * load, so loading is not attempted again.
     */
    private static StreamConfig streamConfig = null;
    /**
     * Null means no configured value, in which case the getter returns its default.
     */
    private Integer m_dbDownloadSize = null;
    private Integer m_dbUploadSize = null;
    
    public static final String DB_UPLOAD_PROPERTY = "DbUploadBufferSize";
    public static final String DB_DOWNLOAD_PROPERTY = "DbDownloadBufferSize";
    
    // private ctor creates instance with default values for configuration params
    private StreamConfig() {
        super();
    }
    
    private StreamConfig(int downloadSize, int uploadSize) {
        super();
        s_logger.finest("Init StreamConfig: downloadSize=" + downloadSize + " uploadSize=" + uploadSize);
        m_dbDownloadSize = downloadSize;
        m_dbUploadSize = uploadSize;
    }

    private static Logger s_logger = Logger.getLogger(StreamConfig.class.getName());
    
    public static synchronized StreamConfig getInstance() {
        if (streamConfig == null) {
            
            // Any Throwable here falls back to defaults, including an empty snapshot where
            // iterator().next() throws, or a failure in addListener after the configured instance
            // was already assigned, which then replaces it with the default instance.
            try {
                ServiceLocator sl = ServiceLocatorHelper.load();
                
                // load the configuration object for the buffer sizes
                WorkspacesService ws = sl.getActiveConfiguration().getCurrentSnapshot().getSystemObjectsByType(WorkspacesService.class).iterator().next();
   
                // get the config values from the configuration object
                int dbDownloadSize = ws.getDbDownloadBufferSize();
                int dbUploadSize = ws.getDbUploadBufferSize();
                
                // instantiate the StreamConfig with the values from the configuration object
                streamConfig = new StreamConfig (dbDownloadSize, dbUploadSize);
                // Registered so that later changes of the buffer sizes reach onObjectModification.
                sl.getActiveConfiguration().addListener(streamConfig, WorkspacesService.class);
                
            } catch (Throwable th) {
                s_logger.warning("Error loading configured db buffer sizes for StreamConfig");
                // instantiate the StreamConfig with the default values for download and upload buffer size
                streamConfig = new StreamConfig();
            }
        }
        
        return streamConfig;
    }
    
    public synchronized int getDbDownloadBufferSize() {
        
        if (m_dbDownloadSize == null) {
            s_logger.finest("Returning default dbDownloadBufferSize");
            // Reached when loading failed or an update delivered a null value for this property.
            return 261888;
        }
        s_logger.finest("Returning dbDownloadBufferSize:" + m_dbDownloadSize);
        return m_dbDownloadSize;
    }
    
    public synchronized int getDbUploadBufferSize() {
        
        if (m_dbUploadSize == null) {
            s_logger.finest("Returning default dbUploadBufferSize");
            return 260096;
        }
        s_logger.finest("Returning dbUploadBufferSize:" + m_dbUploadSize);
        return m_dbUploadSize;
    }

    public synchronized UpdateAcknowledgement onObjectModification(ObjectModification<WorkspacesService> update)
            throws ConfigurationListenerException 
    {
        // Only the two known property names change state; other updated properties are ignored,
        // and a value that is not an Integer makes the cast throw ClassCastException.
        for (String name : update.getUpdatedProperties().keySet()) {
            if (name.equals(DB_UPLOAD_PROPERTY)) {
                m_dbUploadSize = (Integer) update.getUpdatedProperties().get(DB_UPLOAD_PROPERTY);
                s_logger.fine("New dbUploadSize=" + m_dbUploadSize);
            } else if (name.equals(DB_DOWNLOAD_PROPERTY)) {
                m_dbDownloadSize = (Integer) update.getUpdatedProperties().get(DB_DOWNLOAD_PROPERTY);
                s_logger.fine("New dbDownloadSize=" + m_dbDownloadSize);
            }
        }
        // Every update is acknowledged as processed, including ones carrying neither buffer
        // property.
        return UpdateAcknowledgement.PROCESSED;
    }
   
}
