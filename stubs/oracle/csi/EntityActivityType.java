// Stand-in for the server's CSI API: kinds of recent activity on an entity.
package oracle.csi;

public enum EntityActivityType
{
    CONTENT, CONNECTION, FOLLOWING, PROFILE
}
