/*
 * Resolves the agrp segment of an identification path to the directory's all-users group and turns
 * that group back into an agrp tuple. The class is marked as a root node, and search never looks
 * at its scope argument. It calls UserDirectoryControl.getAllUsersGroup with Projection.BASIC and
 * wraps a non-null result in a one-element ListResult. getDescription, getEntityTuple and search
 * all key on the same agrp constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AllUsersGroup;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Entity description for {@linkplain AllUsersGroup}
 */
@IdentificationNodes( identificationType = "agrp" )
@RootNode
public class SearchableAllUsersGroup extends SearchableEntity< AllUsersGroup >
{
   /**
    * The constant's name is the tuple type key that search reads and getEntityTuple writes.
    */
   private enum IdentificationType
   {
      agrp
      // set of AllUserGroup identification types
   }

   private static final String CLASS_NAME =
      SearchableAllUsersGroup.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat substitutes agrp for {0} in the ENTITY_DESC_AGRP pattern; the map holds that
      // one entry.
      desc.put( IdentificationType.agrp.name(),
                MessageFormat.format( getResourceString( "ENTITY_DESC_AGRP" ),
                                      IdentificationType.agrp.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( AllUsersGroup allUserGroup )
   throws CsiException
   {
      // Uses the group's own name, so the tuple built here carries the same value search reads
      // under agrp.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.agrp.name(), allUserGroup.getName() );
      return entityTuple;
   }


   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< AllUsersGroup > search( Identifiable scope, List<EntityTuple> tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // The name comes from the agrp tuple; the control call below is given only a Projection
      // parameter type, with the name passed alongside as the first argument.
      String name = 
         getTypeValue( tuples, IdentificationType.agrp.name() );
      AllUsersGroup allUserGroup = invokeCsiReflectively( name,
                       AllUsersGroup.class,
                       "oracle.csi.controls.UserDirectoryControl",
                      "getAllUsersGroup", 
                       new Class[]{ Projection.class },
                       Projection.BASIC );
      // Stays null when no group is returned, so a miss yields null rather than an empty list.
      ListResult< AllUsersGroup > allUserGroups = null;
      if ( allUserGroup != null )
      {
         ArrayList< AllUsersGroup > snapshot = 
            new ArrayList< AllUsersGroup >( );
         snapshot.add( AllUsersGroup.class.cast( allUserGroup ) );
         allUserGroups = new ListResult< AllUsersGroup >( snapshot, true );
      }
      s_logger.exiting( CLASS_NAME, methodName );
      return allUserGroups;
   }


}
