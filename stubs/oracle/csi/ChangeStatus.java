// Stand-in for the server's CSI API: read state of an artifact for the current user.
package oracle.csi;

public enum ChangeStatus
{
    NEW, UNREAD, READ
}
