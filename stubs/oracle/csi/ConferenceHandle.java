// Stand-in for the server's CSI API: handle type ConferenceHandle.
package oracle.csi;

public interface ConferenceHandle extends EntityHandle
{
}
