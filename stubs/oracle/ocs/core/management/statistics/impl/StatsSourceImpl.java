// Stand-in for the server's statistics framework: a stats source typed by a Stats interface.
package oracle.ocs.core.management.statistics.impl;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.j2ee.statistics.Statistic;

import oracle.ocs.core.management.statistics.StatisticSource;
import oracle.ocs.core.management.statistics.StatsSource;

/**
 * A snapshot implements the given Stats interface: getStatistic, getStatisticNames and
 * getStatistics, and each getter getXxx() answers the statistic named Xxx (null if none).
 */
public class StatsSourceImpl<T> implements StatsSource<T>
{
    private final Class<T> m_type;
    private final Map<String, StatisticSource> m_sources = new LinkedHashMap<String, StatisticSource>();

    private StatsSourceImpl(Class<T> type)
    {
        m_type = type;
    }

    public static <T> StatsSourceImpl<T> createTypedStatsSource(Class<T> type)
    {
        return new StatsSourceImpl<T>(type);
    }

    public synchronized void addStatistic(StatisticSource statistic)
    {
        m_sources.put(statistic.getName(), statistic);
    }

    public synchronized T getSnapshot()
    {
        final Map<String, Statistic> values = new LinkedHashMap<String, Statistic>();
        for (StatisticSource source : m_sources.values())
        {
            values.put(source.getName(), source.getStatistic());
        }
        Object snapshot = Proxy.newProxyInstance(m_type.getClassLoader(), new Class<?>[] { m_type }, (proxy, m, args) -> {
            String name = m.getName();
            switch (name)
            {
                case "getStatistic":
                    return values.get((String) args[0]);
                case "getStatisticNames":
                    return values.keySet().toArray(new String[0]);
                case "getStatistics":
                    return values.values().toArray(new Statistic[0]);
                case "toString":
                    return values.toString();
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return name.startsWith("get") ? values.get(name.substring(3)) : null;
            }
        });
        return m_type.cast(snapshot);
    }
}
