// Stand-in for the server API's oracle.csi.controls.IdFactory: builds ids from their parts.
package oracle.csi.controls;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;

public class IdFactory
{
    private static final IdFactory s_instance = new IdFactory();

    public static IdFactory getInstance()
    {
        return s_instance;
    }

    public CollabId recreateCollabId(Integer enterpriseId, Integer siteId, String objectType, byte[] eid)
    {
        return new CollabId(enterpriseId, siteId, BomTypeId.lookup(objectType), new Eid(eid));
    }
}
