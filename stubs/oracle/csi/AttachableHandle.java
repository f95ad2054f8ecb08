// Stand-in for the server API's handle of an attachable item.
package oracle.csi;

/**
 * Names an attachable item by its collab id.
 */
public interface AttachableHandle
{
    CollabId getCollabId();
}
