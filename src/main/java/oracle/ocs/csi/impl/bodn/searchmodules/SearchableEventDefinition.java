/*
 * Resolves the "evtt" segment into at most one event definition. search accepts any scope without
 * checking it. It obtains a connection from the configured data source, looks the definition up by
 * name through the policy control at BASIC projection, and wraps a hit in a one-element
 * ListResult. The connection is closed in the finally block, and failures to obtain or close it
 * are only logged. getEntityTuple maps a definition to its evtt name tuple.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.EventDefinition;
import oracle.csi.Identifiable;
import oracle.csi.controls.ControlLocator;
import oracle.csi.controls.PolicyControl;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.core.store.Connection;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.service.util.ServiceLocatorHelper;

@IdentificationNodes(identificationType = "evtt")
public class SearchableEventDefinition extends SearchableEntity<EventDefinition>
{
	private static final String CLASS_NAME = SearchableEventDefinition.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	private enum IdentificationType
	{
		evtt;
	}

	@Override
	public Map<String, String> getDescription()
	{
		Map<String, String> desc = new Hashtable<String, String>();

		desc.put(IdentificationType.evtt.name(), MessageFormat.format(
				getResourceString("ENTITY_DESC_EVTT"), IdentificationType.evtt.name()));
		return desc;
	}

	@Override
	public ListResult<EventDefinition> search(Identifiable scope, List<EntityTuple> tuples)
			throws CsiException, BodnParseException
	{
		final String methodName = "search";
		s_logger.entering(CLASS_NAME, methodName);

		// Starts as null so that the finally block closes it only if it was actually obtained.
		Connection conn = null;
		ListResult<EventDefinition> eventList = null;
		ArrayList<EventDefinition> snapshot;
		try
		{
			// If obtaining the connection throws SQLException or MalConfiguredDataStoreException,
			// the error is logged and the lookup still runs with conn left null.
			conn = (Connection) ServiceLocatorHelper.load()
					.getDataSource("beehive_datasource").getConnection();
		}
		catch (SQLException seq)
		{
			s_logger.throwing(CLASS_NAME, methodName, seq);
		}
		catch (MalConfiguredDataStoreException mcdse)
		{
			s_logger.throwing(CLASS_NAME, methodName, mcdse);
		}
		try
		{
			String name = getTypeValue(tuples, IdentificationType.evtt.name());
			// The control is fetched from ControlLocator on each call and invoked directly, rather
			// than through invokeCsiReflectively as in the other searches.
			PolicyControl m_PolicyControl = (PolicyControl) ControlLocator.getInstance().getControl(
					PolicyControl.class);
			EventDefinition eventDef = m_PolicyControl.listEventDefinition(name, Projection.BASIC);
			// When no definition has the name, eventList stays null, so the caller receives null
			// rather than an empty list.
			if (eventDef != null)
			{
				snapshot = new ArrayList<EventDefinition>();
				snapshot.add(eventDef);
				eventList = new ListResult<EventDefinition>(snapshot, true);
			}
		}
		finally
		{
			// Closing in the finally block releases the connection even when getTypeValue or the
			// lookup throws.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException se)
				{
					s_logger.throwing(CLASS_NAME, methodName, se);
				}
			}
		}
		return eventList;
	}

	@Override
	protected EntityTuple getEntityTuple(EventDefinition entity) throws CsiException
	{
		EntityTuple entityTuple = new EntityTuple(IdentificationType.evtt.name(),
				entity.getName());
		return entityTuple;
	}
}
