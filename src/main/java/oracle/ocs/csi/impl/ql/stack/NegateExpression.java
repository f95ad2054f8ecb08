package oracle.ocs.csi.impl.ql.stack;

/**
 * Wraps exactly one nested node; expression is null until a caller assigns it.
 */
public class NegateExpression extends Expression
{
    //todo: make getters?
    public Expression expression;
}
