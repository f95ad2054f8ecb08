// Stand-in for the server's CSI API: the privileges access control checks.
package oracle.csi;

public enum Privilege
{
    DIAGNOSE
}
