/*
 * Checks that StreamConfig takes its database upload and download buffer sizes from the
 * WorkspacesService in the active configuration snapshot. It also checks that changes made later
 * through the configuration's update show up.
 */
package oracle.ocs.csi.impl.framework.stream.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.WorkspacesService;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.Test;

class StreamConfigTest
{
    @Test
    void takesBufferSizesFromTheConfiguration() throws Exception
    {
        ActiveConfiguration config = ServiceLocatorHelper.load().getActiveConfiguration();
        WorkspacesService ws = new WorkspacesService();
        ws.setDbUploadBufferSize(1000);
        config.getCurrentSnapshot().add(ws);
        StreamConfig sc = StreamConfig.getInstance();
        assertEquals(1000, sc.getDbUploadBufferSize());

        config.update(ws, Map.of(StreamConfig.DB_DOWNLOAD_PROPERTY, 4096, StreamConfig.DB_UPLOAD_PROPERTY, 2048));
        // The instance fetched before the update reports the new values without being fetched
        // again.
        assertEquals(4096, sc.getDbDownloadBufferSize());
        assertEquals(2048, sc.getDbUploadBufferSize());
    }
}
