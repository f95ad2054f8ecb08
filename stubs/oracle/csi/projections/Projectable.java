// Stand-in for the server's CSI API: an object loaded to some projection.
package oracle.csi.projections;

public interface Projectable
{
    /**
     * Whether the object's projection contains the given one.
     */
    boolean isProjected(Projection projection);

    Projection getProjection();
}
