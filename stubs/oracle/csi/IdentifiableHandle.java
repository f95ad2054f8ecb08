// Stand-in for the server's CSI API: a light reference to an identified object by its collab id.
package oracle.csi;

public interface IdentifiableHandle
{
    CollabId getCollabId();
}
