/*
 * Conditional node subtype that adds nothing to Conditional's inherited fields.
 */
package oracle.ocs.csi.impl.ql.stack;

public class ConditionalTerm extends Conditional
{
    public ConditionalTerm()
    {
        super();
    }
}
