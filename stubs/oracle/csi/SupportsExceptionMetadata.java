// Stand-in for the server's CSI API: an exception that carries exception metadata.
package oracle.csi;

public interface SupportsExceptionMetadata
{
    ExceptionMetadata getExceptionMetadata();
}
