// Stand-in for the server's CSI API: the action a device command carries.
package oracle.csi;

public enum DeviceCommandAction
{
    LOCK, UNLOCK, WIPE, SYNCHRONIZE
}
