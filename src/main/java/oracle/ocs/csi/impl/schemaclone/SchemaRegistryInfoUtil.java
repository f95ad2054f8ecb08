/*
 * Converts schema-registry database records into SchemaRegistryInfo objects.
 * getSchemaRegistryInfos takes the table's array and maps each element through
 * getSchemaRegistryInfo, keeping array order and one output per record. The schema id, schema type
 * and status are set unconditionally. The name, version, description and the seven lifecycle
 * timestamps are copied only when non-null, so a missing column leaves the target's constructed
 * default.
 */
package oracle.ocs.csi.impl.schemaclone;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import oracle.csi.SchemaRegistryInfo;
import oracle.ocs.csi.impl.db.SchemaRegistryInfoT;
import oracle.ocs.csi.impl.db.SchemaRegistryInfoTblT;

public class SchemaRegistryInfoUtil
{
    private static final String CLASSNAME =
      SchemaRegistryInfoUtil.class.getName();

    private static final Logger s_logger = Logger.getLogger(CLASSNAME);

    public static SchemaRegistryInfo getSchemaRegistryInfo(SchemaRegistryInfoT i_schemaRegInfoT)
        throws SQLException
    {
      SchemaRegistryInfo schemaRegInfoImpl = new SchemaRegistryInfo();

      String schemaName = i_schemaRegInfoT.getSchemaName();
      if (schemaName != null)
      {
        schemaRegInfoImpl.setSchemaName(schemaName);
      }

      // longValue() on a null schema id throws NullPointerException, which aborts this record and
      // any table conversion that called it.
      long schemaId = i_schemaRegInfoT.getSchemaId().longValue();
      schemaRegInfoImpl.setSchemaId(schemaId);

      String versionId = i_schemaRegInfoT.getVersionId();
      if (versionId != null)
      {
        schemaRegInfoImpl.setVersionId(versionId);
      }

      int schemaType = i_schemaRegInfoT.getSchemaType();
      schemaRegInfoImpl.setSchemaType(schemaType);

      int status = i_schemaRegInfoT.getStatus();
      schemaRegInfoImpl.setStatus(status);

      // The seven timestamp columns below each follow this null-guarded copy independently, so any
      // subset of them may be present.
      Timestamp creationTime = i_schemaRegInfoT.getCreationTime();
      if (creationTime != null)
      {
        schemaRegInfoImpl.setCreationTime(creationTime);
      }

      Timestamp activationreadyTime = i_schemaRegInfoT.getActivationreadyTime();
      if (activationreadyTime != null)
      {
        schemaRegInfoImpl.setActivationreadyTime(activationreadyTime);
      }

      Timestamp upgradereadyTime = i_schemaRegInfoT.getUpgradereadyTime();
      if (upgradereadyTime != null)
      {
        schemaRegInfoImpl.setUpgradereadyTime(upgradereadyTime);
      }

      Timestamp activationTime = i_schemaRegInfoT.getActivationTime();
      if (activationTime != null)
      {
        schemaRegInfoImpl.setActivationTime(activationTime);
      }

      Timestamp legacyTime = i_schemaRegInfoT.getLegacyTime();
      if (legacyTime != null)
      {
        schemaRegInfoImpl.setLegacyTime(legacyTime);
      }

      Timestamp deactivationTime = i_schemaRegInfoT.getDeactivationTime();
      if (deactivationTime != null)
      {
        schemaRegInfoImpl.setDeactivationTime(deactivationTime);
      }

      Timestamp deinstallTime = i_schemaRegInfoT.getDeinstallTime();
      if (deinstallTime != null)
      {
        schemaRegInfoImpl.setDeinstallTime(deinstallTime);
      }

      String description = i_schemaRegInfoT.getDescription();
      if (description != null)
      {
        schemaRegInfoImpl.setDescription(description);
      }

      return schemaRegInfoImpl;
    }

    public static Collection<SchemaRegistryInfo> getSchemaRegistryInfos(SchemaRegistryInfoTblT i_schemaRegInfoTblT)
        throws SQLException
    {
      SchemaRegistryInfoT[] tmpArray = i_schemaRegInfoTblT.getArray();
      // Presized to the record count: an empty table yields an empty list, and an exception on any
      // element discards the partly built list.
      List<SchemaRegistryInfo> tmpList = new ArrayList<>(tmpArray.length);
      for (SchemaRegistryInfoT tmp : tmpArray)
      {
        tmpList.add(getSchemaRegistryInfo(tmp));
      }

      return tmpList;
    }

}
