/*
 * Resolves the "adoc" segment into documents inside a folder. search requires the scope to be a
 * HeterogeneousFolder and builds a document filter holding only a name predicate at BASIC
 * projection. It passes the folder's handle together with the filter to listDocuments on the
 * document control. The folder therefore restricts the listing through the call argument rather
 * than through a predicate. getEntityTuple maps a document back to its adoc name tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Document;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.Identifiable;
import oracle.csi.controls.DocumentFactory;
import oracle.csi.filters.DocumentListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "adoc")
public class SearchableDocument extends SearchableEntity<Document>
{
	private static final String CLASS_NAME = SearchableDocument.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		adoc;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.adoc.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_ADOC"), IdentificationType.adoc.name()));
		return desc;
	}

	@Override
	public ListResult<Document> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);
		ListResult<Document> adocces;
		// Null or non-folder scopes are rejected because the folder handle is required as the
		// first argument below.
		if (!HeterogeneousFolder.class.isInstance(scope))
        {
            throw new ScopeNotSupportedException(tuples, IdentificationType.adoc.name());
        }


			String name = getTypeValue(tuples, IdentificationType.adoc.name());
			DocumentListFilter filter = DocumentFactory.getInstance().createDocumentListFilter();
			NamePredicate namePre = filter.createNamePredicate(name);
			// The name predicate is set on its own, with no match-all wrapper, because the folder
			// is passed separately.
			filter.setPredicate(namePre);
			filter.setProjection(Projection.BASIC);
			// The parameter type array lists the folder handle type before the filter type. This
			// matches the order of the two arguments that follow, and the two must stay aligned.
			adocces = invokeCsiReflectively(Document.class,
				"oracle.csi.controls.DocumentControl", "listDocuments", new Class[] {
						HeterogeneousFolderHandle.class, DocumentListFilter.class }, scope.getHandle(),
						filter);


		s_logger.exiting(CLASS_NAME, methodName);
		return adocces;
	}

	@Override
	protected EntityTuple getEntityTuple(Document entity) throws CsiException
	{
		// The document name emitted here is what the name predicate in search matches.
		EntityTuple entityTuple = new EntityTuple(IdentificationType.adoc.name(), entity.getName());
		return entityTuple;
	}
}
