/*
 * A projection built over Projection.EMPTY with no sub-projections, whose instances are all
 * interchangeable. Every instance equals every other and shares one hash code. Each instance
 * serves as its own unmodifiable wrapper, and both clone methods simply construct a new one.
 */
package oracle.ocs.csi.impl.projections;

import oracle.csi.projections.Projection;

public class DiscoverProjection extends Projection.CustomProjection
{
  public final static DiscoverProjection INSTANCE = new DiscoverProjection();

  public DiscoverProjection()
  {
    super(Projection.EMPTY, new Projection[0]);
  }// ctor

  @Override
  protected boolean containsCustom(Projection p)
  {
    // Any DiscoverProjection is contained; other projections are contained only if EMPTY contains
    // them.
    if (p instanceof DiscoverProjection)
    {
      return true;
    }
    return Projection.EMPTY.contains(p);
  }


  @Override
  public DiscoverProjection unmodifiableWrapper()
  {
    return this;
  }


  @Override
  public DiscoverProjection modifiableClone()
  {
    return new DiscoverProjection();
  }


  @Override
  public DiscoverProjection clone()
  {
    return new DiscoverProjection();
  }// clone


  @Override
  public int hashCode()
  {
    // Depends only on EMPTY's hash, so all instances hash alike, as equals requires.
    int h = 17;
    h = 37 * h + Projection.EMPTY.hashCode();
    return h;
  }// hashCode


  @Override
  public boolean equals(Object proj)
  {
    if (proj instanceof DiscoverProjection)
    {
      return true;
    }
    return false;
  }// equals

}// class DiscoverProjection
