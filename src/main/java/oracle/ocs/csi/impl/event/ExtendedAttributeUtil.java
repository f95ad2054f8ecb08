/*
 * Resolves one extended attribute of an event by loading the actor, container or entity the event
 * refers to and reading a name, collab id or timestamp from the loaded object. getAttribute
 * branches on the requested attribute and returns null when the referenced part of the event is
 * absent, when no branch matches, or when anything thrown during loading is caught, logging that
 * last case at WARNING. Callers therefore cannot tell an unset reference from a failed load by the
 * return value alone.
 */
package oracle.ocs.csi.impl.event;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.Entity;
import oracle.csi.Principal;
import oracle.csi.controls.EntityUtils;
import oracle.csi.projections.Projection;
import oracle.ocs.cspi.event.Event;

public class ExtendedAttributeUtil
{

  /**
   * Returns a new instance on every call; the class keeps no instance fields, so any instance
   * behaves the same.
   */
  public static ExtendedAttributeUtil getInstance()
  {
    return new ExtendedAttributeUtil();
  }


  private static final Logger s_logger = Logger.getLogger(ExtendedAttributeUtil.class.getName());

  public Object getAttribute(Event event, ExtendedMetadataAttribute extendedAttribute)
  {
    try
    {
      // A null event throws NullPointerException on its first getter, which the catch at the end
      // turns into a logged warning and a null result.
      if (extendedAttribute == ExtendedMetadataAttribute.ACTOR_NAME)
      {
        if (event.getActor() == null)
        {
          s_logger.log(Level.FINE, "Actor is null in the Event");
          return null;
        }
        // BASIC projection is enough here because only the name is read; most other branches load
        // with FULL.
        Entity actor = EntityUtils.getInstance().load(event.getActor().getCollabId(), Projection.BASIC);
        return actor.getName();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.LOGIN_ID)
      {
        if (event.getActor() == null)
        {
          s_logger.log(Level.FINE, "Actor is null in the Event");
          return null;
        }
        // Loads the actor with FULL projection so its principals are available, then returns the
        // name of the first principal that reports itself primary, or null if none does or the
        // list is empty.
        Actor actor = EntityUtils.getInstance().load(event.getActor().getCollabId(), Projection.FULL);
        //get the primary principal
        for (Principal p: actor.getPrincipals()){
          // Each principal is loaded again by collab id to read isPrimary, so this costs one load
          // per principal until a primary one is found.
          Principal prim = EntityUtils.getInstance().load(p.getCollabId(), Projection.FULL);
          if (prim.isPrimary())
          {
            return prim.getName();
          }
        }
        return null;
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.CONTAINER_NAME)
      {
        if (event.getContainer() == null)
        {
          s_logger.log(Level.FINE, "Container is null in the Event");
          return null;
        }
        Entity container = EntityUtils.getInstance().load(event.getContainer().getCollabId(), Projection.BASIC);
        return container.getName();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_NAME)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        return entity.getName();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_CREATED_BY_COLLABID)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        // Returns the creator's collab id straight from the loaded entity; the name variant below
        // needs a second load of the creator.
        return entity.getCreator().getCollabId();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_CREATED_BY_NAME)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        // Two loads: the entity, then its creator by collab id, to read the creator's name.
        return EntityUtils.getInstance().load(entity.getCreator().getCollabId(), Projection.FULL).getName();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_CREATED_ON)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        return entity.getCreatedOn();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_MODIFIED_BY_COLLABID)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        return entity.getModifiedBy().getCollabId();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_MODIFIED_BY_NAME)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        // Same two-load pattern as the creator name, using the modifier's collab id.
        return EntityUtils.getInstance().load(entity.getModifiedBy().getCollabId(), Projection.FULL).getName();
      }
      else if (extendedAttribute == ExtendedMetadataAttribute.ENTITY_MODIFIED_ON)
      {
        if (event.getEntity() == null)
        {
          s_logger.log(Level.FINE, "Entity is null in the Event");
          return null;
        }
        Entity entity = EntityUtils.getInstance().load(event.getEntity().getCollabId(), Projection.FULL);
        return entity.getModifiedOn();
      }
      else
      {
        // Reached for a null attribute and for any constant without a branch above, such as
        // ENTITY_OWNER_NAME.
        return null;
      }
    }
    catch (Exception e)
    {
      // A creator or modifier of null, or a failed load, ends up here and yields null after the
      // stack trace is logged.
      s_logger.log(Level.WARNING, "Error while loading extended event attributes: ", e);
      return null;
    }
  }
}
