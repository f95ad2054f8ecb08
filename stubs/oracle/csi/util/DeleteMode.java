// Stand-in for the server's CSI API: how a delete treats an entity (always delete it, or not).
package oracle.csi.util;

public final class DeleteMode
{
    private static final DeleteMode ALWAYS = new DeleteMode();

    private DeleteMode()
    {
    }

    public static DeleteMode alwaysDelete()
    {
        return ALWAYS;
    }
}
