// Stand-in for the server's instance-affinity mode of streams and operation contexts.
package oracle.ocs.cspi.util;

/**
 * How strictly a stream or context is bound to the server instance that created it.
 */
public enum AffinityMode
{
    HARD_AFFINITY
}
