// Stand-in for the server's statistics framework: a current value with its high and low water marks.
package oracle.ocs.core.management.statistics;

import javax.management.j2ee.statistics.RangeStatistic;

public class RangeStatisticSource extends StatisticSource
{
    private long m_current;
    private long m_high;
    private long m_low;

    RangeStatisticSource(String name, String description, String unit)
    {
        super(name, description, unit);
    }

    public synchronized void incrementCurrent(long delta)
    {
        m_lastSampleTime = System.currentTimeMillis();
        m_current += delta;
        m_high = Math.max(m_high, m_current);
        m_low = Math.min(m_low, m_current);
    }

    public synchronized RangeStatistic getStatistic()
    {
        final long current = m_current;
        final long high = m_high;
        final long low = m_low;
        class Range extends Snapshot implements RangeStatistic
        {
            public long getCurrent()
            {
                return current;
            }

            public long getHighWaterMark()
            {
                return high;
            }

            public long getLowWaterMark()
            {
                return low;
            }
        }
        return new Range();
    }
}
