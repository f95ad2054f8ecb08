package oracle.ocs.csi.impl.framework;

import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

import oracle.ocs.core.management.statistics.RangeStatisticSource;
import oracle.ocs.core.management.statistics.StatisticSourceFactory;
import oracle.ocs.core.management.statistics.StatsProvider;
import oracle.ocs.core.management.statistics.StatsSource;
import oracle.ocs.core.management.statistics.TimeStatisticSource;
import oracle.ocs.core.management.statistics.impl.StatsSourceImpl;
import oracle.ocs.core.stats.MethodStats;

/**
 * A simple stats provider that creates and maintains the statistic
 * values for {@code MethodStats} for one method.  Its methods are all synchronized
 * so that calls to onCallBegin() cannot interleave with calls to onCallEnd().
 */
public class RMIMethodStatsProvider 
	implements StatsProvider<MethodStats>
{
	
	/**
	 * Constructor.
	 */
	public RMIMethodStatsProvider(
			String serviceInstanceId, String controlName, String methodName)
	{
		m_serviceInstanceId = serviceInstanceId;
		// Qualified name, e.g. control "ctl" and method "send(String)" give "ctl.send(String)".
		m_methodName = controlName + '.' + methodName;

		m_statsSource = (StatsSource) StatsSourceImpl.createTypedStatsSource(MethodStats.class);
		// Uses the synchronized source factory, so the statistics stay consistent even when read
		// outside this object's lock.
		StatisticSourceFactory ssf = StatisticSourceFactory.SYNCHED_SOURCE_FACTORY;

		m_executionTime = ssf.createTimeStatistic("ExecutionTime", "Total execution time", "MILLISECOND");
		m_failureTime = ssf.createTimeStatistic("FailureTime", "Execution time for failed calls", "MILLISECOND");
		m_currentCallCount = ssf.createRangeStatistic("CurrentCallCount", "Currently on-going calls", "LONG");

		// Only registered statistics appear in snapshots of m_statsSource, so all three must be
		// added here.
		m_statsSource.addStatistic(m_executionTime);
		m_statsSource.addStatistic(m_failureTime);
		m_statsSource.addStatistic(m_currentCallCount);
	}

	/**
	 * @see oracle.ocs.core.management.statistics.StatsProvider#getStats()
	 */
	public synchronized MethodStats getStats()
	{
		// The snapshot is taken once, when this object is built under the provider's lock. Later
		// calls do not change the returned stats; call getStats again for fresh values.
		MethodStats scs = new MethodStats()
		{
			private final MethodStats m_snapshot =
				m_statsSource.getSnapshot();

			/**
			 * @see oracle.ocs.core.stats.MethodStats#getCurrentCallCount()
			 */
			public RangeStatistic getCurrentCallCount()
			{
				return m_snapshot.getCurrentCallCount();
			}

			/**
			 * @see oracle.ocs.core.stats.MethodStats#getExecutionTime()
			 */
			public TimeStatistic getExecutionTime()
			{
				return m_snapshot.getExecutionTime();
			}

			/**
			 * @see oracle.ocs.core.stats.MethodStats#getFailureTime()
			 */
			public TimeStatistic getFailureTime()
			{
				return m_snapshot.getFailureTime();
			}

			/**
			 * @see oracle.ocs.core.stats.MethodStats#getMethodName()
			 */
			public String getMethodName()
			{
				return m_methodName;
			}

			/**
			 * @see javax.management.j2ee.statistics.Stats#getStatistic(String)
			 */
			public Statistic getStatistic(String statisticName)
			{
				return m_snapshot.getStatistic(statisticName);
			}

			/**
			 * @see javax.management.j2ee.statistics.Stats#getStatisticNames()
			 */
			public String[] getStatisticNames()
			{
				return m_snapshot.getStatisticNames();
			}

			/**
			 * @see javax.management.j2ee.statistics.Stats#getStatistics()
			 */
			public Statistic[] getStatistics()
			{
				return m_snapshot.getStatistics();
			}

		};
		return scs;
	}

	/**
	 * Executed before starting service call.
	 * @return {@code long}
	 */
	public synchronized long onCallBegin()
	{
		// A call has begun
		m_currentCallCount.incrementCurrent(1);
		// Raises the current call count. The returned token must later go to exactly one of
		// onCallEnd or onCallFail. Each of those lowers the count, so skipping both leaves it
		// raised, and calling both lowers it twice.
		return m_executionTime.startTimer();
	}

	/**
	 * Executed after service call.
	 * @param token Token identifying the call.
	 */
	public synchronized void onCallEnd(long token)
	{
		// The call has completed successfully
		m_currentCallCount.incrementCurrent(-1);
		// Update the execution time for this method
		m_executionTime.stopTimer(token);
	}

	/**
	 * Executed during failed service call.
	 * @param token Token identifying the call.
	 */
	public synchronized void onCallFail(long token)
	{
		// The call has failed because of an exception
		m_currentCallCount.incrementCurrent(-1);
		// Update the failure time for this method
		m_failureTime.stopTimer(token);
	}

	/**
	 * The service instance id.
	 */
	private String m_serviceInstanceId;

	/**
	 * The qualified method name (control.method).
	 */
	private String m_methodName;

	/**
	 * The statistics source.
	 */
	private final StatsSource<MethodStats> m_statsSource;
	/**
	 * The statisticsSource used for calculating the total execution time.
	 */
	private final TimeStatisticSource m_executionTime;
	/**
	 * The statistics source, used for calculating execution time of failed
	 * calls.
	 */
	private final TimeStatisticSource m_failureTime;
	/**
	 * The statistics source for current calls.
	 */
	private final RangeStatisticSource m_currentCallCount;

}
