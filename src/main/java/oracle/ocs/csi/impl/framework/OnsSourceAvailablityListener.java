package oracle.ocs.csi.impl.framework;

import oracle.ocs.management.SystemObjectIdentifier;

/**
 * Implemented by ONS clients to receive status changes for an admin source after registering.
 */
public interface OnsSourceAvailablityListener
{
  /**
   * This is the call back method that the ONS client is to invoke in case
   * of a change of status of the ONS admin source and the members
   * @param onsAdminSourceId - The System ObjectIdentifier.
   * @param sourceInfo - An object that provides advanced information about
   * availability of the ONS admin source and the members.
   */
  public void updateSourceStatus(SystemObjectIdentifier onsAdminSourceId, AdvancedAvailabilityInfo sourceInfo);
}
