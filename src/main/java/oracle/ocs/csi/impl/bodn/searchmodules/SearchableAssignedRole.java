/*
 * Resolves the acar segment of an identification path to the role assigned at a scope, and turns
 * an assigned role back into an acar tuple. search accepts any Scope instance and passes its
 * handle and the acar name string to AccessControl.findAssignedRole by name. Unlike the
 * filter-based modules, it sends the raw name rather than a name predicate, sets no projection and
 * calls invokeCsiReflectivelyAndLoad. getDescription and getEntityTuple key on the same acar
 * constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AssignedRole;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Scope;
import oracle.csi.ScopeHandle;
import oracle.csi.filters.ListResult;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Entity description for {@linkplain AssignedRole}
 */
@IdentificationNodes( identificationType = "acar" )
public class SearchableAssignedRole extends SearchableEntity< AssignedRole >
{
   /**
    * The constant's name is the type key in tuples and in the description map.
    */
   private enum IdentificationType
   {
      acar
      // set of AssignedRole identification types
   }

   private static final String CLASS_NAME =
      SearchableAssignedRole.class.getName( );
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription( )
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat fills {0} in the ENTITY_DESC_ACAR pattern with acar; the map has that single
      // entry.
      desc.put( IdentificationType.acar.name( ),
                MessageFormat.format( getResourceString( "ENTITY_DESC_ACAR" ),
                                      IdentificationType.acar.name( ) ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( AssignedRole entity )
   throws CsiException
   {
      // Uses the role's name, which is the same string search passes to findAssignedRole.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.acar.name( ), entity.getName( ) );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< AssignedRole > search( Identifiable scope, List< EntityTuple > tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // The name is read before the scope check, so getTypeValue runs even for a scope that is
      // then rejected.
      String name =
         getTypeValue( tuples, IdentificationType.acar.name( ) );
      // Only Scope instances pass, since findAssignedRole is named with a ScopeHandle parameter.
      if( !Scope.class.isInstance( scope ) )
      {
         throw new ScopeNotSupportedException( tuples,
                                               IdentificationType.acar.name( ) );
      }
      // The parameter types ScopeHandle and String line up with the handle and name arguments; the
      // result comes back already typed as a ListResult.
      ListResult< AssignedRole > aRole =
         invokeCsiReflectivelyAndLoad( AssignedRole.class,
                                       "oracle.csi.controls.AccessControl",
                                       "findAssignedRole",
                                       new Class[] { ScopeHandle.class, String.class },
                                       scope.getHandle(),
                                       name );
      s_logger.exiting( CLASS_NAME, methodName );
      return aRole;
   }
}
