// Stand-in for the server's CSI factory of Resource list filters.
package oracle.csi.controls;

import oracle.csi.filters.BookableResourceListFilter;
import oracle.csi.filters.ExternalResourceListFilter;
import oracle.csi.filters.ResourceListFilter;

public class ResourceFactory
{
    private static final ResourceFactory s_instance = new ResourceFactory();

    public static ResourceFactory getInstance()
    {
        return s_instance;
    }

    public BookableResourceListFilter createBookableResourceListFilter()
    {
        return ListFilterProxy.create(BookableResourceListFilter.class);
    }

    public ExternalResourceListFilter createExternalResourceListFilter()
    {
        return ListFilterProxy.create(ExternalResourceListFilter.class);
    }

    public ResourceListFilter createResourceListFilter()
    {
        return ListFilterProxy.create(ResourceListFilter.class);
    }
}
