// Stand-in for the server's CSI API: handle type PreferenceSetHandle.
package oracle.csi;

public interface PreferenceSetHandle extends EntityHandle
{
}
