// Stand-in for the server's CSI API: marker type of the CSI controls.
package oracle.csi.controls;

public interface Control
{
}
