// Stand-in for the server's CSI API: the status code of a long-running operation.
package oracle.csi;

public interface OperationStatusCode
{
}
