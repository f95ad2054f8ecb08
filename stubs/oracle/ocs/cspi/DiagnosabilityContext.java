// Stand-in for the server's diagnosability API: the diagnosability state of a call.
package oracle.ocs.cspi;

public interface DiagnosabilityContext
{
    String getEcid();
}
