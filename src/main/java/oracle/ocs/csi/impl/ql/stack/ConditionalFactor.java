/*
 * Conditional node subtype that adds no members of its own.
 */
package oracle.ocs.csi.impl.ql.stack;

public class ConditionalFactor extends Conditional
{
    public ConditionalFactor()
    {
        super();
    }
}
