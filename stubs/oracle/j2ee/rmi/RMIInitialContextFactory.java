// Stand-in for the app server's JNDI context factory (named by string in java.naming.factory.initial).
package oracle.j2ee.rmi;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import oracle.j2ee.transaction.TransactionManagerImpl;

/**
 * In-memory JNDI: one flat namespace per provider URL (none = the local server), and one shared
 * "java:" namespace where java:comp/UserTransaction is bound to the JTA transaction manager.
 */
public class RMIInitialContextFactory implements InitialContextFactory
{
    private static final Map<String, Map<String, Object>> s_spaces = new HashMap<String, Map<String, Object>>();

    static
    {
        space("java:").put("java:comp/UserTransaction", TransactionManagerImpl.getInstance());
    }

    private static synchronized Map<String, Object> space(String key)
    {
        return s_spaces.computeIfAbsent(key, k -> new HashMap<String, Object>());
    }

    /**
     * A remote server's factory would reach the server at the provider URL; here each URL, or
     * none, only selects a static in-process map, so bindings are shared by every context in the
     * JVM and are lost when it exits.
     */
    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
        Object url = env.get(Context.PROVIDER_URL);
        Map<String, Object> names = space(url == null ? "" : url.toString());
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
            (proxy, m, a) -> {
                String op = m.getName();
                String name = a != null && a.length > 0 && a[0] != null ? a[0].toString() : null;
                Map<String, Object> ns = name != null && name.startsWith("java:") ? space("java:") : names;
                synchronized (RMIInitialContextFactory.class)
                {
                    switch (op)
                    {
                        case "lookup":
                        case "lookupLink":
                            // An empty name gives back this same proxy and environment, not the
                            // new, independent instance of the context that Context.lookup
                            // specifies.
                            if (name.isEmpty())
                            {
                                return proxy;
                            }
                            if (!ns.containsKey(name))
                            {
                                throw new NameNotFoundException(name + " not bound");
                            }
                            return ns.get(name);
                        case "bind":
                            if (ns.containsKey(name))
                            {
                                throw new NameAlreadyBoundException(name);
                            }
                            ns.put(name, a[1]);
                            return null;
                        case "rebind":
                            ns.put(name, a[1]);
                            return null;
                        case "unbind":
                            ns.remove(name);
                            return null;
                        case "getEnvironment":
                            return env;
                        case "addToEnvironment":
                            return env.put(a[0], a[1]);
                        case "removeFromEnvironment":
                            return env.remove(a[0]);
                        case "getNameInNamespace":
                            return "";
                        case "close":
                            return null;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == a[0];
                        case "toString":
                            return "in-memory context " + env.get(Context.PROVIDER_URL);
                        default:
                            throw new OperationNotSupportedException(op);
                    }
                }
            });
    }
}
