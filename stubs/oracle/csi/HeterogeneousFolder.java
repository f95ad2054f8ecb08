// Stand-in for the server's CSI API: a folder of mixed artifacts, with its change-summary projection.
package oracle.csi;

import oracle.csi.projections.Projection;

public class HeterogeneousFolder extends Folder
{
    private static final long serialVersionUID = 1L;

    public static final Projection EMPTY_WITH_CHANGE_SUMMARY = new Projection("EMPTY_WITH_CHANGE_SUMMARY", Projection.EMPTY)
    {
        private static final long serialVersionUID = 1L;
    };
}
