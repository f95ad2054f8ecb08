/*
 * Restricts a query to a set of entity types, but only when the table behind the column mapper can
 * hold types outside that set. The requested type identifiers are collected into a map without
 * duplicates. They are then compared with the mapper's own entity type list to choose one of three
 * outcomes: append an IN condition, append nothing, or throw MatchNoneException so the caller
 * drops the query for this table.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.csi.BomTypeId;
import oracle.csi.CsiException;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.Predicate;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQExprT;
import oracle.ocs.csi.impl.db.OcsQExprTblT;
import oracle.ocs.csi.impl.db.OcsQOpInT;
import oracle.ocs.csi.impl.db.OcsQVarchar2T;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;

public class EntityTypePredicateBuilder implements PredicateBuilder {
   
   public void buildPredicate(Predicate pred, OcsQueryT ocsQuery, 
                              ColumnTableMapper colTblMapper) 
                              throws CsiException, SQLException {
      if (pred == null || 
          !(pred instanceof EntityTypePredicate))
        throw ErrorCodeUtils.newCsiIllegalArgumentException("EntityTypePredicate");
      EntityTypePredicate entityTypePred = (EntityTypePredicate)pred;
      
      if (entityTypePred.getEntityTypes() == null)
        throw ErrorCodeUtils.newCsiIllegalNullArgumentException("EntityTypes");
      
      // An empty set adds no restriction, unlike a null set, which is rejected above.
      if (entityTypePred.getEntityTypes().size() <= 0) {
        // empty entity set
        return;
      }
      
      // Each key maps to itself, so the map acts as a set and duplicate identifiers collapse into
      // one entry.
      Map<String, String> entityTypesMap = new HashMap<String, String>();
      for (Iterator entityTypeIter = entityTypePred.getEntityTypes()
                                                   .iterator();
           entityTypeIter.hasNext();) 
      {
        BomTypeId entityType = (BomTypeId)entityTypeIter.next();
        String entityTypeStr = entityType.getStringIdentifier();
        entityTypesMap.put(entityTypeStr, entityTypeStr);
      }
      boolean bGenerateSql = false;
      boolean bMatchNone = false;
      // Take mapper types {t1, t2}. Requesting {t1, t2, t3} covers both, so no condition is
      // needed. Requesting {t2, t3} overlaps on t2, so IN (t2, t3) is generated. Requesting {t3}
      // shares nothing, so MatchNoneException is thrown. When the mapper has no type list, the IN
      // condition is always generated.
      if (colTblMapper.getEntityTypes() == null)
        bGenerateSql = true;
      else if (!entityTypesMap.keySet().containsAll(Arrays.asList(colTblMapper.getEntityTypes()))) {
        // input entity types is not superset of this mapping for this DB table
        bGenerateSql = false;
        bMatchNone = true;
        for (int i = 0; i < colTblMapper.getEntityTypes().length; i++) {
            if (entityTypesMap.get(colTblMapper.getEntityTypes()[i]) != null) {
              bGenerateSql = true;
              bMatchNone = false;
              break;
            }
        }
      }
      else {
        bGenerateSql = false;
      }
      
      if (bMatchNone)
          throw new QueryBuilder.MatchNoneException();
      if (!bGenerateSql)
          return;
      
      // The IN list holds every requested type, including ones the mapper does not list, in the
      // HashMap's key iteration order.
      String[] entityTypesStrArr = new String[entityTypesMap.keySet().size()];
      entityTypesStrArr = entityTypesMap.keySet().toArray(entityTypesStrArr);
      OcsQExprT[] entityTypesArr = new OcsQExprT[entityTypesStrArr.length];
      for (int i = 0; i < entityTypesStrArr.length; i++) {
        OcsQVarchar2T entTypeV = new OcsQVarchar2T("", entityTypesStrArr[i]);
        entityTypesArr[i] = entTypeV;
      }
      OcsQExprTblT entityTypesTbl = new OcsQExprTblT(entityTypesArr);
      OcsQOpInT qopIn = new OcsQOpInT();
      ColumnTableMapper.ColumnTableMap colTblMap = 
        colTblMapper.getPredicatesColumnTableMap(entityTypePred.getClass());
      OcsQColumnT entityTypeCol = new OcsQColumnT();
      entityTypeCol.setTableName(colTblMap.getTableName());
      entityTypeCol.setColumnName(colTblMap.getColumnName());
      qopIn.setLValue(entityTypeCol);
      qopIn.setRTblValue(entityTypesTbl);
      OcsQueryUtils.appendPredicate(qopIn, ocsQuery);
   }
   
}
