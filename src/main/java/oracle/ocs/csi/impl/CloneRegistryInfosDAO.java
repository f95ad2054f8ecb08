/*
 * Declares data access for clone registry records. One method returns the matching
 * CloneRegistryInfo objects and the other returns a count, and both report failures as
 * CloneRegistryInfosDAException.
 */
package oracle.ocs.csi.impl;

import java.util.Collection;
import java.util.Date;

import oracle.csi.CloneRegistryInfo;

public interface CloneRegistryInfosDAO
{
    /**
     * Every parameter is a reference type, so any filter may be passed as null. The date filters
     * come as three pairs in the order created, modified, scanned, each given as before and then
     * after. Because all six are Date, a swapped pair still compiles.
     */
    Collection<CloneRegistryInfo> getCloneRegistryInfos(Long               ownerId,
                                                        Long               cloneRegistryAttemptId,
                                                        Long               collabId,
                                                        Integer            start,
                                                        Integer            count,
                                                        Date               createdBefore,
                                                        Date               createdAfter,
                                                        Date               modifiedBefore,
                                                        Date               modifiedAfter,
                                                        Date               scannedBefore,
                                                        Date               scannedAfter,
                                                        String             sourceNamespace,
                                                        Long               numBoms,
                                                        String             sortOrder
                                                        ) throws CloneRegistryInfosDAException;
	
    /**
     * Takes the query's first twelve parameters in the same order, without numBoms and sortOrder,
     * so a caller can pass the same filters to both calls. Unboxing the returned Long into a long
     * throws NullPointerException if it is null.
     */
    Long getCloneAttemptsCount(Long             ownerId,
                               Long             cloneRegistryAttemptId,
                               Long             collabId,
                               Integer          start,
                               Integer          count,
                               Date             createdBefore,
                               Date             createdAfter,
                               Date             modifiedBefore,
                               Date             modifiedAfter,
                               Date             scannedBefore,
                               Date             scannedAfter,
                               String           sourceNamespace
                               ) throws CloneRegistryInfosDAException;
}
