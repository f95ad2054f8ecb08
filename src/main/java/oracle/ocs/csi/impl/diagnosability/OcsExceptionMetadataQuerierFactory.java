package oracle.ocs.csi.impl.diagnosability;

import oracle.ocs.cspi.OcsExceptionMetadata;
import oracle.ocs.management.configuration.Configuration;

/**
 * Placeholder for a proper provider.
 */

public abstract class OcsExceptionMetadataQuerierFactory extends OcsExceptionMetadata.BaseOcsExceptionMetadataQuerierFactory
{
    public static void setFactory(OcsExceptionMetadata.BaseOcsExceptionMetadataQuerierFactory factory)
    {
        //place holder for custom factory; intentionally does nothing
    }
    
    /**
     * Always throws IllegalStateException from getInstance, so it never returns a querier.
     */
    static class SimpleOcsExceptionMetadataQuerierFactory extends OcsExceptionMetadataQuerierFactory
    {

        @Override
        public OcsExceptionMetadata.OcsExceptionMetadataQuerier getInstance()
        {
            throw new IllegalStateException("");
        }
        
    }
    
    /** 
     * @deprecated Do not call, the configuration is ignored. 
     */
    @Deprecated
    public static OcsExceptionMetadata.OcsExceptionMetadataQuerier getQuerierInstance(Configuration conf)
    {
        // conf is not passed on; the querier comes from OcsExceptionMetadata alone.
        return OcsExceptionMetadata.getQuerierInstance();
    }

    /**
     * Returns a querier instance.
     * 
     * @return a querier instance.
     */
    public abstract OcsExceptionMetadata.OcsExceptionMetadataQuerier getInstance();
}
