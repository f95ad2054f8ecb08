package oracle.ocs.csi.impl.ql.stack;

import java.util.Vector;

/**
 * The operands are read in this order: firstOperand, secondOperand, thirdOperand, then
 * extendedOperands from the fourth on. extendedOperands stays null until it is assigned.
 */
public class SimpleExpression extends Expression
{
    public SimpleExpression()
    {
        super();
    }

    //todo: make getters?
    public PrimaryOperand primary;

    /**
     * First operand can be either PrimaryOperand or non-Literal Operand,
     * and the subsequent operands must be Literal Operands.
     */
    //todo: make getters?
    public Operand firstOperand;
    //todo: make getters?
    public Operand secondOperand;
    //todo: make getters?
    public Operand thirdOperand;

    /**
     * Operands beyond the third one.
     */
    //todo: make getters?
    public Vector<Operand> extendedOperands;
}
