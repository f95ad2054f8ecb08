/*
 * Keeps one process-wide cache of JNDI initial contexts for CSI controls, keyed by control name
 * and then by provider URL, built from the service instances in the active configuration and kept
 * current by configuration and availability listeners. Each service instance in a managed oc4j
 * whose service class carries CsiControls gets one UrlEntry per control; that entry is filed in
 * m_map and, when this process itself runs in a managed oc4j, also in one of three locality maps.
 * Lookups filter entries by the latest availability, API version and locality held in m_statusMap.
 * They then either pick one entry at random or walk the locality maps nearest first, creating and
 * caching a BeehiveInitialContext on demand. The entry maps and statuses are guarded by the
 * instance monitor, while feature flags and timeouts use atomics and retry rules use their own
 * lock. init must run before any lookup, since it fills the fields that URL building and locality
 * sorting read.
 */
package oracle.ocs.csi.impl.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.ocs.core.util.ApiVersion;
import oracle.ocs.core.util.SecureString;
import oracle.ocs.management.ManagementRuntimeException;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.configuration.ConfigurationListenerException;
import oracle.ocs.management.configuration.ConfigurationSnapshot;
import oracle.ocs.management.configuration.Evaluator;
import oracle.ocs.management.configuration.ObjectCreation;
import oracle.ocs.management.configuration.ObjectCreationListener;
import oracle.ocs.management.configuration.ObjectDeletion;
import oracle.ocs.management.configuration.ObjectDeletionListener;
import oracle.ocs.management.configuration.ObjectNotFoundException;
import oracle.ocs.management.configuration.UpdateAcknowledgement;
import oracle.ocs.management.configuration.ValueUpdate;
import oracle.ocs.management.configuration.ValueUpdateListener;
import oracle.ocs.management.model.CsiControls;
import oracle.ocs.management.model.ManagedOc4j;
import oracle.ocs.management.model.Oc4j;
import oracle.ocs.management.model.ServiceInstance;
import oracle.ocs.management.model.Site;
import oracle.ocs.management.util.Availability;
import oracle.ocs.service.util.BeeEnv;
import oracle.ocs.service.util.ServiceLocatorHelper;

public class AdvancedInitialContextCache
{
  private static final String      CLASS_NAME                     = AdvancedInitialContextCache.class.getName();
  private static final Logger      s_logger                       = Logger.getLogger(CLASS_NAME);
  /** Delay before starting a new retry when some instance is initializing. */
  private static final int         TIME_TO_WAIT_INITIALIZATION    = 500;                          // ms
  /**
   * All entries: control name to provider URL to entry. Every UrlEntry created is filed here, so
   * walking this map alone reaches each cached context.
   */
  private Map<String, Map<String, UrlEntry>> m_map                = new HashMap<String, Map<String, UrlEntry>>();
  /**
   * Entries for instances in the very oc4j this cache runs in; filled only when this process is a
   * managed oc4j.
   */
  private Map<String, Map<String, UrlEntry>> m_localOc4jMap       = new HashMap<String, Map<String, UrlEntry>>();
  /**
   * Entries for other oc4j processes on the same host and opmn request port as this one.
   */
  private Map<String, Map<String, UrlEntry>> m_localIasMap        = new HashMap<String, Map<String, UrlEntry>>();
  /**
   * Entries for every other instance; these UrlEntry objects are the same ones held in m_map, not
   * copies.
   */
  private Map<String, Map<String, UrlEntry>> m_remoteMap          = new HashMap<String, Map<String, UrlEntry>>();
  /**
   * Control class names read from the local-controls properties; under best-effort affinity these
   * never fall through to m_remoteMap. Static and only ever added to, so names build up across
   * init calls.
   */
  private static final Set<String>       m_localControlSet        = new HashSet<String>();
  /**
   * Service instance id to the control-name-to-URL pairs it added, used to find its entries again
   * for deletion or invalidation.
   */
  private Map<SystemObjectIdentifier, Map<String, String>> m_idMap = new HashMap<SystemObjectIdentifier, Map<String, String>>();
  /**
   * Latest availability, version and locality per registered service instance; lookups read it for
   * each candidate entry.
   */
  private Map<SystemObjectIdentifier, AdvancedAvailabilityInfo> m_statusMap = new HashMap<SystemObjectIdentifier, AdvancedAvailabilityInfo>();
  /**
   * Picks among candidate entries in chooseCtxRandomly, which only runs under the instance lock.
   */
  private Random                   m_random                       = new Random();

  private OnsSourceAvailablityRegister m_availRegister;
  private OnsSourceAvailablityListener m_statusListener;
  /**
   * Primary host name and opmn request port of this oc4j, compared with each instance's to
   * classify it as LOCAL; set only for a managed oc4j.
   */
  private String m_hostName;
  private int    m_requestPort;
  private boolean m_isManagedOc4j = false;
  /**
   * Id of the oc4j this cache runs in, parsed from init's argument; an instance whose oc4j has
   * this id is COLLOCATED.
   */
  private SystemObjectIdentifier m_oc4jCompId;
  
  /**
   * Stays null unless this process is a managed oc4j; getUrlPrefix treats null as off.
   */
  private AtomicBoolean                m_isOrmisEnabled;

  // Used to read the current service instances when the cache is rebuilt
  private ActiveConfiguration          m_activeConfig;
  
  // Feature flag for best-effort affinity.
  private AtomicBoolean                m_useBestEffortAffinity;

  // Feature flag for version based lookup.
  private AtomicBoolean                m_useVersionBasedLookup;

  /**
   * Parsed from the site's debug property strings; read by matchRetryRules and replaced by
   * RMIRetryRulesPropertyHandler, both under m_retryRulesLock.
   */
  private final Collection<RMIRetryRule> m_retryRules         = 
    new LinkedList<RMIRetryRule>();
  private final Lock                   m_retryRulesLock   = new ReentrantLock();

  /**
   * Current RMI client timeout of this oc4j; UrlEntry.getEnv copies it into remote environments
   * each time one is read. Null if the oc4j lookup in init failed.
   */
  private AtomicInteger                m_rmiClientTimeout;
  private static final String          RMI_CLIENT_RECOVERY_RETRY_COUNT = "rmi.min.recovery.retry.count";

  /**
   * Kept equal to the oc4j's RMI lookup timeout by RmiLookupTimeoutHandler.
   */
  AtomicInteger                        m_rmiLookupTimeout;
  /**
   * Eager singleton; the private constructor leaves every field to be filled by init.
   */
  private static AdvancedInitialContextCache s_instance = new AdvancedInitialContextCache();
  
  /**
   * These three controls are shared by many services, so addServiceInstance appends the service's
   * id to make one key per service.
   */
  public static final String EVENT_LISTENER_CLASS = "oracle.ocs.cspi.event.EventListener";
  public static final String INPUT_STREAM_CLASS = "oracle.ocs.common.framework.stream.rmi.RemotableInputStream";
  public static final String OUTPUT_STREAM_CLASS = "oracle.ocs.common.framework.stream.rmi.RemotableOutputStream";
  
  public static AdvancedInitialContextCache getInstance()
  {
    return s_instance;
  }

  private AdvancedInitialContextCache()
  {
  }
  
  /**
   * Wires up configuration listeners and loads the existing instances. Order matters: the oc4j
   * block must set m_isManagedOc4j, m_hostName, m_requestPort and m_isOrmisEnabled before
   * addServiceInstance runs, because they decide each entry's URL prefix and locality map.
   */
  public void init(ActiveConfiguration ac, OnsSourceAvailablityRegister register, String oc4jCompId)
  {
    m_activeConfig = ac;
    Site site = ac.getCurrentSnapshot().getSite();
    m_useBestEffortAffinity = new AtomicBoolean(site.getDebugProperties().isBestEffortAffinityEnabled());
    BestEffortAffinityPropertyHandler handler = new BestEffortAffinityPropertyHandler();
    try
    {
      // The handler is both the evaluator of the watched flag and the listener for its changes.
      ac.addListener(handler, handler, site.getDebugProperties());
    }
    catch (ObjectNotFoundException e)
    {
      // The debug properties were just read from the same site, so a lookup failure here is
      // treated as a broken configuration.
      throw new IllegalStateException("Configuration error, should have found the Site object", e);
    }

    m_useVersionBasedLookup = new AtomicBoolean(site.getDebugProperties().isVersionBasedLookupEnabled());
    VersionBasedLookupPropertyHandler vHandler = new VersionBasedLookupPropertyHandler();
    try
    {
      ac.addListener(vHandler, vHandler, site.getDebugProperties());
    }
    catch (ObjectNotFoundException e)
    {
      throw new IllegalStateException("Configuration error, should have found the Site object", e);
    }

    // Rules are parsed before their update handler is registered; a malformed rule string throws
    // out of init.
    for (String rule : site.getDebugProperties().getRMIRetryRules())
    {
      m_retryRules.add(new RMIRetryRule(rule));
    }
    RMIRetryRulesPropertyHandler rHandler = new RMIRetryRulesPropertyHandler();
    try
    {
      ac.addListener(rHandler, rHandler, site.getDebugProperties());
    }
    catch (ObjectNotFoundException e)
    {
      throw new IllegalStateException("Configuration error, should have found the Site object", e);
    }

    m_availRegister = register;
    m_statusListener = new ServiceInstanceAvailabilityListener();
    
    ConfigurationSnapshot cs = ac.getCurrentSnapshot();
    
    try
    {
      // If the id does not parse or the oc4j is not found, the error is only logged: timeouts may
      // stay null, m_isManagedOc4j stays false, and every instance is then filed as REMOTE in
      // m_map alone.
      m_oc4jCompId = SystemObjectIdentifier.fromString(oc4jCompId);
      Oc4j oc4j = (Oc4j)cs.getSystemObject(Oc4j.class, m_oc4jCompId);
      
      m_rmiClientTimeout = new AtomicInteger(oc4j.getRmiClientTimeout());
      RmiClientTimeoutHandler cHandler = new RmiClientTimeoutHandler();
      ac.addListener(cHandler, cHandler, oc4j);
      
      m_rmiLookupTimeout = new AtomicInteger(oc4j.getRmiLookupTimeout());
      RmiLookupTimeoutHandler tHandler = new RmiLookupTimeoutHandler();
      ac.addListener(tHandler, tHandler, oc4j);
      
      // Only a managed oc4j gets locality layers; its host, port and ormis flag are what
      // addServiceInstance compares against.
      if (oc4j instanceof ManagedOc4j)
      {
        ManagedOc4j moc4j = (ManagedOc4j)oc4j;
        m_isManagedOc4j = true;
        m_isOrmisEnabled = new AtomicBoolean(moc4j.getManagedOc4jCluster().isOrmisEnabled());
        m_hostName = moc4j.getBeehiveInstance().getServer().getPrimaryHostName();
        assert(m_hostName != null);
        m_requestPort = moc4j.getBeehiveInstance().getOpmn().getRequestPort();
        OrmisListener listener = new OrmisListener();
        // A change to the cluster's ormis flag goes through OrmisListener, which rebuilds every
        // URL.
        ac.addListener(listener, listener, moc4j);
      }
    }
    catch (ObjectNotFoundException e)
    {
      s_logger.log(Level.SEVERE, "Cannot find the oc4j", e);
    }
    catch (ManagementRuntimeException e)
    {
      s_logger.log(Level.SEVERE, "", e);
    }
    catch (IllegalArgumentException e)
    {
      s_logger.log(Level.SEVERE, "", e);
    }
    
    // Existing instances are added with status registration; the listeners added after the loop
    // handle later creations and deletions.
    Collection<ServiceInstance> svcInsts = 
        cs.getSystemObjectsByType(ServiceInstance.class);
    for (ServiceInstance si : svcInsts)
    {
      addServiceInstance(si, false);
    }
    
    ac.addListener(new ServiceInstanceCreationHandler(), ServiceInstance.class);
    ac.addListener(new ServiceInstanceDeletionHandler(), ServiceInstance.class);
    
    // Runs last, so until it finishes no control counts as local-only and any control may fall
    // through to the remote layer.
    loadLocalControls();
  }
  
  /**
   * Reads the local-controls properties through the thread context class loader and adds each
   * property value, a control class name, to m_localControlSet; the keys are ignored. An
   * IOException is only logged, leaving the set as it was.
   */
  private void loadLocalControls()
  {
    try
    {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      Properties props = new Properties();
      InputStream in = classLoader.getResourceAsStream("oracle/ocs/cspi/local-controls.properties");
      try
      {
        props.load(in);
      }
      finally
      {
        in.close();
      }
      Enumeration<?> names = props.propertyNames();
      while (names.hasMoreElements())
      {
        String className = props.getProperty((String)names.nextElement());
        m_localControlSet.add(className);
      }
    }
    catch (IOException e)
    {
      s_logger.log(Level.SEVERE, "Cannot read local-control property files", e);
    }
  }
  
  /**
   * Public form used for status changes; drops every cached context so the next lookup creates a
   * fresh one.
   */
  public synchronized void invalidateAll()
  {
    invalidateAll(BeehiveInitialContext.ReasonOfInvalidation.STATUS_CHANGE);
  }
  
  /**
   * Walks only m_map, which holds every UrlEntry object, so entries in the locality maps are
   * cleared too. The context is detached from its entry before being invalidated, so the entry
   * builds a new one the next time it is selected.
   */
  private synchronized void invalidateAll(BeehiveInitialContext.ReasonOfInvalidation reason)
  {
    // Invalidate all InitialContexts
    Collection<Map<String, UrlEntry>> controlEntrySet = m_map.values();
    for (Map<String, UrlEntry> controlEntry : controlEntrySet)
    {
      Collection<UrlEntry> urlEntrySet = controlEntry.values();
      for (UrlEntry urlEntry : urlEntrySet)
      {
        BeehiveInitialContext ctx = urlEntry.getBeehiveInitialContext();
        if (ctx != null)
        {
          urlEntry.setBeehiveInitialContext(null);
          ctx.invalidate(reason);
        }
      }
    }
  }

  /**
   * Runs after the URL prefix flips, so every entry is rebuilt with the new prefix in its URL and
   * environment. Status registration is skipped because m_statusMap is kept and instance ids do
   * not change; the discarded entries take their cached contexts with them, without a call to
   * invalidate.
   */
  private synchronized void rebuildCache()
  {
    m_map.clear();
    m_localOc4jMap.clear();
    m_localIasMap.clear();
    m_remoteMap.clear();
    m_idMap.clear();
    
    Collection<ServiceInstance> svcInsts = 
        m_activeConfig.getCurrentSnapshot().getSystemObjectsByType(ServiceInstance.class);
    for (ServiceInstance si : svcInsts)
    {
      addServiceInstance(si, true);
    }
  }

  /**
   * Only instances whose service class carries CsiControls and that run in a managed oc4j produce
   * entries; others are skipped without a log. Reading the configuration happens before taking the
   * lock; only the map and status updates run under it.
   */
  private void addServiceInstance(ServiceInstance svcInst, boolean isRebuildingCache)
  {
    Class svcInterfaceCls = svcInst.getService().getSystemClass();
    CsiControls ctlsAnnotation = (CsiControls)svcInterfaceCls.getAnnotation(CsiControls.class);
    if (ctlsAnnotation != null)
    {
      String serviceName = svcInst.getJ2eeApplicationName();
      Oc4j oc4j = svcInst.getOc4j();
      if (oc4j instanceof ManagedOc4j)
      {
        ManagedOc4j moc4j = (ManagedOc4j)oc4j;
        String oc4jInstanceName = oc4j.getOc4jName();
        String hostname = moc4j.getBeehiveInstance().getServer().getPrimaryHostName();
        String beehiveInstanceName = moc4j.getBeehiveInstance().getBeehiveInstanceName();
        int opmnRequestPort = moc4j.getBeehiveInstance().getOpmn().getRequestPort();
        // The URL is the prefix from getUrlPrefix, then host, a colon, opmn request port, a colon,
        // oc4j name, a slash and the application name.
        String url = getUrlPrefix() + hostname + ":" + opmnRequestPort + ":" + oc4jInstanceName + "/" + serviceName;
        String oc4jAdminName = oc4j.getAdminUsername();
        SecureString pwd = oc4j.getAdminPassword();
        // The admin password is copied out as a plain String because the JNDI environment holds
        // string values.
        String oc4jPasswd = new String((char[])pwd.secureCopy());
        Map<String, String> idEntry = new HashMap<String, String>();

        String[] controls = ctlsAnnotation.controls();

        synchronized(this)
        {
          // Registration happens only on first add; a rebuild reuses the statuses already in
          // m_statusMap.
          if (!isRebuildingCache)
          {
            AdvancedAvailabilityInfo aStatus =
                m_availRegister.registerSourceStatus(svcInst.getSystemObjectIdentifier(), m_statusListener);
            assert (aStatus != null);
            assert (aStatus.getAdvancedAvailability() != null);
            assert (aStatus.getVersion() != null);
            assert (aStatus.getLocality() != null);
            m_statusMap.put(svcInst.getSystemObjectIdentifier(), aStatus);
          }

          for (String csiControl : controls)
          {
            // For the three shared classes the key becomes the class name followed by the
            // service's id, for example EVENT_LISTENER_CLASS plus that id string, so instances of
            // different services never share one key.
            String control = csiControl;
            if (csiControl.equals(EVENT_LISTENER_CLASS))
            {
              control = EVENT_LISTENER_CLASS + svcInst.getService().getSystemObjectIdentifier();
            }
            if (csiControl.equals(INPUT_STREAM_CLASS))
            {
              control = INPUT_STREAM_CLASS + svcInst.getService().getSystemObjectIdentifier();
            }
            if (csiControl.equals(OUTPUT_STREAM_CLASS))
            {
              control = OUTPUT_STREAM_CLASS + svcInst.getService().getSystemObjectIdentifier();
            }

            // Recorded so that deletion and availability changes can find this entry again by
            // control and URL.
            idEntry.put(control, url);
            UrlEntry urlEntry = null;
            // Locality: COLLOCATED if the instance's oc4j is this one, LOCAL if it has the same
            // host and opmn port, otherwise REMOTE; the entry then goes into the matching layer
            // map.
            if (m_isManagedOc4j)
            {
              if (moc4j.getSystemObjectIdentifier().equals(m_oc4jCompId))
              {
                urlEntry = new UrlEntry(url, oc4jAdminName, oc4jPasswd, svcInst.getSystemObjectIdentifier(), svcInst.getSystemClass().getSimpleName(),
                    beehiveInstanceName, oc4jInstanceName, serviceName,
                    ServiceInstanceLocation.COLLOCATED);
                addUrlEntryToMap(url, urlEntry, control, m_localOc4jMap);
              }
              else if (hostname.equals(m_hostName) && opmnRequestPort == m_requestPort)
              {
                urlEntry = new UrlEntry(url, oc4jAdminName, oc4jPasswd, svcInst.getSystemObjectIdentifier(), svcInst.getSystemClass().getSimpleName(),
                    beehiveInstanceName, oc4jInstanceName, serviceName,
                    ServiceInstanceLocation.LOCAL);
                addUrlEntryToMap(url, urlEntry, control, m_localIasMap);
              }
              else
              {
                urlEntry = new UrlEntry(url, oc4jAdminName, oc4jPasswd, svcInst.getSystemObjectIdentifier(), svcInst.getSystemClass().getSimpleName(),
                    beehiveInstanceName, oc4jInstanceName, serviceName,
                    ServiceInstanceLocation.REMOTE);
                addUrlEntryToMap(url, urlEntry, control, m_remoteMap);
              }
            }
            else
            {
              // Without a managed oc4j there are no layers: all entries are REMOTE and live only
              // in m_map.
              urlEntry = new UrlEntry(url, oc4jAdminName, oc4jPasswd, svcInst.getSystemObjectIdentifier(), svcInst.getSystemClass().getSimpleName(),
                  beehiveInstanceName, oc4jInstanceName, serviceName,
                  ServiceInstanceLocation.REMOTE);
            }
            // The same UrlEntry object is filed in m_map as well, so a cached context or checked
            // flag set through either map is seen through both.
            addUrlEntryToMap(url, urlEntry, control, m_map);
          }
          // Replaces any earlier record for this id, so an instance added twice keeps only its
          // latest control-to-URL pairs.
          m_idMap.put(svcInst.getSystemObjectIdentifier(), idEntry);
        }
      }
    }
  }
  
  /**
   * Files urlEntry under control and then url, creating the inner map on first use; an entry
   * already there for the same url is replaced along with its cached context.
   */
  private void addUrlEntryToMap(String url, UrlEntry urlEntry, 
      String control, Map<String, Map<String, UrlEntry>> map)
  {
    Map<String, UrlEntry> controlEntry = map.get(control);
    if (controlEntry != null)
    {
      // Put this entry in controlEntry
      controlEntry.put(url, urlEntry);
    }
    else
    {
      // Create the control list
      Map<String, UrlEntry> newControlEntry = new HashMap<String, UrlEntry>();
      // Put this entry in controlEntry
      newControlEntry.put(url, urlEntry);
      map.put(control, newControlEntry);
    }
  }
  
  /**
   * Looks up an InitialContext for the given control among the known available instances.
   */
  public BeehiveInitialContext getInitialContext(String fullControlName)
  {
    // The caller's API version comes from the service locator and is used to filter candidates
    // when version based lookup is on.
    ApiVersion callerVersion = ServiceLocatorHelper.load().getVersion();
    BeehiveInitialContext result = null;
    
    result =  retrieveInitialContext(callerVersion, fullControlName);
    if (result != null)
    {
      return result;
    }
    
    // It is possible that the lookup attempt happened so early that oc4j is still initializing.  
    if (isInitializing(callerVersion, fullControlName))
    {
      try
      {
        // An interrupt cuts the wait short and is logged; the retry still runs.
        Thread.sleep(TIME_TO_WAIT_INITIALIZATION);
      }
      catch (InterruptedException e)
      {
        s_logger.log(Level.WARNING, "Retry sleep is interrupted", e);
      }

      s_logger.fine("Retry since some instance is initializing");
      result = retrieveInitialContext(callerVersion, fullControlName);
    }
    
    return result;
  }
  
  /**
   * Holds the lock for the whole choice, since selection reads and writes the checked flags and
   * cached contexts of shared entries. Best-effort affinity needs both its flag and a managed
   * oc4j; otherwise there is one random pick across m_map.
   */
  private synchronized BeehiveInitialContext retrieveInitialContext(ApiVersion callerVersion, String fullControlName)
  {
    boolean localCtrlOnly = m_localControlSet.contains(fullControlName);

    BeehiveInitialContext result = null;
    if (m_useBestEffortAffinity.get() && m_isManagedOc4j)
    {
      result = chooseCtxFromMultiLayers(callerVersion, fullControlName, AdvancedAvailability.KNOWN_AVAILABLE, localCtrlOnly);
    }
    else
    {
      result = chooseCtxRandomly(callerVersion, fullControlName, m_map, AdvancedAvailability.KNOWN_AVAILABLE);
    }
    return result;
  }
  
  /**
   * Tries the collocated layer, then the same host, then remote; the remote step is skipped for
   * local-only controls and does no load balancing, so an already valid remote context is reused.
   * Example: with no KNOWN_AVAILABLE collocated entry and one in m_localIasMap, the same-host one
   * is returned.
   */
  private BeehiveInitialContext chooseCtxFromMultiLayers(ApiVersion callerVersion, String fullControlName, AdvancedAvailability availability, boolean localCtrlOnly)
  {
    BeehiveInitialContext result = chooseCtxRandomly(callerVersion, fullControlName, m_localOc4jMap, availability);
    if (result == null)
    {
      result = chooseCtxRandomly(callerVersion, fullControlName, m_localIasMap, availability);
      if (result == null && !localCtrlOnly)
      {
        result = chooseCtxRandomly(callerVersion, fullControlName, m_remoteMap, availability, false);
      }
    }
    return result;
  }

  /**
   * Looks only at m_map and ignores locality, so an initializing instance in any layer triggers
   * the retry. Each entry's instance is expected to have a status in m_statusMap.
   */
  private synchronized boolean isInitializing(ApiVersion callerVersion, String fullControlName)
  {
    Map<String, UrlEntry> controlEntry = m_map.get(fullControlName);
    if (controlEntry != null)
    {
      Collection<UrlEntry> urlEntries = controlEntry.values();
      for (UrlEntry urlEntry : urlEntries)
      {
        SystemObjectIdentifier svcInstId = urlEntry.getServiceInstanceId();
        AdvancedAvailabilityInfo info = m_statusMap.get(svcInstId);
        ApiVersion version = info.getVersion();
        AdvancedAvailability av = info.getAdvancedAvailability();
        if (av == AdvancedAvailability.INITIALIZING && isCompatible(version, callerVersion))
        {
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * Load-balancing form: picks at random among matching entries on each call.
   */
  private BeehiveInitialContext chooseCtxRandomly(ApiVersion callerVersion, String fullControlName,
      Map<String, Map<String, UrlEntry>> map, AdvancedAvailability aStatus)
  {
    return chooseCtxRandomly(callerVersion, fullControlName, map, aStatus, true);
  }

  /**
   * Caller must hold the instance lock. Filters the control's entries by exact availability
   * aStatus, version compatibility and locality, then either reuses any valid cached context
   * (loadBalance false) or tries entries in random order, each at most once, until a context
   * exists or can be created. Returns null when the control is unknown or no entry works.
   */
  private BeehiveInitialContext chooseCtxRandomly(ApiVersion callerVersion, String fullControlName,
      Map<String, Map<String, UrlEntry>> map, AdvancedAvailability aStatus, boolean loadBalance)
  {
    BeehiveInitialContext result = null;

    Map<String, UrlEntry> originalControlEntry = map.get(fullControlName);
    if (originalControlEntry != null)
    {
      // Keep only the entries with the requested availability and a compatible version and locality
      Map<String, UrlEntry> controlEntry = new HashMap<String, UrlEntry>();
      Iterator<Map.Entry<String,UrlEntry>> iter = originalControlEntry.entrySet().iterator();
      while(iter.hasNext())
      {
        Map.Entry<String,UrlEntry> entry = iter.next();
        
        UrlEntry urlEntry = entry.getValue();
        SystemObjectIdentifier svcInstId = urlEntry.getServiceInstanceId();
        AdvancedAvailabilityInfo info = m_statusMap.get(svcInstId);
        AdvancedAvailability av = info.getAdvancedAvailability();
        ApiVersion version = info.getVersion();
        ServiceInstance.Locality locality = info.getLocality();

        if (av == aStatus && isCompatible(version, callerVersion)
            && isLocalityCompatible(urlEntry.getServiceInstanceLocation(), locality))
        {
          controlEntry.put(entry.getKey(), entry.getValue());
        }
      }
      
      // Without load balancing, the first valid cached context in map iteration order wins before
      // any random pick; no checked flag has been set yet, so returning here needs no reset.
      if (!loadBalance)
      {
        Collection<UrlEntry> entries = controlEntry.values();
        for (UrlEntry entry : entries)
        {
          BeehiveInitialContext ctx = entry.getBeehiveInitialContext();
          if (ctx != null && ctx.isValid())
          {
            return ctx;
          }
        }
      }

      Set<Map.Entry<String,UrlEntry>> entrySet = controlEntry.entrySet();
      // An empty filtered map gives size 0, skips the loop and returns null.
      int size = entrySet.size();
      int random;
      
      int checked = 0;
      // checked counts distinct entries tried, so the loop ends once each has been tried. Example
      // with 3 entries: picks 1, then 1 again (already checked, skipped without counting), then 0,
      // then 2; if none gives a context the loop stops with checked at 3.
      while (checked < size)
      {
        // The iterator is advanced random steps to reach the chosen entry, since a HashMap entry
        // set has no index access.
        random = m_random.nextInt(size);
        
        Iterator<Map.Entry<String,UrlEntry>> it = entrySet.iterator();
        for (int i = 0; i < random; i++)
        {
          it.next();
        }
        Map.Entry<String,UrlEntry> selectedEntry = it.next();
        UrlEntry urlEntry = selectedEntry.getValue();
        if (urlEntry.isChecked())
        {
          continue;
        }
        
        // Marks the entry as tried for this call only; the flag lives on the shared UrlEntry,
        // which is why the caller must hold the lock.
        urlEntry.setChecked(true);
        checked++;

        //Make sure the InitialContext is valid
        result = urlEntry.getBeehiveInitialContext();
        // An invalid cached context is dropped, and its replacement is created below.
        if (result != null && !result.isValid())
        {
          urlEntry.setBeehiveInitialContext(null);
          result = null;
        }
        
        // Still null that means the one we selected has not created the InitialContext
        // so need to recreate it
        if (result == null)
        {
          // Initialize the associated InitialContext
          try
          {
            // A creation failure is logged at FINE and the loop goes on to another entry.
            result = new BeehiveInitialContext(urlEntry.getEnv(), urlEntry.getServiceInstanceId(),
                urlEntry.getServiceInstanceType(), urlEntry.getBeehiveInstanceName(), 
                urlEntry.getOc4jName(), urlEntry.getAppName(), fullControlName);
            // Cached on the entry so later lookups reuse it until it becomes invalid or is
            // invalidated.
            urlEntry.setBeehiveInitialContext(result);
          }
          catch (NamingException e)
          {
            s_logger.log(Level.FINE, "Cannot create InitialContext", e);
          }
        }
        
        // Found a usable InitialContext
        if (result != null)
          break;
      }
      
      // Reset the checked
      Collection<UrlEntry> values = controlEntry.values();
      // Every filtered entry is reset, tried or not, so the next call starts clean; entries left
      // out by the filter were never flagged.
      for (UrlEntry urlEntry : values)
      {
        urlEntry.setChecked(false);
      }
    }
    
    return result;
  }
  
  /**
   * @param fullControlName the control to look up
   * @param fixedUrl The lookup will be sent to a fixed target defined by this url 
   * @return the InitialContext for the target, or null if none is usable
   */
  public BeehiveInitialContext getInitialContext(String fullControlName, String fixedUrl)
  {
    // Same flow as the other getInitialContext, but bound to the single entry registered under
    // fixedUrl.
    ApiVersion callerVersion = ServiceLocatorHelper.load().getVersion();
    BeehiveInitialContext result = null;
    
    result =  retrieveInitialContext(callerVersion, fullControlName, fixedUrl);
    if (result != null)
    {
      return result;
    }
    
    // It is possible that the lookup attempt happened so early that oc4j is still initializing.  
    if (isInitializing(callerVersion, fullControlName, fixedUrl))
    {
      try
      {
        Thread.sleep(TIME_TO_WAIT_INITIALIZATION);
      }
      catch (InterruptedException e)
      {
        s_logger.log(Level.WARNING, "Waiting for initialization is interrupted", e);
      }

      s_logger.fine("Retry since the instance is initializing: " + fullControlName + "/" + fixedUrl);
      result = retrieveInitialContext(callerVersion, fullControlName, fixedUrl);
    }
    
    return result;
  }
  
  /**
   * Unlike the random path, a still-valid cached context is returned without checking status. A
   * new context is created only when the instance's status maps to AVAILABLE, which may cover more
   * than KNOWN_AVAILABLE, and version and locality pass. Returns null if the control or URL is
   * unknown.
   */
  private synchronized BeehiveInitialContext retrieveInitialContext(ApiVersion callerVersion, String fullControlName,
      String fixedUrl)
  {
    BeehiveInitialContext result = null;
    Map<String, UrlEntry> controlEntry = m_map.get(fullControlName);
    if (controlEntry != null)
    {
      UrlEntry urlEntry = controlEntry.get(fixedUrl);
      if (urlEntry != null)
      {
        SystemObjectIdentifier svcInstId = urlEntry.getServiceInstanceId();
        result = urlEntry.getBeehiveInitialContext();
        if (result != null && !result.isValid())
        {
          urlEntry.setBeehiveInitialContext(null);
          result = null;
        }
        // An instance with no status in m_statusMap is never given a new context.
        if (result == null && m_statusMap.get(svcInstId) != null)
        {
          AdvancedAvailabilityInfo info = m_statusMap.get(svcInstId);
          AdvancedAvailability av = info.getAdvancedAvailability();
          ApiVersion version = info.getVersion();
          ServiceInstance.Locality locality = info.getLocality();

          if ((AdvancedAvailability.toAvailability(av) == Availability.AVAILABLE) && 
            isCompatible(version, callerVersion)
            && isLocalityCompatible(urlEntry.getServiceInstanceLocation(), locality))
          {
            // Initialize the associated InitialContext
            try
            {
              result = new BeehiveInitialContext(urlEntry.getEnv(), urlEntry.getServiceInstanceId(), 
                  urlEntry.getServiceInstanceType(), urlEntry.getBeehiveInstanceName(), urlEntry.getOc4jName(),
                  urlEntry.getAppName(),
                  fullControlName);
              urlEntry.setBeehiveInitialContext(result);
            }
            catch (NamingException e)
            {
              // Logged at SEVERE; the call then returns null, as there is no other entry to try.
              s_logger.log(Level.SEVERE, "Cannot create InitialContext", e);
            }
          }
        }
      }
    }
    
    return result;
  }

  /**
   * Checks only the entry at fixedUrl and ignores locality; that entry's instance must have a
   * status in m_statusMap.
   */
  private synchronized boolean isInitializing(ApiVersion callerVersion, String fullControlName, String fixedUrl)
  {
    boolean result = false;
    Map<String, UrlEntry> controlEntry = m_map.get(fullControlName);
    if (controlEntry != null)
    {
      UrlEntry urlEntry = controlEntry.get(fixedUrl);
      if (urlEntry != null)
      {
        SystemObjectIdentifier svcInstId = urlEntry.getServiceInstanceId();
        AdvancedAvailabilityInfo info = m_statusMap.get(svcInstId);
        AdvancedAvailability av = info.getAdvancedAvailability();
        ApiVersion version = info.getVersion();
        if (av == AdvancedAvailability.INITIALIZING && isCompatible(version, callerVersion))
        {
          // It is possible that a lookup request arrives too early, oc4j might not be ready 
          return true;
        }
      }
    }
    
    return result;
  }
  
  /**
   * New instances get entries and status registration as soon as they appear in the configuration.
   */
  private class ServiceInstanceCreationHandler implements ObjectCreationListener<ServiceInstance>
  {
    @Override
    public UpdateAcknowledgement onObjectCreation(ObjectCreation<ServiceInstance> update)
        throws ConfigurationListenerException
    {
      ServiceInstance svcInst = update.getCreatedObject();
      addServiceInstance(svcInst, false);
      return UpdateAcknowledgement.PROCESSED;
    }
  }
  
  /**
   * Removes the deleted instance's entries from all four maps, deregisters its status listener and
   * drops its status. Inner maps emptied this way stay in place; lookups then find no candidates
   * and return null.
   */
  private class ServiceInstanceDeletionHandler implements ObjectDeletionListener<ServiceInstance>
  {
    @Override
    public UpdateAcknowledgement onObjectDeletion(ObjectDeletion<? extends ServiceInstance> update)
        throws ConfigurationListenerException
    {
      SystemObjectIdentifier id = update.getDeletedObjectId();
      synchronized(AdvancedInitialContextCache.this)
      {
        Map<String,String> idEntry = m_idMap.get(id);
        if (idEntry != null)
        {
          m_availRegister.deRegisterSourceStatus(id, m_statusListener);

          Set<Map.Entry<String,String>> idControlEntrySet = idEntry.entrySet();
          for (Map.Entry<String,String> idControlEntry : idControlEntrySet)
          {
            String fullControlName = idControlEntry.getKey();
            String url = idControlEntry.getValue();
            removeUrlEntryFromMap(url, fullControlName, m_map);
            removeUrlEntryFromMap(url, fullControlName, m_localOc4jMap);
            removeUrlEntryFromMap(url, fullControlName, m_localIasMap);
            removeUrlEntryFromMap(url, fullControlName, m_remoteMap);
          }

          m_idMap.remove(id);
        }

        // Removed even when no id entry was recorded for this instance.
        m_statusMap.remove(id);
      }

      return UpdateAcknowledgement.PROCESSED;
    }

    private void removeUrlEntryFromMap(String url, String fullControlName,
        Map<String, Map<String, UrlEntry>> map)
    {
      Map<String,UrlEntry> controlEntry = map.get(fullControlName);
      if (controlEntry != null)
      {
        // remove
        controlEntry.remove(url);
      }
    }
  }
  
  /**
   * Declaration order matters: isLocalityCompatible compares ordinals, so COLLOCATED must stay
   * before LOCAL, and LOCAL before REMOTE.
   */
  private enum ServiceInstanceLocation
  {
    /** In the oc4j this cache runs in */
    COLLOCATED,
    /** In another oc4j on the same host and OPMN request port */
    LOCAL,
    /** Anywhere else */
    REMOTE;
  }

  /**
   * One candidate target for one control: the JNDI environment for its URL, the lazily created
   * context and a per-call checked flag. Shared between m_map and at most one layer map.
   */
  private class UrlEntry
  {
    private final Hashtable<String,String> m_env;
    private BeehiveInitialContext      m_ctx;
    private boolean                    m_isChecked = false;
    private final SystemObjectIdentifier    m_svcInstId;
    private final String               m_svcInstType;
    private final String               m_beehiveInstanceName;
    private final String               m_oc4jName;
    private final String               m_appName;

    private final ServiceInstanceLocation m_location;
    
    /**
     * The environment names the RMI initial context factory, the URL and the oc4j admin
     * credentials. Null or empty instance, oc4j and app names become the string NULL before being
     * handed to BeehiveInitialContext.
     */
    UrlEntry(String url, String oc4jAdminName, String oc4jPasswd, 
        SystemObjectIdentifier svcInstId, String svcInstType, String beehiveInstanceName,
        String oc4jName, String appName,
        ServiceInstanceLocation location)
    {
      m_svcInstId = svcInstId;
      m_svcInstType = svcInstType;
      m_env = new Hashtable<String,String>();
      m_env.put(Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
      
      m_env.put(Context.PROVIDER_URL, url);
      m_env.put(Context.SECURITY_PRINCIPAL, oc4jAdminName);
      m_env.put(Context.SECURITY_CREDENTIALS, oc4jPasswd);
      m_env.put("oc4j.jndi.opmn.compatiblity", "true");
      
      // For remote instances, set the RMI connection timeout and disable recovery retries
      if (location == ServiceInstanceLocation.REMOTE && 
          !BeeEnv.isOc4j11g())
      {
        // Without a known timeout the key is left out, and getEnv then never adds it.
        if (m_rmiClientTimeout != null)
        {
          m_env.put("rmi.client.connection.timeout", Integer.toString(m_rmiClientTimeout.get()));
        }
        m_env.put(RMI_CLIENT_RECOVERY_RETRY_COUNT, "0");
      }
      
        
      if (beehiveInstanceName == null || beehiveInstanceName.length() == 0)
      {
        m_beehiveInstanceName = "NULL";
      }
      else
      {
        m_beehiveInstanceName = beehiveInstanceName;
      }
      
      if (oc4jName == null || oc4jName.length() == 0)
      {
        m_oc4jName = "NULL";
      }
      else
      {
        m_oc4jName = oc4jName;
      }
      
      if (appName == null || appName.length() == 0)
      {
        m_appName = "NULL";
      }
      else
      {
        m_appName = appName;
      }
      
      m_location = location;
    }
    
    ServiceInstanceLocation getServiceInstanceLocation()
    {
      return m_location;
    }
    
    boolean isChecked()
    {
      return m_isChecked;
    }
    
    void setChecked(boolean isChecked)
    {
      m_isChecked = isChecked;
    }
    
    Hashtable<String,String> getEnv()
    {
      // Refreshes the timeout from m_rmiClientTimeout on every call, so each new context gets the
      // current value; the stored map itself is updated in place and returned.
      if (m_env.get("rmi.client.connection.timeout") != null)
      {
        m_env.put("rmi.client.connection.timeout", Integer.toString(m_rmiClientTimeout.get()));
      }
      return m_env;
    }
    
    SystemObjectIdentifier getServiceInstanceId()
    {
      return m_svcInstId;
    }
    
    String getServiceInstanceType()
    {
      return m_svcInstType;
    }
    
    BeehiveInitialContext getBeehiveInitialContext()
    {
      return m_ctx;
    }
    
    void setBeehiveInitialContext(BeehiveInitialContext ctx)
    {
      m_ctx = ctx;
    }
    
    String getBeehiveInstanceName()
    {
      return m_beehiveInstanceName;
    }
    
    String getOc4jName()
    {
      return m_oc4jName;
    }
    
    String getAppName()
    {
      return m_appName;
    }
  }
 
  
  /**
   * Receives status pushes for registered instances. Only ids already in m_statusMap are updated,
   * so a push for an instance whose status was removed is ignored. Cached contexts are dropped
   * when the new version is incompatible with the old one or the status goes from AVAILABLE to
   * UNAVAILABLE; other changes only replace the stored status.
   */
  private class ServiceInstanceAvailabilityListener implements OnsSourceAvailablityListener
  {
    @Override
    public void updateSourceStatus(SystemObjectIdentifier sid, AdvancedAvailabilityInfo newStatus)
    {
      assert (newStatus != null);
      assert (newStatus.getAdvancedAvailability() != null);
      assert (newStatus.getVersion() != null);
      assert (newStatus.getLocality() != null);
      
      synchronized(AdvancedInitialContextCache.this)
      {
        AdvancedAvailabilityInfo oldStatus = m_statusMap.get(sid);
        if (oldStatus != null)
        {
          AdvancedAvailability oldAvailability = oldStatus.getAdvancedAvailability();
          ApiVersion oldVersion = oldStatus.getVersion();
          AdvancedAvailability newAvailability = newStatus.getAdvancedAvailability();
          ApiVersion newVersion = newStatus.getVersion();
          // With version based lookup off, isCompatible always returns true, so only the drop from
          // AVAILABLE to UNAVAILABLE triggers the invalidation.
          if (!isCompatible(newVersion, oldVersion)
            || (AdvancedAvailability.toAvailability(oldAvailability) == Availability.AVAILABLE
                  && AdvancedAvailability.toAvailability(newAvailability) == Availability.UNAVAILABLE))
          {
            Map<String,String> idEntry = m_idMap.get(sid);
            if (idEntry != null)
            {
              Set<Map.Entry<String,String>> idControlEntrySet = idEntry.entrySet();
              for (Map.Entry<String,String> idControlEntry : idControlEntrySet)
              {
                String fullControlName = idControlEntry.getKey();
                String url = idControlEntry.getValue();
                // Only m_map is walked, because the layer maps hold the same UrlEntry objects.
                Map<String,UrlEntry> controlEntry = m_map.get(fullControlName);
                if (controlEntry != null)
                {
                  UrlEntry urlEntry = controlEntry.get(url);
                  if (urlEntry != null)
                  {
                    BeehiveInitialContext ctx = urlEntry.getBeehiveInitialContext();
                    if (ctx != null)
                    {
                      ctx.invalidate();
                    }
                    urlEntry.setBeehiveInitialContext(null);
                  }
                }
              }
            }
          }
          
          s_logger.config("AdvancedBeehiveInitialContextCache: " + sid + "/" + newStatus);
          m_statusMap.put(sid, newStatus);
        }
      }
    }
  }
  
  /**
   * Switches best-effort affinity at runtime; the flag is read at the start of each lookup.
   */
  private class BestEffortAffinityPropertyHandler 
    implements Evaluator<Site.DebugProperties, Boolean>,
    ValueUpdateListener<Site.DebugProperties, Boolean>
  {
    public Boolean evaluate(Site.DebugProperties systemObject)
    {
      return systemObject.isBestEffortAffinityEnabled();
    }
    
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<Site.DebugProperties, Boolean> update)
      throws ConfigurationListenerException
    {
      m_useBestEffortAffinity.set(update.getValue());
      return UpdateAcknowledgement.PROCESSED;
    }
  }
  
  /**
   * Switches the version checks made by isCompatible at runtime.
   */
  private class VersionBasedLookupPropertyHandler 
    implements Evaluator<Site.DebugProperties, Boolean>,
    ValueUpdateListener<Site.DebugProperties, Boolean>
  {
    public Boolean evaluate(Site.DebugProperties systemObject)
    {
      return systemObject.isVersionBasedLookupEnabled();
    }
    
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<Site.DebugProperties, Boolean> update)
      throws ConfigurationListenerException
    {
      m_useVersionBasedLookup.set(update.getValue());
      return UpdateAcknowledgement.PROCESSED;
    }
  }

  /**
   * With version based lookup off, any two versions count as compatible; otherwise
   * v1.isCompatible(v2) decides.
   */
  private boolean isCompatible(ApiVersion v1, ApiVersion v2)
  {
    return !m_useVersionBasedLookup.get() || v1.isCompatible(v2);
  }  
  
  /**
   * Matches where an entry sits against the locality its instance declares. Outside a managed oc4j
   * every entry is REMOTE, so only GLOBAL instances qualify. Example: a LOCAL_BEEHIVE_INSTANCE
   * instance accepts COLLOCATED (ordinal 0) and LOCAL (1) but not REMOTE (2). Any other locality
   * value is refused.
   */
  private boolean isLocalityCompatible(
    AdvancedInitialContextCache.ServiceInstanceLocation rLoc, ServiceInstance.Locality loc)
  {
    if (!m_isManagedOc4j)
    {
      return loc == ServiceInstance.Locality.GLOBAL;
    }

    // Localities are checked from the widest to the narrowest
    if (loc == ServiceInstance.Locality.GLOBAL)
    {
      return true;
    }

    if (loc == ServiceInstance.Locality.LOCAL_OC4J)
    {
      return rLoc == ServiceInstanceLocation.COLLOCATED;
    }

    if (loc == ServiceInstance.Locality.LOCAL_BEEHIVE_INSTANCE)
    {
      return rLoc.compareTo(ServiceInstanceLocation.LOCAL) <= 0;
    }

    return false;
  }
    
  /**
   * The ormis prefix is used only when the flag exists and is set; outside a managed oc4j the flag
   * is null, so the ormi prefix is used.
   */
  public String getUrlPrefix()
  {
    return (m_isOrmisEnabled != null && m_isOrmisEnabled.get()) ? "opmn:ormis://" : "opmn:ormi://";
  }
  
  private class OrmisListener implements Evaluator<ManagedOc4j, Boolean>,
    ValueUpdateListener<ManagedOc4j, Boolean>
  {
    @Override
    public Boolean evaluate(ManagedOc4j oc4j)
    {
      return oc4j.getManagedOc4jCluster().isOrmisEnabled();
    }

    @Override
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<ManagedOc4j, Boolean> update)
        throws ConfigurationListenerException
    {
      // compareAndSet succeeds only when the value actually flips, so a repeated notification does
      // not rebuild the cache.
      if (m_isOrmisEnabled.compareAndSet(!update.getValue(), update.getValue()))
      {
        rebuildCache();
      }
      return UpdateAcknowledgement.PROCESSED;
    }
  }
  
  
  /**
   * True if any configured rule matches t. Holds m_retryRulesLock so the rule list cannot be
   * replaced during the walk.
   */
  public boolean matchRetryRules(Throwable t) 
  {
    try
    {
      m_retryRulesLock.lock();
      
      Iterator iterator = m_retryRules.iterator();
      while(iterator.hasNext())
      {
        RMIRetryRule rule = (RMIRetryRule)iterator.next();
        if(rule.match(t))
          return true;
      }
    }
    finally
    {
      m_retryRulesLock.unlock();
    }
    
    return false;
  }
  
  private class RMIRetryRule
  {
    private String m_exceptionType;
    private Collection<SpecifiedStackTraceElement> m_specifiedElements = new LinkedList<SpecifiedStackTraceElement>();
    
    private RMIRetryRule(String rule)
    {
      // A string with fewer than four fields, or with either field lacking an equals sign, throws
      // and no rule is built.
      String[] fields = rule.split("\\|");
      
      //the exception type is the 2nd field
      String[] exceptionTypeFields = fields[1].split("=");
      m_exceptionType = exceptionTypeFields[1];

      //the stack trace pattern is the fourth field
      String[] msgPatternFields = fields[3].split("=");
      
      //stack trace elements
     String[] stackTraceElements = msgPatternFields[1].split("#");
      // Each element is split on colons; one with a single part or more than four parts is dropped
      // without a log. A non-numeric line number throws NumberFormatException.
      for(String stackElement : stackTraceElements)
      {
        String[] stackElementFields = stackElement.split(":");
        if (stackElementFields.length == 2)
        {
          // Class method
          m_specifiedElements.add(new SpecifiedStackTraceElement(stackElementFields[0], stackElementFields[1]));
        }
        else if (stackElementFields.length == 3)
        {
          // Class method file
          m_specifiedElements.add(new SpecifiedStackTraceElement(stackElementFields[0], stackElementFields[1], stackElementFields[2]));
        }
        else if (stackElementFields.length == 4)
        {
          // Class method file line
          int line = Integer.parseInt(stackElementFields[3]);
          m_specifiedElements.add(new SpecifiedStackTraceElement(stackElementFields[0], stackElementFields[1], stackElementFields[2], line));
        }
      }
    }
    
    /**
     * Requires the exact class name of t, not a subclass. Each specified element must then appear
     * in the stack trace, searched in order from a start position that moves forward by one after
     * each hit. Example: elements A then B against frames X, A, B: A is found at 1, the start
     * becomes 1, B is found at 2, so the rule matches. A rule with no elements matches any
     * throwable of the named type.
     */
    private boolean match(Throwable t)
    {
      boolean result = true;
      
      if(t.getClass().getName().equals(m_exceptionType))
      {
        StackTraceElement[] elements = t.getStackTrace();
        int index = 0;
        for (SpecifiedStackTraceElement elem : m_specifiedElements)
        {
          boolean found = false;
          for (int i = index; i < elements.length; i++)
          {
            if (elem.sameAs(elements[i]))
            {
              found = true;
              index++;
              break;
            }
          }
          
          if (!found)
          {
            result = false;
            break;
          }
        }
      }else
      {
        result = false;
      }
      
      return result;
    }
    
    /**
     * Pattern for one stack frame; a null file name or a negative line means that part is not
     * compared.
     */
    private class SpecifiedStackTraceElement
    {
      private final String m_className; 
      private final String m_methodName;
      private final String m_fileName;
      private final int    m_lineNum;
 
      /** Constructor with Class and Method names */
      private SpecifiedStackTraceElement(String className, String methodName)
      {
        m_className = className;
        m_methodName = methodName;
        m_fileName = null;
        // -1 marks that no line number is compared.
        m_lineNum = -1;
      }

      /** Constructor with Class, Method, and File names */
      private SpecifiedStackTraceElement(String className, String methodName, String fileName)
      {
        m_className = className;
        m_methodName = methodName;
        m_fileName = fileName;
        m_lineNum = -1;
      }

      /** Constructor with Class, Method, File names, and line number */
      private SpecifiedStackTraceElement(String className, String methodName, String fileName, int lineNum)
      {
        m_className = className;
        m_methodName = methodName;
        m_fileName = fileName;
        m_lineNum = lineNum;
      }

      /**
       * Class and method names must match exactly; file and line are compared only when they were
       * given.
       */
      private boolean sameAs(StackTraceElement ste)
      {
        if (!m_className.equals(ste.getClassName()))
          return false;
        
        if (!m_methodName.equals(ste.getMethodName()))
          return false;
        
        if (m_fileName != null && !m_fileName.equals(ste.getFileName()))
          return false;
        
        if (m_lineNum >= 0 && m_lineNum != ste.getLineNumber())
          return false;
        
        return true;
      } 
    }
  }
  
  /** Handler for updates to RMI retry rules */
  private class RMIRetryRulesPropertyHandler
    implements Evaluator<Site.DebugProperties, List<String>>,
      ValueUpdateListener<Site.DebugProperties, List<String>>
  {
    @Override
    public List<String> evaluate(Site.DebugProperties systemObject)
    {
      return systemObject.getRMIRetryRules();
    }

    @Override
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<Site.DebugProperties, List<String>> update)
        throws ConfigurationListenerException
    {
      // The whole list is replaced under the lock, so matchRetryRules never walks it mid-update. A
      // malformed rule throws after the clear, leaving only the rules parsed before it.
      try
      {
        m_retryRulesLock.lock();
        m_retryRules.clear();
        for (String rule : update.getValue())
        {
          m_retryRules.add(new RMIRetryRule(rule));
        }
      }
      finally
      {
        m_retryRulesLock.unlock();
      }
      
      return UpdateAcknowledgement.PROCESSED;
    }
  }
  
  private class RmiClientTimeoutHandler
    implements Evaluator<Oc4j, Integer>,
    ValueUpdateListener<Oc4j, Integer>
  {
    @Override
    public Integer evaluate(Oc4j systemObject)
    {
      return systemObject.getRmiClientTimeout();
    }

    @Override
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<Oc4j, Integer> update)
        throws ConfigurationListenerException
    {
      // getAndSet returns the old value; contexts are dropped only when it really changed, with
      // the CLIENT_TIMEOUT_CHANGE reason, so the next lookups build remote contexts with the new
      // timeout through getEnv.
      Integer oldValue = m_rmiClientTimeout.getAndSet(update.getValue());
      if (!oldValue.equals(update.getValue()))
      {
        invalidateAll(BeehiveInitialContext.ReasonOfInvalidation.CLIENT_TIMEOUT_CHANGE);
      }
      
      return UpdateAcknowledgement.PROCESSED;
    }
  }
  
  private class RmiLookupTimeoutHandler
    implements Evaluator<Oc4j, Integer>,
    ValueUpdateListener<Oc4j, Integer>
  {
    public Integer evaluate(Oc4j systemObject)
    {
      return systemObject.getRmiLookupTimeout();
    }
    
    public UpdateAcknowledgement onValueUpdate(ValueUpdate<Oc4j, Integer> update)
      throws ConfigurationListenerException
    {
      // Only stores the value; no cached context is dropped.
      m_rmiLookupTimeout.set(update.getValue());
      return UpdateAcknowledgement.PROCESSED;
    }
  }
}
