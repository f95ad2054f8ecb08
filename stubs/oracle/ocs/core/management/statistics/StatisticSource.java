// Stand-in for the server's statistics framework: a live statistic that gives snapshots.
package oracle.ocs.core.management.statistics;

import javax.management.j2ee.statistics.Statistic;

public abstract class StatisticSource
{
    private final String m_name;
    private final String m_description;
    private final String m_unit;
    private final long m_startTime = System.currentTimeMillis();
    protected long m_lastSampleTime = m_startTime;

    protected StatisticSource(String name, String description, String unit)
    {
        m_name = name;
        m_description = description;
        m_unit = unit;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The current values, as a JSR-77 statistic that no longer changes.
     */
    public abstract Statistic getStatistic();

    protected abstract class Snapshot implements Statistic
    {
        private final long m_sampleTime = m_lastSampleTime;

        public String getName()
        {
            return m_name;
        }

        public String getUnit()
        {
            return m_unit;
        }

        public String getDescription()
        {
            return m_description;
        }

        public long getStartTime()
        {
            return m_startTime;
        }

        public long getLastSampleTime()
        {
            return m_sampleTime;
        }
    }
}
