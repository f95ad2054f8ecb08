// Stand-in for the server's virus-scan engine, loaded by name: an in-process scanner that finds the standard anti-virus test string.
package oracle.ocs.virusscanner.util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import oracle.ocs.core.management.statistics.StatsProvider;
import oracle.ocs.core.store.DataSource;
import oracle.ocs.csi.impl.virusscanner.IVirusScanner;
import oracle.ocs.csi.impl.virusscanner.IVirusScannerFactory;
import oracle.ocs.cspi.OcsVirusScanOutput;
import oracle.ocs.cspi.ScannableElement;
import oracle.ocs.cspi.controls.OcsVirusScannerException;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.model.VirusScanConfigurable;
import oracle.ocs.management.model.VirusScannerStats;

public class VirusScannerFactoryImpl implements IVirusScannerFactory
{
    /** The standard anti-virus test string; content holding it is reported as infected. */
    public static final String TEST_SIGNATURE =
        "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    public static final String TEST_VIRUS_NAME = "EICAR-Test-File";
    private static final int DEFINITION_NUMBER = 1;
    private static final String DEFINITION_NAME = "test-signature";
    private static final String HOST = "localhost";
    private static final int PORT = 1344;

    private static final VirusScannerFactoryImpl s_instance = new VirusScannerFactoryImpl();

    /** Definition ids handed out per (number, name), in order of first use. */
    private final Map<String, Integer> m_definitionIds = new HashMap<String, Integer>();
    private final Map<SystemObjectIdentifier, Counter> m_statsProviders = new HashMap<SystemObjectIdentifier, Counter>();
    private final Counter m_serviceStats = new Counter();
    private final IVirusScanner m_scanner = new Scanner();
    private boolean m_configured;
    private boolean m_scanOk = true;
    private boolean m_repairOk = true;

    public static VirusScannerFactoryImpl getInstance()
    {
        return s_instance;
    }

    private VirusScannerFactoryImpl()
    {
        getDefinitionId(DEFINITION_NUMBER, DEFINITION_NAME);
    }

    public synchronized void initialize(ActiveConfiguration activeCfg, DataSource dataSource, Timer internalTimer)
    {
        m_configured = true;
    }

    public synchronized IVirusScanner getVirusScanner() throws OcsVirusScannerException
    {
        if (!m_configured)
        {
            throw new OcsVirusScannerException("The virus scanner is not initialized");
        }
        return m_scanner;
    }

    public synchronized int getDefinitionId(Integer definitionNumber, String definitionName)
    {
        String key = definitionNumber + ":" + definitionName;
        Integer id = m_definitionIds.get(key);
        if (id == null)
        {
            id = m_definitionIds.size() + 1;
            m_definitionIds.put(key, id);
        }
        return id;
    }

    public int getLatestDefinitionId()
    {
        return getDefinitionId(DEFINITION_NUMBER, DEFINITION_NAME);
    }

    public boolean isDefinitionIdLatest(int definitionId)
    {
        return definitionId == getLatestDefinitionId();
    }

    public synchronized boolean isScanOperational()
    {
        return m_configured && m_scanOk;
    }

    public synchronized boolean isRepairOperational()
    {
        return m_configured && m_repairOk;
    }

    public synchronized boolean isScanConfigured()
    {
        return m_configured;
    }

    public synchronized boolean isRepairConfigured()
    {
        return m_configured;
    }

    public synchronized VirusScanConfigurable.VirusScanPolicy getScanPolicy()
    {
        return m_configured ? VirusScanConfigurable.VirusScanPolicy.SCAN_AND_REPAIR
                            : VirusScanConfigurable.VirusScanPolicy.DISABLED;
    }

    /**
     * The engine runs in this process, so only its own host and port reach it.
     */
    public synchronized boolean isConnectivityToScanEngineOk(String hostName, Integer port)
    {
        return m_configured && HOST.equalsIgnoreCase(hostName) && port != null && port.intValue() == PORT;
    }

    public synchronized StatsProvider<VirusScannerStats> getVirusScannerStatsProvider(SystemObjectIdentifier ident)
    {
        Counter c = m_statsProviders.get(ident);
        if (c == null)
        {
            c = new Counter();
            m_statsProviders.put(ident, c);
        }
        return c;
    }

    public synchronized void removeVirusScannerStatsProvider(SystemObjectIdentifier ident)
    {
        m_statsProviders.remove(ident);
    }

    public StatsProvider<VirusScannerStats> getServiceInstanceStatsProvider()
    {
        return m_serviceStats;
    }

    private synchronized void count(boolean infected)
    {
        m_serviceStats.add(infected);
        for (Counter c : m_statsProviders.values())
        {
            c.add(infected);
        }
    }

    private class Scanner implements IVirusScanner
    {
        public OcsVirusScanOutput scan(ScannableElement scannable) throws OcsVirusScannerException
        {
            return scanAndRepair(scannable, false);
        }

        public OcsVirusScanOutput scanAndRepair(ScannableElement scannable) throws OcsVirusScannerException
        {
            return scanAndRepair(scannable, true);
        }

        public OcsVirusScanOutput scanAndRepair(ScannableElement scannable, boolean repair)
            throws OcsVirusScannerException
        {
            synchronized (VirusScannerFactoryImpl.this)
            {
                boolean ok = scannable != null && scannable.getContent() != null;
                m_scanOk = ok;
                if (repair)
                {
                    m_repairOk = ok;
                }
                if (!ok)
                {
                    throw new OcsVirusScannerException("Nothing to scan");
                }
            }
            String text = new String(scannable.getContent(), StandardCharsets.ISO_8859_1);
            boolean infected = text.contains(TEST_SIGNATURE);
            boolean repaired = false;
            if (infected && repair)
            {
                scannable.setContent(text.replace(TEST_SIGNATURE, "").getBytes(StandardCharsets.ISO_8859_1));
                repaired = true;
            }
            count(infected);
            return new OcsVirusScanOutput(infected, infected ? TEST_VIRUS_NAME : null, repaired);
        }

        public String getVirusDefIdImplStr()
        {
            return DEFINITION_NUMBER + ":" + DEFINITION_NAME;
        }

        public String getHostname()
        {
            return HOST;
        }

        public int getPort()
        {
            return PORT;
        }
    }

    private static class Counter implements StatsProvider<VirusScannerStats>
    {
        private long m_scans;
        private long m_viruses;

        synchronized void add(boolean infected)
        {
            m_scans++;
            if (infected)
            {
                m_viruses++;
            }
        }

        public synchronized VirusScannerStats getStats()
        {
            final long scans = m_scans;
            final long viruses = m_viruses;
            return new VirusScannerStats()
            {
                public long getScanCount()
                {
                    return scans;
                }

                public long getVirusFoundCount()
                {
                    return viruses;
                }
            };
        }
    }
}
