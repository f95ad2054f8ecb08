// Stand-in for the server's diagnosability API: receives the timings of the diagnosability steps.
package oracle.ocs.cspi;

public interface DiagnosabilityStatsReporter
{
    long startEntryPointServiceInstanceIdTime();

    void endEntryPointServiceInstanceIdTime(long start);

    long startAddCurrentServiceInstanceIdTime();

    void endAddCurrentServiceInstanceIdTime(long start);

    long startGetThrowableToStringTime();

    void endGetThrowableToStringTime(long start);

    long startGetEcidFromPrincipalTime();

    void endGetEcidFromPrincipalTime(long start);

    long startGetInstanceTime();

    void endGetInstanceTime(long start);

    long startAddCurrentStackTraceTime();

    void endAddCurrentStackTraceTime(long start);

    long startGetWriteObjectTime();

    void endGetWriteObjectTime(long start);

    long startGetReadObjectTime();

    void endGetReadObjectTime(long start);

    long startDiagnosableControlLookupTime();

    void endDiagnosableControlLookupTime(long start);

    long startDiagnosableControlProxyCreationTime();

    void endDiagnosableControlProxyCreationTime(long start);

    long startPreRMIInvokeTime();

    void endPreRMIInvokeTime(long start);

    long startPostRMIInvokeTime();

    void endPostRMIInvokeTime(long start);

    /**
     * Reports nothing; a host installs its own reporter to collect the timings.
     */
    public static class BaseDiagnosabilityStatsReporterImpl implements DiagnosabilityStatsReporter
    {
        public long startEntryPointServiceInstanceIdTime()
        {
            return System.nanoTime();
        }

        public void endEntryPointServiceInstanceIdTime(long start)
        {
        }

        public long startAddCurrentServiceInstanceIdTime()
        {
            return System.nanoTime();
        }

        public void endAddCurrentServiceInstanceIdTime(long start)
        {
        }

        public long startGetThrowableToStringTime()
        {
            return System.nanoTime();
        }

        public void endGetThrowableToStringTime(long start)
        {
        }

        public long startGetEcidFromPrincipalTime()
        {
            return System.nanoTime();
        }

        public void endGetEcidFromPrincipalTime(long start)
        {
        }

        public long startGetInstanceTime()
        {
            return System.nanoTime();
        }

        public void endGetInstanceTime(long start)
        {
        }

        public long startAddCurrentStackTraceTime()
        {
            return System.nanoTime();
        }

        public void endAddCurrentStackTraceTime(long start)
        {
        }

        public long startGetWriteObjectTime()
        {
            return System.nanoTime();
        }

        public void endGetWriteObjectTime(long start)
        {
        }

        public long startGetReadObjectTime()
        {
            return System.nanoTime();
        }

        public void endGetReadObjectTime(long start)
        {
        }

        public long startDiagnosableControlLookupTime()
        {
            return System.nanoTime();
        }

        public void endDiagnosableControlLookupTime(long start)
        {
        }

        public long startDiagnosableControlProxyCreationTime()
        {
            return System.nanoTime();
        }

        public void endDiagnosableControlProxyCreationTime(long start)
        {
        }

        public long startPreRMIInvokeTime()
        {
            return System.nanoTime();
        }

        public void endPreRMIInvokeTime(long start)
        {
        }

        public long startPostRMIInvokeTime()
        {
            return System.nanoTime();
        }

        public void endPostRMIInvokeTime(long start)
        {
        }
    }
}
