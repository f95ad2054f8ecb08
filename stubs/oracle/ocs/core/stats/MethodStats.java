// Stand-in for the server's statistics API: call statistics of one remote method.
package oracle.ocs.core.stats;

import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

public interface MethodStats extends Stats
{
    RangeStatistic getCurrentCallCount();

    TimeStatistic getExecutionTime();

    TimeStatistic getFailureTime();

    String getMethodName();
}
