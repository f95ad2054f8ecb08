/*
 * Holds one ordering key: an attribute name plus its direction flag.
 */
package oracle.ocs.csi.impl.ql.stack;

public class OrderByItem
{
    public OrderByItem()
    {
        super();
    }

    //todo: make getters?
    public String simpleAttributeName;
    public boolean ascending;
}
