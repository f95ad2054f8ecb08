// Stand-in for the server's statistics framework: something that reports a Stats.
package oracle.ocs.core.management.statistics;

public interface StatsProvider<T>
{
    T getStats();
}
