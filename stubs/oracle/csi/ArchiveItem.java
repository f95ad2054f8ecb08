// Stand-in for the server's CSI API: the ArchiveItem entity, holding what its setters set.
package oracle.csi;

public class ArchiveItem extends Entity
{
    private static final long serialVersionUID = 1L;
}
