package oracle.ocs.csi.impl.ql.stack;

import java.util.List;

/**
 * @stereotype base class
 */
public class Conditional extends Expression
{
    //todo: make getters?
    public List<Expression> expressions;
}
