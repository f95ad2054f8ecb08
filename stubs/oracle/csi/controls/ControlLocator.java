// Stand-in for the server's CSI control locator: deployed controls, else answers from the in-memory EntityDirectory.
package oracle.csi.controls;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.csi.CollabId;
import oracle.csi.Entity;
import oracle.csi.IdentifiableHandle;
import oracle.csi.NoSuchEntityException;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.util.LoadEntitiesResult;
import oracle.ocs.csi.impl.util.LoadEntitiesResultImpl;

/**
 * getControl(cls) returns the control registered for cls (what the server does when it deploys it)
 * or else an implementation of the control interface cls whose methods answer from the directory. A method's entity type is the element type of its return type (ListResult&lt;X&gt;,
 * Collection&lt;X&gt;, LoadEntitiesResult&lt;X&gt;), the returned entity class, or X for a returned
 * XHandle. Its registered entities of that type are kept when every argument agrees: a handle is
 * the entity's parent (the scope), a String is its name (ignoring case), a list filter's predicate
 * matches it, a collection of handles holds its handle; other arguments (projection, locale) are
 * not used; a load method's handle is the entity itself. Lists come back whole; a single entity or
 * handle is the first match, and none gives NoSuchEntityException. A delete method removes the
 * entity of its first (handle) argument from the directory.
 */
public class ControlLocator
{
    private static final ControlLocator s_instance = new ControlLocator();

    private final Map<Class<?>, Object> m_controls = new ConcurrentHashMap<Class<?>, Object>();

    public static ControlLocator getInstance()
    {
        return s_instance;
    }

    /**
     * Makes control the implementation returned for cls.
     */
    public <T> void register(Class<T> cls, T control)
    {
        m_controls.put(cls, control);
    }

    /**
     * The registered control, or the directory's answer for an interface; a class that is neither
     * throws IllegalStateException.
     */
    public <T> T getControl(Class<T> cls)
    {
        Object control = m_controls.get(cls);
        if (control == null && !cls.isInterface())
        {
            throw new IllegalStateException("No control deployed for " + cls.getName());
        }
        return cls.cast(control != null ? control : Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[] { cls }, HANDLER));
    }

    private static final InvocationHandler HANDLER = (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class)
        {
            return method.getName().equals("equals") ? proxy == args[0]
                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "control stand-in";
        }
        if (method.getName().startsWith("delete"))
        {
            CollabId id = ((IdentifiableHandle) args[0]).getCollabId();
            if (EntityDirectory.remove(id) == null)
            {
                throw new NoSuchEntityException(id, method.getName() + ": no such entity");
            }
            return null;
        }
        List<Entity> found = new ArrayList<Entity>();
        for (Object o : EntityDirectory.list(entityType(method)))
        {
            if (accepts((Entity) o, args, method.getName().startsWith("load")))
            {
                found.add((Entity) o);
            }
        }
        Class<?> ret = method.getReturnType();
        if (ListResult.class.isAssignableFrom(ret))
        {
            return new ListResult<Entity>(found, false);
        }
        if (LoadEntitiesResult.class.isAssignableFrom(ret))
        {
            return new LoadEntitiesResultImpl<Entity>(found, null);
        }
        if (Collection.class.isAssignableFrom(ret))
        {
            return found;
        }
        if (found.isEmpty())
        {
            throw new NoSuchEntityException(null, method.getName() + ": no such " + ret.getSimpleName());
        }
        return ret.isInstance(found.get(0)) ? found.get(0) : found.get(0).getHandle();
    };

    private static Class<?> entityType(Method method) throws ClassNotFoundException
    {
        if (method.getGenericReturnType() instanceof ParameterizedType)
        {
            return (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        }
        String name = method.getReturnType().getName();
        return name.endsWith("Handle") ? Class.forName(name.substring(0, name.length() - 6)) : method.getReturnType();
    }

    private static boolean accepts(Entity e, Object[] args, boolean load)
    {
        for (Object a : args == null ? new Object[0] : args)
        {
            if ((a instanceof IdentifiableHandle && !EntityDirectory.same(load ? e : e.getParent(), a))
                || (a instanceof String && !((String) a).equalsIgnoreCase(e.getName()))
                || (a instanceof EntityListFilter && !EntityDirectory.matches(e, ((EntityListFilter<?>) a).getPredicate()))
                || (a instanceof Collection && !((Collection<?>) a).contains(e.getHandle())))
            {
                return false;
            }
        }
        return true;
    }
}
