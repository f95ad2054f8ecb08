package oracle.ocs.csi.impl;

import java.util.Collection;
import java.util.Date;

import oracle.csi.SchemaRegistryInfo;

/**
 * Read-only access to schema registry records; failures surface as SchemaRegistryInfosDAException.
 */
public interface SchemaRegistryInfosDAO
{
    /**
     * Eleven Before/After Date pairs follow start and count. All share one type, so a pair passed
     * in the wrong order still compiles. Every argument is a reference type and may be passed as
     * null.
     */
    Collection<SchemaRegistryInfo> getSchemaRegistryInfos( String             namespaceUri,
                                                           Long               ownerId,
                                                           String             smdelement,
                                                           Integer            start,
                                                           Integer            count,
                                                           Date               createdBefore,
                                                           Date               createdAfter, 
                                                           Date               modifiedBefore,
                                                           Date               modifiedAfter,
                                                           Date               registeredBefore,
                                                           Date               registeredAfter,
                                            			   Date               activatedBefore,
                                            			   Date               activatedAfter,
                                            			   Date               deactivatedBefore, 
                                            			   Date               deactivatedAfter,
                                            			   Date               expiresBefore, 
                                            			   Date               expiresAfter,
                                            			   Date               checkedBefore, 
                                            			   Date               checkedAfter,
                                                           Date               scannedBefore,
                                                           Date               scannedAfter,
                                                           Date               updatedBefore,
                                                           Date               updatedAfter,
                                                           Date               archivedBefore,
                                                           Date               archivedAfter,
                                                           Date               purgedBefore,
                                                           Date               purgedAfter,
                                                           String             status,
                                                           Long               numRefrers,
                                                           String             sortOrder
                                                           ) throws SchemaRegistryInfosDAException;

    /**
     * Same filters as getSchemaRegistryInfos minus numRefrers and sortOrder, so a count does not
     * reflect a numRefrers filter. The third parameter is spelled smdElement here and smdelement
     * in the listing; only its position matters to callers.
     */
    Long getSchemasCount(String             namespaceUri,
                         Long               ownerId,
                         String             smdElement,
                         Integer            start,
                         Integer            count,
                         Date               createdBefore,
                         Date               createdAfter,
                         Date               modifiedBefore,
                         Date               modifiedAfter,
                         Date               registeredBefore,
                         Date               registeredAfter,
                         Date               activatedBefore,
                         Date               activatedAfter,
                         Date               deactivatedBefore, 
                         Date               deactivatedAfter,
                         Date               expiresBefore, 
                         Date               expiresAfter,
                         Date               checkedBefore, 
                         Date               checkedAfter,
                         Date               scannedBefore,
                         Date               scannedAfter,
                         Date               updatedBefore,
                         Date               updatedAfter,
                         Date               archivedBefore,
                         Date               archivedAfter,
                         Date               purgedBefore,
                         Date               purgedAfter,
                         String             status
                         ) throws SchemaRegistryInfosDAException;
}
