package oracle.ocs.csi.impl.util;

import java.util.logging.Logger;

import oracle.csi.projections.InsufficientProjectionException;
import oracle.csi.projections.Projectable;
import oracle.csi.projections.Projection;

/**
 * Support class for Projections.
 */
public class ProjectionUtils
{
  /**
   * Constructor.
   */
  public ProjectionUtils() {
    super();
  }

  /**
   * Checks that the passed {@code Projectable} is projected to the
   * passed {@code Projection}, and throws an {@code InsufficientProjectionException}
   * if it is not
   * @param p The {@code Projectable}, nominally a request to check 
   * @param expectedProjection The {@code Projection} which should be included in the
   * passed {@code Projectable}'s projection
   * @param argName Name of the object within the arguments of the calling method
   * @param sourceClass Name of the class containing the calling method
   * @param sourceMethod Name of the calling method
   * @throws InsufficientProjectionException if a projection of {@code p} does
   * not include the {@code Projection} specified by {@code expectedProjection}
   */
  public void validateProjectable(Projectable p,
                           Projection expectedProjection,
                           String argName,
                           String sourceClass,
                           String sourceMethod)
    throws InsufficientProjectionException
  {
    // Checked only with assertions enabled. p itself is not checked, and a null p fails on the
    // call below.
    assert argName != null
           && sourceClass != null
           && sourceMethod != null;

    if (!p.isProjected(expectedProjection))
    {
      // The exception carries both the expected projection and the one p actually has.
      InsufficientProjectionException ipe = 
          new InsufficientProjectionException(expectedProjection, 
                                              p.getProjection());
      // Logged under the caller's class and method, so the log points at the validating caller
      // rather than this class.
      s_logger.throwing(sourceClass, sourceMethod, ipe);
      throw ipe;
    }
  }
  
  /**
   * Base class for unmodifiable {@code Projection.CustomProjection}s that
   * delegate to a wrapped projection. Implementations only need to provide
   * {@link #getWrappedProjection()}.
   * 
   * <p>
   * Clones are either this instance (when {@code unexposedClone} is set)
   * or unmodifiable copies of the wrapped projection;
   * {@code modifiableClone()} returns a plain clone of the wrapped projection.
   * </p>
   */
  public abstract static class BaseUnmodifiableCustomProjection 
                        extends Projection.CustomProjection 
  {
    /**
     * Fixed at construction; decides whether clone and unmodifiableClone hand out this instance.
     */
    private final boolean           m_unexposedClone;

    /**
     * Retrieves the encapsulated {@code Projection} which this (unmodifiable) 
     * projection delegates
     * all modifications to.
     * @return Encapsulated {@code Projection}
     */
    protected abstract Projection.CustomProjection getWrappedProjection();

    
    /**
     * Constructor.
     * 
     * @param unexposedClone Whether this instance should return itself from
     * {@link #clone} and {@link #unmodifiableClone} or an unmodifiable
     * copy of the contained {@code Projection}.
     * @param containedProjection single referenced contained {@code Projection}
     * @param containedProjections reference (or null) to multiple contained
     *        contained {@code Projection}s
     */
    protected BaseUnmodifiableCustomProjection(final boolean unexposedClone,
                                          final Projection containedProjection, 
                                          final Projection[] containedProjections)
    {
      super(containedProjection, containedProjections);
      m_unexposedClone = unexposedClone;
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#clone
     */
    @Override
    public Projection.CustomProjection clone()
    {
      // Unexposed clones hand out this instance.
      if ( m_unexposedClone )
        return this;

      // Without m_unexposedClone, clone still never yields a modifiable object; modifiableClone is
      // the only way to get one.
      return getWrappedProjection().unmodifiableClone();
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#modifiableClone
     */
    @Override
    public Projection.CustomProjection modifiableClone()
    {
      // Copies the wrapped projection even when m_unexposedClone is set.
      return getWrappedProjection().clone();
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#unmodifiableClone
     */
    @Override
    public Projection.CustomProjection unmodifiableClone()
    {
      // Unexposed clones hand out this instance.
      if ( m_unexposedClone )
        return this;

      // Wraps a fresh clone rather than the wrapped projection itself.
      return getWrappedProjection().clone().unmodifiableWrapper();
    }
    
    // ---- Below is generic, no-contacts Object to Object behaviour stuffs ------
    
    /**
     * Delegates the containment check to the wrapped projection.
     */
    protected boolean containsCustom(Projection p)
    {
      // Containment follows the wrapped projection, so changes made to it show up here.
      return getWrappedProjection().contains(p);
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#equals
     */
    @Override
    public boolean equals(Object o)
    {
      // equals and hashCode both delegate to the wrapped projection, so they stay consistent with
      // each other.
      return getWrappedProjection().equals(o);
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#hashCode
     */
    @Override
    public int hashCode()
    {
      return getWrappedProjection().hashCode();
    }

    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#unmodifiableWrapper
     */
    @Override
    public Projection.CustomProjection unmodifiableWrapper()
    {
      // Already unmodifiable, so no further wrapper is needed.
      return this;
    }
    
    /* (non-Javadoc)
     * @see oracle.csi.projections.Projection.CustomProjection#toString
     */
    @Override
    public String toString()
    {
      return getWrappedProjection().toString();
    }
    //END Object To Object behaviour
  }
  
  /**
   * Logger that can be used in implementations of this class.
   */
  Logger s_logger = Logger.getLogger(ProjectionUtils.class.getPackage().getName());
}
