package oracle.ocs.csi.impl.ql.stack;

import java.util.Vector;

/**
 * Both the simple name and the path names may be set; nothing here enforces that only one is used.
 */
public class PrimaryOperand
{
    public PrimaryOperand()
    {
        super();
    }

    //todo: is it possible to leave only one field here? If we need both then when to use each
    //todo: make getters?
    public String simpleAttributeName;
    //todo: make getters?
    public Vector<String> pathExpressionAttributeNames;

    //todo: make getters?
    public boolean isLeftNode;
}
