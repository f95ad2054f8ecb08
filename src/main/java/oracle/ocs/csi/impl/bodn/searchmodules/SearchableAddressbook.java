/*
 * Resolves the adbk segment of an identification path to address books under a given scope, and
 * turns an address book back into an adbk tuple. search branches on the runtime type of the scope.
 * An address book scope is handed to searchSubAddressBook, which lists matching sub address books
 * through a name filter. A workspace or user scope fetches a single book through getAddressBook
 * and wraps it in a one-element list, and any other scope raises ScopeNotSupportedException.
 * getDescription, getEntityTuple and search all key on the same adbk constant.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.AddressBook;
import oracle.csi.AddressBookHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.User;
import oracle.csi.UserHandle;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.controls.AddressBookFactory;
import oracle.csi.filters.AddressBookListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * Implementation of {@link SearchableEntity} for Addressbook
 */
@IdentificationNodes( identificationType = "adbk" )
public class SearchableAddressbook extends SearchableEntity< AddressBook >
{
   /**
    * The single constant's name is the type key in the tuple list, in getEntityTuple and in the
    * getDescription map, and it is spelled the same as identificationType in the class annotation.
    */
   private enum IdentificationType
   {
      adbk
        // set of Addressbook identification types
   }

   private static final String CLASS_NAME =
      SearchableAddressbook.class.getName();
   private static final Logger s_logger =
      Logger.getLogger( CLASS_NAME );

   /**
    * @see SearchableEntity#getDescription()
    */
   @Override
   public Map< String, String > getDescription()
   {
      Map< String, String > desc = new Hashtable< String, String >( );
      // MessageFormat puts the type name into the {0} placeholder of the resource pattern, so a
      // pattern "{0} book" would become "adbk book"; the map holds one entry, keyed by adbk.
      desc.put( IdentificationType.adbk.name(), MessageFormat.format( getResourceString( "ENTITY_DESC_ADBK" ),
                                                                      IdentificationType.adbk.name() ) );
      return desc;
   }

   /**
    * @see SearchableEntity#getEntityTuple(Object)
    */
   @Override
   protected EntityTuple getEntityTuple( AddressBook ab )
   throws CsiException
   {
      // Pairs the adbk type with the book's name, which is the value search later reads back from
      // a tuple list under the same key.
      EntityTuple entityTuple =
         new EntityTuple( IdentificationType.adbk.name( ), ab.getName( ) );
      return entityTuple;
   }

   /**
    * @see SearchableEntity#search(Identifiable, List)
    */
   @Override
   public ListResult< AddressBook > search( Identifiable scope, List< EntityTuple > tuples )
   throws CsiException, BodnParseException
   {
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      // The name is read before the scope type is checked, so it is fetched even when the scope
      // turns out to be unsupported.
      String name = getTypeValue( tuples, IdentificationType.adbk.name( ) );
      ListResult< AddressBook > addrBooks = null;
      // An address book scope never reaches the single-book lookup below; it returns directly with
      // whatever searchSubAddressBook produces.
      if( AddressBook.class.isInstance( scope ) )
      {
         return searchSubAddressBook( ( AddressBook )scope, name );
      }
      else
      {
         // The chosen handle type goes into the parameter-type array, so workspace and user scopes
         // name different getAddressBook signatures while sharing one call site.
         Class scopeHandleCls = null;
         if( Workspace.class.isInstance( scope ) )
         {
            scopeHandleCls = WorkspaceHandle.class;
         }
         else if( User.class.isInstance( scope ) )
         {
            scopeHandleCls = UserHandle.class;
         }
         else
         {
            // Any scope other than address book, workspace or user stops here, so scopeHandleCls
            // is always set once control passes this branch.
            throw new ScopeNotSupportedException( tuples,
                                                  IdentificationType.adbk.name( ) );
         }
         if( scopeHandleCls != null )
         {
            // Names the control class and method as strings, with parameter types matching the
            // arguments: the scope's handle and Projection.BASIC; the looked-up name is passed as
            // the first argument.
            AddressBook aBook = invokeCsiReflectively( name,
                                                       AddressBook.class,
                                                       "oracle.csi.controls.AddressBookControl",
                                                       "getAddressBook",
                                                       new Class[] { scopeHandleCls,
                                                                     Projection.class },
                                                       scope.getHandle( ),
                                                       Projection.BASIC );
            // When no book comes back, addrBooks stays null, so a miss on this path returns null
            // rather than an empty ListResult.
            if( aBook != null )
            {
               ArrayList< AddressBook > snapshot = new ArrayList< AddressBook >( );
               snapshot.add( aBook );
               addrBooks = new ListResult< AddressBook >( snapshot, true );
            }
         }
      }
      s_logger.exiting( CLASS_NAME, methodName );
      return addrBooks;
   }

   /**
    * Lists the sub address books of the given address book matching the name.
    */
   private ListResult< AddressBook > searchSubAddressBook( AddressBook scope, String name )
   throws CsiException, BodnParseException
   {
      // Entry and exit are logged under the method name search, so log lines from this helper read
      // the same as those from the public method.
      final String methodName = "search";
      s_logger.entering( CLASS_NAME, methodName );
      AddressBookListFilter filter = 
         AddressBookFactory.getInstance( ).createAddressBookListFilter( ); 
      NamePredicate namePred = filter.createNamePredicate( name );
      filter.setPredicate( namePred );
      filter.setProjection( Projection.BASIC );
      // The ListResult from listSubAddressBooks is returned as produced, without the one-element
      // wrapping that search uses for workspace and user scopes; the filter carries the name
      // predicate and Projection.BASIC set just above.
      ListResult< AddressBook > addrBooks = 
         invokeCsiReflectively( AddressBook.class,
                            "oracle.csi.controls.AddressBookControl",
                            "listSubAddressBooks",
                            new Class[] { AddressBookHandle.class,
                                          AddressBookListFilter.class },
                           scope.getHandle(), filter);
      s_logger.exiting( CLASS_NAME, methodName );
      return addrBooks;
   }
}
