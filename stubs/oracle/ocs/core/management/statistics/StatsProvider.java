// Stand-in for the server's statistics framework: a source of one statistics snapshot.
package oracle.ocs.core.management.statistics;

public interface StatsProvider<T>
{
    T getStats();
}
