package oracle.ocs.csi.impl.filters.ql;

import java.util.Vector;

/**
 * Used to wrap QueryFilter arguments as an intermediate object 
 * for assigning to the specific EntityQlFilter
 */
public class ArgumentCollection 
{
	/** First argument.  */
	public Argument firstArgument;
	/** Second argument.*/
	public Argument secondArgument;
	/** Third argument.*/
	public Argument thirdArgument;
	/** Extended arguments (fourth and higher).*/
	public Vector<Argument> extendedArguments;
}
