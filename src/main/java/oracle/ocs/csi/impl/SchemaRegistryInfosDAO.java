/*
 * Declares data access for schema registry records. getSchemaRegistryInfos returns the matching
 * SchemaRegistryInfo objects and getSchemasCount returns a count over the same filters, and both
 * fail with SchemaRegistryInfosDAException. The filters are a namespace URI, an owner id, an
 * smdelement string, start and count integers, seven Date triples and a status string. The list
 * query adds numRefrers and sortOrder at the end.
 */
package oracle.ocs.csi.impl;

import java.util.Collection;
import java.util.Date;

import oracle.csi.SchemaRegistryInfo;

/**
 * A caller that wants both the records and their number builds one argument list, passes all 29
 * values to getSchemaRegistryInfos and the first 27, up to and including status, to
 * getSchemasCount.
 */
public interface SchemaRegistryInfosDAO
{
    /**
     * Seven times follow, each as exact/from/to, in the order of SchemaRegistryUtils.getSchemas.
     * All share one type, so a triple passed in the wrong order still compiles. Every argument is
     * a reference type and may be passed as null.
     */
    Collection<SchemaRegistryInfo> getSchemaRegistryInfos( String             namespaceUri,
                                                           Long               ownerId,
                                                           String             smdelement,
                                                           Integer            start,
                                                           Integer            count,
                                                           Date               activationTime,
                                                           Date               activationTimeFrom,
                                                           Date               activationTimeTo,
                                                           Date               deactivationTime,
                                                           Date               deactivationTimeFrom,
                                                           Date               deactivationTimeTo,
                                                           Date               creationTime,
                                                           Date               creationTimeFrom,
                                                           Date               creationTimeTo,
                                                           Date               activationreadyTime,
                                                           Date               activationreadyTimeFrom,
                                                           Date               activationreadyTimeTo,
                                                           Date               upgradereadyTime,
                                                           Date               upgradereadyTimeFrom,
                                                           Date               upgradereadyTimeTo,
                                                           Date               deinstallTime,
                                                           Date               deinstallTimeFrom,
                                                           Date               deinstallTimeTo,
                                                           Date               legacyTime,
                                                           Date               legacyTimeFrom,
                                                           Date               legacyTimeTo,
                                                           String             status,
                                                           Long               numRefrers,
                                                           String             sortOrder
                                                           ) throws SchemaRegistryInfosDAException;

    /**
     * The parameters match getSchemaRegistryInfos one to one through status: namespaceUri,
     * ownerId, smdElement, start, count, the 21 dates and status, 27 in all, while numRefrers and
     * sortOrder have no counterpart. Every parameter is a reference type and may be null. For
     * example, a caller filtering only on status passes null for the other 26 and the same status
     * string to both methods. The result is a boxed Long, so assigning it to a long throws
     * NullPointerException if an implementation returns null.
     */
    Long getSchemasCount(String             namespaceUri,
                         Long               ownerId,
                         String             smdElement,
                         Integer            start,
                         Integer            count,
                         Date               activationTime,
                         Date               activationTimeFrom,
                         Date               activationTimeTo,
                         Date               deactivationTime,
                         Date               deactivationTimeFrom,
                         Date               deactivationTimeTo,
                         Date               creationTime,
                         Date               creationTimeFrom,
                         Date               creationTimeTo,
                         Date               activationreadyTime,
                         Date               activationreadyTimeFrom,
                         Date               activationreadyTimeTo,
                         Date               upgradereadyTime,
                         Date               upgradereadyTimeFrom,
                         Date               upgradereadyTimeTo,
                         Date               deinstallTime,
                         Date               deinstallTimeFrom,
                         Date               deinstallTimeTo,
                         Date               legacyTime,
                         Date               legacyTimeFrom,
                         Date               legacyTimeTo,
                         String             status
                         ) throws SchemaRegistryInfosDAException;
}
