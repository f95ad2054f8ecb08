// Stand-in for the server's configuration store: computes the watched value of an object.
package oracle.ocs.management.configuration;

public interface Evaluator<S, V>
{
    V evaluate(S systemObject);
}
