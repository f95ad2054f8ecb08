/*
 * Finds wiki pages by name inside a folder scope and names a page back as a "wiki" tuple. search
 * rejects any scope that is not a HeterogeneousFolder. It then builds a WikiPageListFilter with a
 * name predicate and BASIC projection, and calls WikiControl.listWikiPages reflectively with the
 * folder handle and the filter. getEntityTuple produces a tuple under the same "wiki" key from the
 * page name, so its output can be fed back into search with the folder as scope.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.Identifiable;
import oracle.csi.WikiPage;
import oracle.csi.controls.WikiPageFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.WikiPageListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@SuppressWarnings("javadoc")
@IdentificationNodes(identificationType="wiki")
public class SearchableWikiPage extends SearchableEntity<WikiPage>{

	
	private enum IdentificationType {wiki};
	private static final String CLASS_NAME = SearchableWikiPage.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	@Override
	public Map<String, String> getDescription() {
		
		Map<String, String> desc = new Hashtable<String, String>();
		desc.put(IdentificationType.wiki.name(),
				MessageFormat.format(getResourceString("ENTITY_DESC_WIKI"),IdentificationType.wiki.name()));
		return desc;
	}

	@Override
	public ListResult<WikiPage> search(Identifiable scope,
			List<EntityTuple> tuples) throws CsiException,BodnParseException {
		
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		
		// The scope is checked before the tuples are read, so an unsupported scope, including
		// null, fails with ScopeNotSupportedException whatever the tuples hold.
		if(!HeterogeneousFolder.class.isInstance(scope)){
			throw new ScopeNotSupportedException(tuples,IdentificationType.wiki.name());
			
		}
		//Extract the name of the wiki from the tuple
		String name = getTypeValue(tuples,IdentificationType.wiki.name());
		//Creating list filter
		WikiPageListFilter filter = WikiPageFactory.getInstance().createWikiPageListFilter();
		// The name is the filter's only predicate; the folder restricts results through the handle
		// argument to the control instead.
		NamePredicate namePre = filter.createNamePredicate(name);
		filter.setPredicate(namePre);
		// The filter is complete here before the control call below, whose Class array lists the
		// folder handle then the filter, in the order of the trailing arguments.
		filter.setProjection(Projection.BASIC);
		//we are ready to query the wiki page objects
		ListResult<WikiPage> wikis =  invokeCsiReflectively(WikiPage.class, 
				"oracle.csi.controls.WikiControl", "listWikiPages", 
				new Class[]{HeterogeneousFolderHandle.class,WikiPageListFilter.class}, scope.getHandle(),filter);
		s_logger.exiting(CLASS_NAME, methodName);
		return wikis;
	}
	@Override
	protected EntityTuple getEntityTuple(WikiPage entity) throws CsiException {
		
		// The page name is used as is, so same-named pages in different folders give equal tuples,
		// which search tells apart only through its scope.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.wiki.name(),entity.getName());
		return entityTuple;
	}

}
