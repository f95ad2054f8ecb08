package oracle.ocs.csi.impl.framework;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.ocs.core.stats.MethodStats;
import oracle.ocs.management.SystemObjectIdentifier;

/**
 * Process-wide registry of per-method call statistics. Client and server sides are kept apart, and
 * each is keyed by service instance id string, then control, then method signature. Providers are
 * created on first use and are never removed.
 */
public class RMIMethodStatsManager
{
	/**
	 * Get the service instance.
	 * @return the {@code RMIMethodStatsManager} instance.
	 */
	public static RMIMethodStatsManager getInstance()
	{
		return s_instance;
	}
	
	/**
	 * Constructor. 
	 */
	private RMIMethodStatsManager()
	{
		
	}
	
	/**
	 * The method for client side logging. 
	 */
	public long onCallBegin(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m)
	{
		// Defaults to the client side; the matching onCallEnd or onCallFail must use the same
		// side.
		return onCallBegin(serviceInstanceId, control, m, true); 
	}
	
	/**
	 * onCallBegin.
	 * @param serviceInstanceId
	 * @param control
	 * @param m
	 * @param isClientSide
	 * @return the token identifying the call.
	 */
	public long onCallBegin(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m, boolean isClientSide)
	{
		// The id, control, method and side together pick the provider, so the later end or fail
		// call must pass the same four values or the token goes to a different provider.
		String method = getMethodName(m);
		RMIMethodStatsProvider provider = 
			getMethodStatsProvider(serviceInstanceId.toString(), control, method, isClientSide);
		
		long token = provider.onCallBegin();
		return token;
	}
	
	/**
	 * The method for client side logging. 
	 * @param serviceInstanceId
	 * @param control
	 * @param m
	 * @param token
	 */
	public void onCallEnd(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m,
			long token)
	{
		onCallEnd(serviceInstanceId, control, m, token, true);
	}
	
	/**
	 * onCallEnd
	 * @param serviceInstanceId
	 * @param control
	 * @param m
	 * @param token
	 * @param isClientSide
	 */
	public void onCallEnd(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m,
			long token,            
			boolean isClientSide)
	{
        String method = getMethodName(m);
        RMIMethodStatsProvider provider = 
            getMethodStatsProvider(serviceInstanceId.toString(), control, method, isClientSide);
        
        provider.onCallEnd(token);
        
	}
	
	/**
	 * The method for client side logging. 
	 * @param serviceInstanceId
	 * @param control
	 * @param m
	 * @param token
	 */
	public void onCallFail(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m,
			long token)
	{
		onCallFail(serviceInstanceId, control, m, token, true);
	}
	
	/**
	 * onCallFail
	 * @param serviceInstanceId
	 * @param control
	 * @param m
	 * @param token
	 * @param isClientSide
	 */
	public void onCallFail(
			SystemObjectIdentifier serviceInstanceId,
			String control, 
			Method m,
			long token,
			boolean isClientSide)
	{
        String method = getMethodName(m);
        RMIMethodStatsProvider provider = 
            getMethodStatsProvider(serviceInstanceId.toString(), control, method, isClientSide);
        
        provider.onCallFail(token);
	}
	
	/**
	 * Make a string that represents a Java method signature.
	 * @param m The Java {@code Method} instance.
	 * @return The method signature string.
	 */
	private String getMethodName(Method m)
	{
		// Construct the method name to then look up the call tag method stats provider
		Class[] paramTypes = m.getParameterTypes();
		// Builds a key such as "send(String,int)" for send(String, int), or "ping()" when there
		// are no parameters. Simple names are used, so parameter types with the same simple name
		// in different packages give the same key.
		StringBuffer name = new StringBuffer(m.getName());
		name.append('(');
		int size = paramTypes.length;
		for (int i = 0; i < size; i++)
		{
			name.append(paramTypes[i].getSimpleName());
			if (i < size - 1)
			{
				name.append(',');
			}
		}
		name.append(')');
		return name.toString();
	}
	
	/**
	 * Client-side providers; kept separate from server-side ones so the same method's stats from
	 * both sides never mix.
	 */
	private ConcurrentMap<String, ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>>> m_client_map = 
		new ConcurrentHashMap<String, ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>>>();
	
	private ConcurrentMap<String, ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>>> m_server_map = 
		new ConcurrentHashMap<String, ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>>>();
	
	/**
	 * Get the RMIMethodStatsProvider for the given Service Instance Id., 
	 * control and method.
	 */
	private RMIMethodStatsProvider getMethodStatsProvider(
			String svcInstId, String control, String method, boolean isClientSide)
	{
		ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>> svcInstMap = null;
		
		svcInstMap = (isClientSide) ? m_client_map.get(svcInstId) : m_server_map.get(svcInstId);
		// Two threads may both miss and create a map. putIfAbsent lets only one be stored, and the
		// loser adopts the stored one, so every caller for a key shares a single map.
		if (svcInstMap == null) 
		{
			svcInstMap = new ConcurrentHashMap<String, ConcurrentMap<String, RMIMethodStatsProvider>>();
			ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>> previous = 
				(isClientSide) ? m_client_map.putIfAbsent(svcInstId, svcInstMap) : m_server_map.putIfAbsent(svcInstId, svcInstMap);
			if (previous != null) 
			{
				svcInstMap = previous;
			}
		}
		
		ConcurrentMap<String, RMIMethodStatsProvider> controlMap = svcInstMap.get(control);
		if (controlMap == null) 
		{
			// Same race handling as above, one level down.
			controlMap = new ConcurrentHashMap<String, RMIMethodStatsProvider>();
			ConcurrentMap<String, RMIMethodStatsProvider> previous = 
				svcInstMap.putIfAbsent(control, controlMap);
			if (previous != null) 
			{
				controlMap = previous;
			}
		}
		
		RMIMethodStatsProvider provider = controlMap.get(method);
		if (provider == null) 
		{
			// A provider built by a thread that loses the putIfAbsent race is dropped without ever
			// being used.
			provider = new RMIMethodStatsProvider(svcInstId, control, method);
			RMIMethodStatsProvider previous = 
				controlMap.putIfAbsent(method, provider);
			if (previous != null) 
			{
				provider = previous;
			}
		}
		
		return provider;
		
	}
	
	/**
	 * Returns one snapshot per known method of the instance and side, in map iteration order.
	 * Gives an empty array when nothing has been recorded. Providers added during the walk may or
	 * may not be included.
	 */
	public MethodStats[] getAll4ServiceInstance(SystemObjectIdentifier svcInstId, boolean isClientSide)
	{
		ConcurrentMap<String, ConcurrentMap<String, RMIMethodStatsProvider>> svcInstMap = 
			(isClientSide) ? m_client_map.get(svcInstId.toString()) : m_server_map.get(svcInstId.toString());
		
		ArrayList<MethodStats> result = new ArrayList<MethodStats>();
		if (svcInstMap != null)
		{
			Collection<ConcurrentMap<String, RMIMethodStatsProvider>> allControls = svcInstMap.values();
			for (ConcurrentMap<String, RMIMethodStatsProvider> oneControl : allControls)
			{
				
				Collection<RMIMethodStatsProvider> allMethods = oneControl.values();
				for (RMIMethodStatsProvider oneMethod : allMethods)
				{
					
					result.add(oneMethod.getStats());
				}
			}
		}
		
		return result.toArray(new MethodStats[0]);
	}
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static RMIMethodStatsManager s_instance = new RMIMethodStatsManager();
	
}
