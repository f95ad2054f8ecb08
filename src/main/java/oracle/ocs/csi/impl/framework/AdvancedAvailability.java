/*
 * Defines eight finer-grained availability states, which toAvailability reduces to three:
 * KNOWN_AVAILABLE becomes AVAILABLE, DESTROYED stays DESTROYED, and every other state, null
 * included, becomes UNAVAILABLE.
 */
package oracle.ocs.csi.impl.framework;

import oracle.ocs.management.util.Availability;

public enum AdvancedAvailability
{
  DESTROYED,
  STOPPED,
  STOPPING,
  INITFAILED,
  INITIALIZING,
  INCOMPATIBLE,
  PRESUMED_UNAVAILABLE,
  KNOWN_AVAILABLE;

  public static Availability toAvailability(AdvancedAvailability value)
  {
    if (value == KNOWN_AVAILABLE)
      return Availability.AVAILABLE;
    if (value == DESTROYED)
      return Availability.DESTROYED;
    return Availability.UNAVAILABLE;
  }
}
