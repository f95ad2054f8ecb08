// Stand-in for the server's configuration model: the workspaces service settings.
package oracle.ocs.management.model;

public class WorkspacesService
{
    private int m_dbDownloadBufferSize = 261888;
    private int m_dbUploadBufferSize = 260096;

    public int getDbDownloadBufferSize()
    {
        return m_dbDownloadBufferSize;
    }

    public void setDbDownloadBufferSize(Integer size)
    {
        m_dbDownloadBufferSize = size;
    }

    public int getDbUploadBufferSize()
    {
        return m_dbUploadBufferSize;
    }

    public void setDbUploadBufferSize(Integer size)
    {
        m_dbUploadBufferSize = size;
    }
}
