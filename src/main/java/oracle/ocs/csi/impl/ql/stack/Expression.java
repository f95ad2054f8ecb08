package oracle.ocs.csi.impl.ql.stack;

import oracle.csi.filters.Predicate;

/**
 * Base of every stack node, with public fields that are read and written directly and never
 * checked.
 */
public abstract class Expression
{
    //todo: make getter?
    public Predicate predicate;

    /**
     * When true, the filter must not have any nested 'or' nodes.
     */
    //todo: make getters?
    public boolean shouldNotHaveInterveningOrNodes;
}
