/*
 * Resolves audit record elements, code aurc, that sit under an actor or an artifact. search
 * rejects any other scope. It then combines a name match with a predicate tying records to the
 * scope's handle in a match-all filter, and sends that filter to the audit control's
 * listAuditRecords via invokeCsiReflectively. getEntityTuple writes the record's name back as an
 * aurc tuple, the same field the name predicate tests.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.Artifact;
import oracle.csi.AuditRecord;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.controls.AuditFactory;
import oracle.csi.filters.AuditIdentifiablePredicate;
import oracle.csi.filters.AuditRecordListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "aurc")
public class SearchableAuditRecord extends SearchableEntity<AuditRecord>
{
  private enum IdentificationType
  {
    aurc;
  }

  private static final String CLASS_NAME = SearchableAuditRecord.class.getName();

  private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

  @Override
  public Map<String, String> getDescription()
  {
    Map<String, String> desc = new Hashtable<String, String>();

    desc.put(IdentificationType.aurc.name(), MessageFormat.format(getResourceString("ENTITY_DESC_AURC"), new Object[] { IdentificationType.aurc.name() }));

    return desc;
  }

  @Override
  public ListResult<AuditRecord> search(Identifiable scope, List<EntityTuple> tuples) throws CsiException, BodnParseException
  {
    final String methodName = "search";
    s_logger.entering(CLASS_NAME, "search");

    // A null scope fails both isInstance checks, so it is rejected here too; this check runs
    // before the name is read from the tuples.
    if (!Actor.class.isInstance(scope) && !Artifact.class.isInstance(scope))
      throw new ScopeNotSupportedException(tuples, IdentificationType.aurc.name());

    String name = getTypeValue(tuples, IdentificationType.aurc.name());

    AuditRecordListFilter filter = AuditFactory.getInstance().createAuditRecordListFilter();

    NamePredicate namePred = filter.createNamePredicate(name);

    // The match-all filter built below requires every predicate gathered here. Example: an Actor
    // scope with handle H and name value n gives the set {actor(H), name(n)}, so only records that
    // are both by that actor and named n are returned.
    Set<Predicate> pres = new HashSet<Predicate>();
    // If the scope is both an Actor and an Artifact, the actor branch wins and no entity predicate
    // is added.
    if (Actor.class.isInstance(scope)) {
      AuditIdentifiablePredicate actorPred = filter.createActorPredicate(((Actor) scope).getHandle());
      pres.add(actorPred);
    }
    else if (Artifact.class.isInstance(scope)) {
      AuditIdentifiablePredicate artifactPred = filter.createEntityPredicate(((Artifact) scope).getHandle());
      pres.add(artifactPred);
    }

    pres.add(namePred);

    MatchAllPredicate maPred = filter.createMatchAllPredicate(pres);

    filter.setPredicate(maPred);
    filter.setProjection(Projection.BASIC);

    ListResult<AuditRecord> lResults = invokeCsiReflectively(AuditRecord.class, "oracle.csi.controls.AuditControl", "listAuditRecords",
        new Class<?>[] { AuditRecordListFilter.class }, filter);

    // Not reached when the scope check throws or the control call fails, so those paths log no
    // exit record.
    s_logger.exiting(CLASS_NAME, "search");

    return lResults;
  }

  @Override
  protected EntityTuple getEntityTuple(AuditRecord entity) throws CsiException
  {
    EntityTuple entityTuple = new EntityTuple(IdentificationType.aurc.name(), entity.getName());

    return entityTuple;
  }

}
