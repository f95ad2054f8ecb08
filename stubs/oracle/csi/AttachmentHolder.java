// Stand-in for the server's CSI API: the AttachmentHolder capability, used as a type.
package oracle.csi;

public interface AttachmentHolder
{
}
