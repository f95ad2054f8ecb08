// Stand-in for the server's statistics framework: counts timed operations (count, min, max, total in ms).
package oracle.ocs.core.management.statistics;

import javax.management.j2ee.statistics.TimeStatistic;

public class TimeStatisticSource extends StatisticSource
{
    private long m_count;
    private long m_min;
    private long m_max;
    private long m_total;

    TimeStatisticSource(String name, String description, String unit)
    {
        super(name, description, unit);
    }

    /**
     * The token to hand to stopTimer: the start time.
     */
    public long startTimer()
    {
        return System.currentTimeMillis();
    }

    public synchronized void stopTimer(long token)
    {
        m_lastSampleTime = System.currentTimeMillis();
        long time = m_lastSampleTime - token;
        m_min = m_count == 0 ? time : Math.min(m_min, time);
        m_max = m_count == 0 ? time : Math.max(m_max, time);
        m_total += time;
        m_count++;
    }

    public synchronized TimeStatistic getStatistic()
    {
        final long count = m_count;
        final long min = m_min;
        final long max = m_max;
        final long total = m_total;
        class Time extends Snapshot implements TimeStatistic
        {
            public long getCount()
            {
                return count;
            }

            public long getMaxTime()
            {
                return max;
            }

            public long getMinTime()
            {
                return min;
            }

            public long getTotalTime()
            {
                return total;
            }
        }
        return new Time();
    }
}
