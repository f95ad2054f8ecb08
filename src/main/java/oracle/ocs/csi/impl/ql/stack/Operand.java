package oracle.ocs.csi.impl.ql.stack;

public class Operand
{
    public Operand()
    {
        super();
    }

    //todo: make getters?
    public Object value;
    /**
     * SimpleExpression requires this flag to be true on every operand after the first.
     */
    public boolean isLiteral;
    /**
     * type and name are plain Object, so readers must cast them.
     */
    public Object type;//todo: enum
    public Object name;//todo: enum
}
