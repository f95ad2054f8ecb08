/*
 * Read-only view of a service instance's locality, API version and fine-grained
 * AdvancedAvailability state, with no setters.
 */
package oracle.ocs.csi.impl.framework;

import oracle.ocs.core.util.ApiVersion;
import oracle.ocs.management.model.ServiceInstance;

public abstract interface AdvancedAvailabilityInfo
{
  public abstract ServiceInstance.Locality getLocality();

  public abstract ApiVersion getVersion();

  public abstract AdvancedAvailability getAdvancedAvailability();
}
