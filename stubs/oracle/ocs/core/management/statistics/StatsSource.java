// Stand-in for the server's statistics framework: a set of statistics read together as one typed Stats.
package oracle.ocs.core.management.statistics;

public interface StatsSource<T>
{
    void addStatistic(StatisticSource statistic);

    /**
     * The current values of all added statistics.
     */
    T getSnapshot();
}
