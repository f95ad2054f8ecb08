package oracle.ocs.csi.impl.framework;

import oracle.ocs.management.SystemObjectIdentifier;

/**
 * A listener registered for an admin source gets updateSourceStatus calls on each status change
 * until it deregisters. Registration returns the current status, or null when nothing is known
 * about the source.
 */
public interface OnsSourceAvailablityRegister
{
  /**
   * The ONS client invokes this method to register itself to be informed of
   * status of the ONS source and all the members in the futures.
   * A call back is made to the updateSourceStatus method in the event of any
   * change in status.
   * @param onsAdminSourceId - the OID of the System that the ONS client is
   * interested in.
   * @param onslistener - The ONS client listening for the changes in the
   * status of the system.
   * @return - Returns an object that can be used to determine the current
   * status of the ONS source, top members and members without accessing the
   * hardware. The returned object can be null if there is no information
   * available about the source.
   */
  public AdvancedAvailabilityInfo registerSourceStatus(SystemObjectIdentifier onsAdminSourceId, OnsSourceAvailablityListener onslistener);

  /**
   * The ONS client invokes this method de-register itself from being informed
   * of the status of the ONS admin source and its member in the future. No
   * further call backs will be made by the ONS publisher to this client.
   * Note: Need not be invoked if the ONS client itself is not being shutdown.
   * @param onsAdminSourceId - The OID of the system which the client was
   * interested in earlier.
   * @param listener - The ONS client.
   */
  public void deRegisterSourceStatus(SystemObjectIdentifier onsAdminSourceId, OnsSourceAvailablityListener listener);

}
