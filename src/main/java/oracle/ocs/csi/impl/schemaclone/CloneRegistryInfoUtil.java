/*
 * Converts clone-registry database records into CloneRegistryInfo objects. getCloneRegistryInfos
 * takes the table's array and converts each element with getCloneRegistryInfo, keeping array order
 * and one result per record. The clone number, both schema ids, phase and status are set
 * unconditionally. The start time, end time and description are set only when non-null, so a
 * missing column leaves the target's constructed default.
 */
package oracle.ocs.csi.impl.schemaclone;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import oracle.csi.CloneRegistryInfo;
import oracle.ocs.csi.impl.db.CloneRegistryInfoT;
import oracle.ocs.csi.impl.db.CloneRegistryInfoTblT;

public class CloneRegistryInfoUtil
{
    private static final String CLASSNAME = CloneRegistryInfoUtil.class.getName();

    private static final Logger s_logger = Logger.getLogger(CLASSNAME);

    public static CloneRegistryInfo getCloneRegistryInfo(CloneRegistryInfoT i_cloneRegInfoT)
        throws SQLException
    {
      CloneRegistryInfo cloneRegInfoImpl = new CloneRegistryInfo();

      // longValue() on a null clone number throws NullPointerException, which ends the whole
      // conversion; the same holds for both schema ids below.
      long cloneno = i_cloneRegInfoT.getCloneno().longValue();
      cloneRegInfoImpl.setCloneno(cloneno);

      long origSchemaId = i_cloneRegInfoT.getOrigSchemaId().longValue();
      cloneRegInfoImpl.setOrigSchemaId(origSchemaId);

      long clonedSchemaId = i_cloneRegInfoT.getClonedSchemaId().longValue();
      cloneRegInfoImpl.setClonedSchemaId(clonedSchemaId);

      int phase = i_cloneRegInfoT.getPhase();
      cloneRegInfoImpl.setPhase(phase);

      int status = i_cloneRegInfoT.getStatus();
      cloneRegInfoImpl.setStatus(status);

      Timestamp startTime = i_cloneRegInfoT.getStartTime();
      if (startTime != null)
      {
        cloneRegInfoImpl.setStartTime(startTime);
      }

      Timestamp endTime = i_cloneRegInfoT.getEndTime();
      if (endTime != null)
      {
        cloneRegInfoImpl.setEndTime(endTime);
      }

      String description = i_cloneRegInfoT.getDescription();
      if (description != null)
      {
        cloneRegInfoImpl.setDescription(description);
      }

      return cloneRegInfoImpl;
    }

    public static Collection<CloneRegistryInfo> getCloneRegistryInfos(CloneRegistryInfoTblT i_cloneRegInfoTblT) throws SQLException
    {
      CloneRegistryInfoT[] tmpArray = i_cloneRegInfoTblT.getArray();
      // Presized to the record count, so an empty table gives an empty list.
      List<CloneRegistryInfo> tmpList = new ArrayList<>(tmpArray.length);
      for (CloneRegistryInfoT tmp : tmpArray)
      {
        tmpList.add(getCloneRegistryInfo(tmp));
      }

      return tmpList;
    }

}
