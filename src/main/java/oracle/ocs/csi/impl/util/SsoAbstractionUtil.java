/*
 * Logs a user out of the web tier and reports who is signed in, choosing between the jsso and osso
 * paths according to the SSO type declared by the deployment's AuthenticationService. ssoLogout
 * first raises a logout event through a stored procedure, trying up to three times. It then
 * destroys the UserContext, invalidates the session and redirects, either through JSSOUtil or
 * through an Osso-Return-Url header. The SSO type, the AuthenticationService and the DataSource
 * are each looked up on first use and cached in static fields. getAuthenticatedUser reads an osso
 * request header, or for jsso asks the nested BeehiveGenericAuthenticator, which builds a token
 * collector and asserter from JAZN configuration once and reuses them for every request.
 */
package oracle.ocs.csi.impl.util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.PasswordAuthentication;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import oracle.csi.ActorHandle;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.CsiRuntimeException;
import oracle.csi.UserContextException;
import oracle.csi.controls.UserContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.ocs.core.store.DbUtil;
import oracle.ocs.core.store.exceptions.MalConfiguredDataStoreException;
import oracle.ocs.csi.impl.tx.OcsTransaction;
import oracle.ocs.management.configuration.ActiveConfiguration;
import oracle.ocs.management.configuration.ConfigurationSnapshot;
import oracle.ocs.management.model.AuthenticationService;
import oracle.ocs.service.util.ServiceLocatorHelper;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.asserter.AsserterException;
import oracle.security.jazn.asserter.TokenAsserter;
import oracle.security.jazn.callback.IdentityCallbackHandler;
import oracle.security.jazn.collector.CollectorException;
import oracle.security.jazn.collector.TokenCollector;
import oracle.security.jazn.sso.util.JSSOUtil;
import oracle.security.jazn.token.IdentityToken;
import oracle.security.jazn.token.TokenNotFoundException;

/**
 * Abstract away SSO method specific actions.
 * Currently this means to provide method name to redirect a request based on SSO type of deployment and perform cleanup activity.
 */

public class SsoAbstractionUtil {
    private static final Logger s_logger = Logger.getLogger(SsoAbstractionUtil.class.getName());
    private static final String s_className = SsoAbstractionUtil.class.getName();

    




    /**
     * Cached SSO type; null means not yet resolved. getSsoType fills it once and never clears it.
     */
    private static AuthenticationService.SsoType s_ssoType =  null;
    /**
     * Cached AuthenticationService. It stays null when the configuration holds none, so each later
     * call to getAuthenticationService searches the configuration again.
     */
    private static AuthenticationService s_authSvc = null;

    
    /**
     * Filled on first use by getDataSource and kept for every later logout event.
     */
    private static DataSource s_dataSource = null;
    
    /**
     * Anonymous block with named arguments. The six placeholders are bound by position in
     * raiseLogoutEvent: 1 is the integer out value, 2 the event, 3 the success flag, 4 the
     * container id, 5 the actor id and 6 the actor type string.
     */
    private static final String AUTH_UTIL_RAISE_AUTH_EVENT_EX = 
        "begin auth_logon_util_pkg.raiseAuthEventEx (o_ret => ?," + 
        "i_event => ?," + 
        "i_success => ?," + 
        "i_container_id => ?," + 
        "i_actor_id => ?," + 
        "i_actor_type  => ?); end;";
        

    /**
     * If the lookup throws, the field stays null, so the next call tries the lookup again.
     */
    private static DataSource getDataSource() throws MalConfiguredDataStoreException {
        if(s_dataSource == null) {
            s_dataSource = ServiceLocatorHelper.load().getDataSource("beehive_datasource");    
        }
        return s_dataSource;
    }
    
    /**
     * Releases in order: result set, statement, transaction commit, connection. Nothing at all is
     * done when conn is null. Close failures are swallowed, and a commit failure is only logged at
     * WARNING. The commit runs whether or not the caller's statement succeeded.
     */
    private static void close(Connection conn, OcsTransaction txn,
                              OracleCallableStatement stmt, ResultSet rs) {
        if (conn != null) {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }

            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception me) {
                }
            }

            // Lets first try to best commit the existing transaction.
            if (txn != null) {
                try {
                    txn.commit();
                } catch (Exception eCommit) {
                    s_logger.log(Level.WARNING, 
                                 "Exception thrown while committing transaction.", 
                                 eCommit);
                }
            }

            try {
                conn.close();
            } catch (Exception ce) {
            }
        }
    }
    
    /**
     * 
     * Logic to handle SQL Exception during DB operations, basically establishes if the exception is retryable and takes 
     * appropriate action like wait and retry etc.
     * 
     * @param e SQLException
     * @param attemptNo attempt no for DB operation
     * @param logger Logger to use for logging
     * @param sourceClass source class location that is using this functionality
     * @param sourceMethod source method location that is using this functionality
     * @return int - can be used to increment the number of attempts made so far
     * @throws SQLException when an unretryable SQL Exception occurs.
     */
    public static int handleSQLException(SQLException e, int attemptNo, Logger logger, String sourceClass, String sourceMethod) throws SQLException {
        // DbUtil.retryableException decides the branch. A non-retryable error is rethrown
        // unchanged, so the caller's retry loop ends with that exception.
        if (!DbUtil.retryableException(e)) {
            // the exception is not retryable, so an exception should be thrown to the
            // caller.
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, sourceClass, sourceMethod, "An unretryable SQLException was thrown during executeQuery. Re-throwing exception: ", e);
            throw e;
        }
        else {
            try {
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, sourceClass, sourceMethod, "A retryable SQLException was thrown during executeQuery.", e);

                // The counter is raised before the delay is computed. Attempt 1 becomes 2 and
                // sleeps 1000 ms; attempt 2 becomes 3 and sleeps 1500 ms. The caller stores the
                // returned value as its new counter.
                attemptNo++;
                int sleepTime = attemptNo * 500;
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, sourceClass, sourceMethod, "Sleeping for " + sleepTime + " ms and retrying attempt number " + attemptNo);
                Thread.sleep(attemptNo * 500);
            } catch (InterruptedException e1) {}
            //The call to Thread.sleep may be interrupted which generates a InterruptedException
            //This is an acceptable possibility, and we can simply deal with it by continuing.
        }
        
        return attemptNo;
    }
    
    
    /**
     * Each attempt opens its own connection and local transaction, and the finally block commits
     * and closes them before the next attempt. retry turns false only after execute returns. After
     * a third retryable failure attemptNo is 4, so the loop ends without throwing and no event is
     * recorded.
     */
    private static void raiseLogoutEvent(CollabId actor) throws Exception {
        Connection conn = null;
        OcsTransaction txn = null;
        OracleCallableStatement stmt = null;
        int attemptNo = 1;
        boolean retry = true;
        
        while(attemptNo <= 3 && retry) {
            try {
                conn = getDataSource().getConnection();
                txn = OcsTransaction.startLocalTransaction(conn);
                stmt = (OracleCallableStatement) conn.prepareCall(AUTH_UTIL_RAISE_AUTH_EVENT_EX);
                stmt.registerOutParameter(1, Types.INTEGER);
                stmt.setInt(2, 0); // Logout Event
                stmt.setInt(3, 1); // Success
                stmt.setNull(4, Types.BINARY); // No Container ID
                stmt.setBytes(5, actor.getEid().getBytes()); // Actor Identifier
                stmt.setString(6, actor.getType().getStringIdentifier()); // Actor Type
                stmt.execute();
                retry = false;
            } catch (MalConfiguredDataStoreException mdse) {
                //rethrow the MalConfiguredDataStoreException if we got that
                throw mdse;
            } catch (SQLException se) {
                // Either sleeps and returns the next attempt number, or rethrows, which leaves
                // both the loop and this method.
                attemptNo = handleSQLException(se, attemptNo, s_logger, s_className, "raiseLogoutEvent");
            } catch (Exception e) {
                // Any other failure, including a null actor id or type, is wrapped and thrown. The
                // finally block still releases this attempt's resources.
                throw new CsiRuntimeException(new Throwable("Problem encountered while raising logout event",e));
            } finally {
               close(conn, txn, stmt, null);
            }            
        }
    
    }    

    /**
     * Order matters: the logout event needs the effective actor, so it is raised before the
     * UserContext is destroyed. The session is invalidated after the context is gone. A null
     * postLogoutReturnURL falls back to the configured logout URL.
     */
    public static void ssoLogout(HttpServletRequest req, HttpServletResponse res, String postLogoutReturnURL)
        throws IOException, CsiException {
        final String methodName = "ssoLogout";
        s_logger.entering(s_className, methodName);      
        final String logPrefix = "java-sso-abstraction-util-ssoLogout: ";
        
        /*
         * The user context is destroyed before invalidating the
         * javax.servlet.http.HttpSession object.
         */
        s_logger.fine(logPrefix +  "destroying UserContext");
        // Failing to read the actor or to raise the event is logged only at FINE and never stops
        // the logout.
        try {
            ActorHandle actor = UserContext.getInstance().getEffectiveActor();
            if (actor != null) {
                raiseLogoutEvent(actor.getCollabId());
            }    
        } catch (UserContextException e) {
            s_logger.fine(logPrefix + "user-context-getEffectiveActor error: " + e.getMessage());
        } catch (Exception e) {
            s_logger.fine(logPrefix + "raiseLogoutEvent error: " + e.getMessage());
        } 
        
        UserContext.getInstance().destroy();

        s_logger.fine(logPrefix + "invalidating HttpSession");
        // getSession() creates a session if none exists, so invalidate always has a session to act
        // on.
        req.getSession().invalidate();       
        
        if (postLogoutReturnURL == null) {
            postLogoutReturnURL = getSsoLogoutURL();
        }
        String encodedReturnURL = res.encodeURL(postLogoutReturnURL);
        
        
        // getSsoType may throw CsiException here, after the session has already been invalidated.
        switch (getSsoType()) {
            case jsso:
                s_logger.fine(logPrefix + "JSSO-Return-Url = " + encodedReturnURL);
                JSSOUtil.logout(res, encodedReturnURL);
                break;
            case osso:
                s_logger.fine(logPrefix + "OSSO-Return-Url = " + encodedReturnURL);
                res.setHeader("Osso-Return-Url", encodedReturnURL);
                // The osso path ends the response with status 470 and its message. The return URL
                // travels only in the header set just above.
                res.sendError(470, "Oracle SSO");
                break;
            default:
                // Reached for any SsoType constant other than jsso and osso.
                throw new CsiException("IllegalArgument: Unknown SSO Type set.");
        }
        s_logger.exiting(s_className, methodName);
    }
    
    /**
     * Yields "/" when no AuthenticationService is found or when the service returns a null URL. A
     * lookup CsiException is logged and rethrown.
     */
    private static String getSsoLogoutURL() throws CsiException {
        final String methodName = "getSsoLogoutURL";
        s_logger.entering(s_className, methodName);
        String ssoLogoutURL = "/";
        try {
            AuthenticationService authSvc = getAuthenticationService();
            if (authSvc != null) ssoLogoutURL = authSvc.getSsoLogoutUrl();
            if (ssoLogoutURL == null) ssoLogoutURL = "/";
        } catch (CsiException ce) {
            s_logger.throwing(s_className, methodName, ce);
            throw ce;
        }
        s_logger.exiting(s_className, methodName);
        return ssoLogoutURL;
    }

    
    /**
     * Synchronized so concurrent first calls resolve the type one at a time. jsso is stored before
     * the lookup, so with no AuthenticationService the result is jsso. If the lookup throws, jsso
     * is already cached and later calls return it without looking again.
     */
    private static synchronized AuthenticationService.SsoType getSsoType() throws CsiException {
        final String methodName = "getSsoType";
        s_logger.entering(s_className, methodName);
       
        if (s_ssoType == null)
        {
          // Lets initialize to jsso as default.
          s_ssoType = AuthenticationService.SsoType.jsso;
          try {
                AuthenticationService authSvc = getAuthenticationService();
                if (authSvc != null) s_ssoType = authSvc.getSsoType();
            } catch (CsiException ce) {
                s_logger.throwing(s_className, methodName, ce);
                throw ce;
            }
        }
        
        s_logger.exiting(s_className, methodName);
        return s_ssoType;
    }
    
    /**
     * Reaches ResourceManager by reflection: getInstance is static, so it is invoked with a null
     * target, and getFrameworkConfiguration is then called on the result. Every reflection failure
     * is logged and wrapped in CsiException. The first AuthenticationService in the current
     * snapshot's collection is cached.
     */
    private static AuthenticationService getAuthenticationService() throws CsiException {
        final String methodName = "getAuthenticationServiceInstance";
        s_logger.entering(s_className, methodName);
        
        if (s_authSvc == null) {
            // The ResourceManager is looked up via reflection.
            ActiveConfiguration ac = null;
            try {
                Class<?> resMgrClass = Class.forName("oracle.ocs.framework.service.ResourceManager");
                Method getInsMethod = resMgrClass.getMethod("getInstance");
                Method getCfgMethod = resMgrClass.getMethod("getFrameworkConfiguration");
                ac = (ActiveConfiguration)getCfgMethod.invoke(getInsMethod.invoke(null));
            } catch (ClassNotFoundException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } catch (SecurityException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } catch (NoSuchMethodException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } catch (IllegalArgumentException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } catch (IllegalAccessException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } catch (InvocationTargetException e) {
                s_logger.throwing(s_className, methodName, e);
                throw new CsiException(e);
            } 
            
            if (ac != null) {
                ConfigurationSnapshot cs = ac.getCurrentSnapshot();
                Collection<AuthenticationService> aSvcs = cs.getSystemObjectsByType(AuthenticationService.class);
                // A null or empty collection leaves s_authSvc null, and the method returns null.
                if (aSvcs != null && aSvcs.size() > 0) {
                    s_authSvc = aSvcs.iterator().next();   
                }
            }
        }
        
        s_logger.exiting(s_className, methodName);
        return s_authSvc;
    }
    
    /**
     * Returns null for a null request, for a jsso request the authenticator cannot resolve, and
     * for any SSO type other than jsso and osso. Under osso the value is the Osso-User-Guid
     * header, which is null when the header is absent.
     */
    public static String getAuthenticatedUser(HttpServletRequest request) 
        throws CsiException
    {
        String ssoAuthUser = null;
        if (request != null) {
            AuthenticationService.SsoType ssoType = getSsoType();
            s_logger.log(Level.FINE, String.format("SSO Type is: %s", ssoType) );
            if (ssoType.equals(AuthenticationService.SsoType.jsso)) {
               PasswordAuthentication pa = BeehiveGenericAuthenticator.getAuthentication(request);
               if (pa != null) {
                 ssoAuthUser = pa.getUserName();
               }
            } else if (ssoType.equals(AuthenticationService.SsoType.osso)) {
              ssoAuthUser = request.getHeader("Osso-User-Guid");
          }
        }
        else {
            s_logger.log(Level.WARNING, "Null Request object passed.");          
        }
        s_logger.log(Level.FINE, String.format("SSO Authenticated user is: %s", ssoAuthUser) );
        return ssoAuthUser;            
    }
    


        /**
         * Authenticates a request through the configured JSSO token collector and asserter.
         */
        protected static class BeehiveGenericAuthenticator {
            /**
             * These statics are shared by every instance and every request. initializeFramework
             * writes them once, and getAuthentication then only reads them.
             */
            private static JAZNConfig m_config = null; 
            private static String m_tokenType = null;
            private static TokenCollector m_tokenCollector = null;
            private static TokenAsserter m_tokenAsserter = null;
            
            /**
             * Null means initialization has not run. Once it holds true or false,
             * initializeFramework returns that value without retrying, so a failed setup stays
             * failed while the class is loaded.
             */
            private static Boolean s_frameworkInitStatus = null;
            private static String s_frameworkInitMessage = null;
        

            /**
             * Only loads the shared JAZN configuration; initializeFramework loads it as well when
             * it is still null, so no instance is needed before use.
             */
            public BeehiveGenericAuthenticator() {
                m_config = JAZNConfig.getJAZNConfig();
            }

            /**
             * Each value for a matching key is read from props. Entries with the same key
             * overwrite earlier ones. Hashtable rejects null values, so a key that props returns
             * null for throws, and getAuthentication logs that and returns null.
             */
            private static void fillTokenNames(Map<String, String> tokens, Properties props,
                                               String tokenKey) {
                for (Iterator itr = props.keySet().iterator(); itr.hasNext(); ) {
                    String key = (String)itr.next();
                    // Prefix match: with prefix idm.token.collector.cookie, a key such as
                    // idm.token.collector.cookie.1 is copied, while idm.token.type is skipped.
                    if (key.startsWith(tokenKey))
                        tokens.put(key, props.getProperty(key));
                }
            }

            /**
             * Reads idm.token.type, then idm.token.collector.class, then idm.token.asserter.class;
             * a blank or whitespace-only value ends setup with false. Both classes are loaded
             * through the thread's context class loader and built with newInstance, so each needs
             * an accessible no-argument constructor. The collector is created before the asserter
             * property is checked. Exceptions not caught here, such as a ClassCastException from a
             * cast, leave the status null, so the next call tries again.
             */
            private static synchronized Boolean initializeFramework() {
                try {
                    
                    // Check if initialization already attempted
                    if (s_frameworkInitStatus != null) {
                        s_logger.log(Level.FINE, 
                                     String.format("JSSO Framework Initialization previously attempted. Framework Initialization Status: %s. Will not attempt re-initialization.", 
                                                   (s_frameworkInitStatus ? "SUCCESS" : "FAILED")));                    
                        return s_frameworkInitStatus;
                    }

                    if (m_config == null) {
                        s_logger.log(Level.FINE, "Getting JAZN Configuration.");                    
                        m_config = JAZNConfig.getJAZNConfig();
                    }

                    m_tokenType = m_config.getProperty("idm.token.type");
                    
                    if (m_tokenType == null || m_tokenType.trim().length() <= 0) {
                        s_frameworkInitStatus = false;
                        s_frameworkInitMessage = String.format("Configuration property %s missing", "idm.token.type");
                        s_logger.log(Level.SEVERE, 
                                     String.format("JSSO Framework Initialization Status: %s. %s.", 
                                                   (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage));                    
                        
                        return s_frameworkInitStatus;
                    }

                    String tokenCollectorClass = m_config.getProperty("idm.token.collector.class");
                    if (tokenCollectorClass == null || tokenCollectorClass.trim().length() <= 0) {
                        s_frameworkInitStatus = false;
                        s_frameworkInitMessage = String.format("Configuration property %s missing.", "idm.token.collector.class");
                        s_logger.log(Level.SEVERE, 
                                     String.format("JSSO Framework Initialization Status: %s. %s.", 
                                                   (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage));                    

                        return s_frameworkInitStatus;
                    } 
                        
                    m_tokenCollector =
                            (TokenCollector)Class.forName(tokenCollectorClass, true, Thread.currentThread().getContextClassLoader()).newInstance();

                
                    String tokenAsserterClass = m_config.getProperty("idm.token.asserter.class");
                    if (tokenAsserterClass == null || tokenAsserterClass.trim().length() <= 0) {
                        s_frameworkInitStatus = false;
                        s_frameworkInitMessage = String.format("Configuration property %s missing.", "idm.token.asserter.class");
                        s_logger.log(Level.SEVERE, 
                                     String.format("JSSO Framework Initialization Status: %s. %s.", 
                                                   (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage));                    
                        
                        return s_frameworkInitStatus;
                    }
                    
                    m_tokenAsserter =
                            (TokenAsserter)Class.forName(tokenAsserterClass, true, Thread.currentThread().getContextClassLoader()).newInstance();
                
                    s_frameworkInitStatus = true;
                    s_logger.log(Level.INFO, 
                                 String.format("JSSO Framework Initialization Status: %s.", 
                                               (s_frameworkInitStatus ? "SUCCESS" : "FAILED")));                    
                } catch (ClassNotFoundException cnfe) {
                    s_frameworkInitStatus = false;
                    s_frameworkInitMessage = cnfe.getMessage();
                    s_logger.log(Level.SEVERE, 
                                 String.format("JSSO Framework Initialization Status: %s. %s.", 
                                               (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage), cnfe);                
                } catch (IllegalAccessException iae) {
                    s_frameworkInitStatus = false;
                    s_frameworkInitMessage = iae.getMessage();
                    s_logger.log(Level.SEVERE, 
                                 String.format("JSSO Framework Initialization Status: %s. %s.", 
                                               (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage), iae);
                } catch (InstantiationException ie) {
                    s_frameworkInitStatus = false;
                    s_frameworkInitMessage = ie.getMessage();
                    s_logger.log(Level.SEVERE, 
                                 String.format("JSSO Framework Initialization Status: %s. %s.", 
                                               (s_frameworkInitStatus ? "SUCCESS" : "FAILED"), s_frameworkInitMessage), ie);                    
                }
                
                return s_frameworkInitStatus;
            }
            
            /**
             * Collects the map's values, which are the configured cookie names, not the property
             * keys. A null map gives an empty list. The order follows Hashtable iteration and is
             * not defined.
             */
            private static List<String> getTokenNames(Map<String, String> tokens) {
                List<String> tokenNames = new ArrayList<String>();
                if (tokens != null)
                    tokenNames.addAll(tokens.values());
                return tokenNames;
            }

            /**
             * Every failure, whether setup, token collection, assertion or an unsupported token
             * type, is logged and ends in null rather than an exception. The collector extracts a
             * token from the request using the configured cookie names, and the asserter turns it
             * into an identity.
             */
            public static PasswordAuthentication getAuthentication(HttpServletRequest request) {
                
                if (request == null) {
                    s_logger.log(Level.WARNING, "Null Request object passed.");
                    return null;
                }
                
                try {
                    if (!initializeFramework()) {
                        s_logger.log(Level.SEVERE, "JSSO Framework not Initialized.");
                        return null;
                    }
                
                    
                    Map<String, String> tokens = new Hashtable<String, String>();
                    // Only the HTTP_COOKIE token type, compared without regard to case, is
                    // handled; any other type falls through to the warning below and returns null.
                    if ("HTTP_COOKIE".equalsIgnoreCase(m_tokenType)) {
                        Properties props = null;
                        
                        // Get global properties first.
                        props = JAZNConfig.getOC4JInstanceConfig().getProperties();
                        fillTokenNames(tokens, props, "idm.token.collector.cookie");
                        
                        // Lets now retrive the application specific properties that can override the global rules.
                        props = m_config.getProperties();
                        // Application properties are read second, so a key present in both sets
                        // replaces the global value in the map.
                        fillTokenNames(tokens, props, "idm.token.collector.cookie");

                        List<String> tokenNames = getTokenNames(tokens);
                        // The same Properties object goes to the collector and then the asserter,
                        // so anything the collector adds is visible to the asserter.
                        Properties customProps = new Properties();
                        IdentityToken token =
                            m_tokenCollector.getToken(m_tokenType, request, tokenNames,
                                                      customProps);
                        IdentityCallbackHandler cbh =
                            m_tokenAsserter.assertIdentity(m_tokenType, token, customProps);
                        String authenticUser = cbh.getIdentity();
                        
                        // Only the user name carries meaning; the password is always an empty
                        // array.
                        return new PasswordAuthentication(authenticUser,
                                                          new char[] { });
                    }
                    s_logger.log(Level.WARNING, "Unsupported Identity Token.");
                } catch (TokenNotFoundException tnfe) {
                    s_logger.log(Level.WARNING, "JSSO Token not found.", tnfe);
                } catch (CollectorException ce) {
                    s_logger.log(Level.WARNING, "JSSO Token Collection Failed.", ce);
                } catch (AsserterException ae) {
                    s_logger.log(Level.WARNING, "JSSO Token Assertion Failed.", ae);
                } catch (Exception e) {
                    s_logger.log(Level.WARNING, "JSSO Token Exception.", e);
                }
                return null;
            }
        }
    
    
}
