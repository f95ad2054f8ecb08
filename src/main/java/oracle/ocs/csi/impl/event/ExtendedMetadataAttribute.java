/*
 * Names the extended event attributes that ExtendedAttributeUtil.getAttribute can be asked to
 * resolve.
 */
package oracle.ocs.csi.impl.event;

public enum ExtendedMetadataAttribute
{
  ACTOR_NAME,
  LOGIN_ID,
  CONTAINER_NAME,
  ENTITY_NAME,
  ENTITY_OWNER_NAME,
  ENTITY_CREATED_BY_COLLABID,
  ENTITY_CREATED_BY_NAME,
  ENTITY_CREATED_ON,
  ENTITY_MODIFIED_BY_COLLABID,
  ENTITY_MODIFIED_BY_NAME,
  ENTITY_MODIFIED_ON
}
