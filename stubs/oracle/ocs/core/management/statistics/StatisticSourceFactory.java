// Stand-in for the server's statistics framework: creates statistic sources whose updates are synchronized.
package oracle.ocs.core.management.statistics;

public final class StatisticSourceFactory
{
    public static final StatisticSourceFactory SYNCHED_SOURCE_FACTORY = new StatisticSourceFactory();

    private StatisticSourceFactory()
    {
    }

    public TimeStatisticSource createTimeStatistic(String name, String description, String unit)
    {
        return new TimeStatisticSource(name, description, unit);
    }

    public RangeStatisticSource createRangeStatistic(String name, String description, String unit)
    {
        return new RangeStatisticSource(name, description, unit);
    }
}
