/*
 * Resolves calendar elements, code clnd, inside a workspace, identifying each calendar by its
 * CalDAV resource name rather than by getName. search requires a Workspace scope and filters on
 * that resource name. It then calls the calendar control's listCalendars with the workspace handle
 * and the filter through invokeCsiReflectively. getEntityTuple writes getCalDavResourceName into
 * the tuple, so the tuples it produces take the same form that search matches.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Calendar;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.controls.CalendarFactory;
import oracle.csi.filters.CalendarCalDavResourceNamePredicate;
import oracle.csi.filters.CalendarListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "clnd")
public class SearchableCalendar extends SearchableEntity<Calendar>
{
  private enum IdentificationType
  {
    clnd;
  }

  private static final String CLASS_NAME = SearchableCalendar.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.clnd.name(), MessageFormat.format(getResourceString("ENTITY_DESC_CLND"), new Object[] { IdentificationType.clnd.name() }));

    return desc;
  }

  @Override
  public ListResult<Calendar> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // A null or non-workspace scope is rejected before any tuple is read.
    if (!Workspace.class.isInstance(scope))
      throw new ScopeNotSupportedException(tuples, IdentificationType.clnd.name());

    String name = getTypeValue(tuples, IdentificationType.clnd.name());

    CalendarListFilter filter = CalendarFactory.getInstance().createCalendarListFilter();

    // Matches on the CalDAV resource name, not getName; getEntityTuple below uses the same field,
    // so the two stay consistent.
    CalendarCalDavResourceNamePredicate predicate = filter.createCalDavResourceNamePredicate(name);

    filter.setPredicate(predicate);
    filter.setProjection(Projection.BASIC);

    // The workspace handle comes first and narrows the list to that workspace; both arguments are
    // passed as varargs in the order of the type array.
    ListResult<Calendar> lResults = invokeCsiReflectively(Calendar.class, "oracle.csi.controls.CalendarControl", "listCalendars",
        new Class<?>[] { WorkspaceHandle.class, CalendarListFilter.class }, scope.getHandle(), filter);

    s_logger.exiting(CLASS_NAME, "search");
    return lResults;
  }

  @Override
  protected EntityTuple getEntityTuple(Calendar entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.clnd.name(), entity.getCalDavResourceName());
    return entityTuple;
  }

}
