/*
 * Interface through which query builders find where data lives. It supplies the entity types, the
 * entity id column, and a table and column map for each predicate or sort-criteria class.
 * ColumnTableMap has no setters and holds a table name and a column name. It can also hold a
 * second column name and a chained second map pointing into another table.
 */
package oracle.ocs.csi.impl.qbuilder;

import oracle.csi.filters.Predicate;
import oracle.csi.filters.SortCriteria;

public interface ColumnTableMapper
{
  public static class ColumnTableMap
  {
    private String m_tblName;
    private String m_colName;
    private String m_secondColName;
    private ColumnTableMap m_secondMap = null;

    /**
     * Optional parts left unset read back as null, so builders that need them, such as the
     * change-status builder, fail on a map built this way.
     */
    public ColumnTableMap(String tblName, String colName)
    {
      m_tblName = tblName;
      m_colName = colName;
      m_secondColName = null;
    }

    public ColumnTableMap(String tblName, String colName, String secondColName)
    {
      m_tblName = tblName;
      m_colName = colName;
      m_secondColName = secondColName;
    }

    public ColumnTableMap(String tblName, String colName, ColumnTableMap secondColTblMap)
    {
      m_tblName = tblName;
      m_colName = colName;
      m_secondMap = secondColTblMap;
    }

    public ColumnTableMap(String tblName, String colName, String secondColName, ColumnTableMap secondColTblMap)
    {
      m_tblName = tblName;
      m_colName = colName;
      m_secondColName = secondColName;
      m_secondMap = secondColTblMap;
    }

    public String getTableName()
    {
      return m_tblName;
    }

    public String getColumnName()
    {
      return m_colName;
    }

    public String getSecondColumnName()
    {
      return m_secondColName;
    }

    public ColumnTableMap getSecondMap()
    {
      return m_secondMap;
    }
  }// class ColumnTableMap


  public String[] getEntityTypes();
  ColumnTableMap getEntityEidColumn();
  ColumnTableMap getPredicatesColumnTableMap(Class<? extends Predicate> predicateClass);
  ColumnTableMap getSortCriteriaColumnTableMap(Class<? extends SortCriteria> sortCriteriaClass);
    
}// class ColumnTableMapper
