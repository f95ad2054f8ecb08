/*
 * Applies the property changes queued in an updater to a properties object, in list order. ADD
 * puts the named property and REMOVE deletes it, while any other operation is skipped. Because the
 * steps run in sequence, a later change to the same name wins; for example, ADD x then REMOVE x
 * leaves x absent.
 */
package oracle.ocs.csi.impl.properties;

import java.util.List;

import oracle.csi.CollabProperties;
import oracle.csi.updaters.CollabPropertiesUpdater;

public class CollabPropertiesUtils
{
  private CollabPropertiesUtils()
  {
  }


  public static void applyCollabPropertyUpdater(CollabProperties collabPropsImpl,
                                                CollabPropertiesUpdater collabPropsUpdtrImpl)
  {
    List<CollabPropertiesUpdater.PropMod> lsPropMods = collabPropsUpdtrImpl.getPropMods();
    
    for (CollabPropertiesUpdater.PropMod propMod : lsPropMods)
    {
      switch (propMod.getOperation())
      {
        case ADD:
          collabPropsImpl.put(propMod.getPropertyName(), propMod.getCollabProperty());
          break;
        case REMOVE:
          collabPropsImpl.remove(propMod.getPropertyName());
          break;
        default:
          break;
        
      }// switch
    }// for
    
  }// applyCollabPropertyUpdater
  
}// class CollabPropertiesUtils
