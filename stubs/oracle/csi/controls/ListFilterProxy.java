// Stand-in for the server's list filter implementations: one proxy class serves every filter interface.
package oracle.csi.controls;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * create(type) returns a list filter of the given interface that keeps what its setters set: the
 * predicate, the count limit and the projection (every set*Projection method sets the one
 * projection). A create* method builds its return type from the arguments, through the public
 * constructor that takes them (createNamePredicate("x") gives new NamePredicate("x")).
 */
public final class ListFilterProxy
{
    private ListFilterProxy()
    {
    }

    public static <F> F create(Class<F> type)
    {
        Map<String, Object> state = new HashMap<String, Object>();
        state.put("CountLimit", -1);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("equals"))
            {
                return proxy == args[0];
            }
            if (name.equals("hashCode"))
            {
                return System.identityHashCode(proxy);
            }
            if (name.equals("toString"))
            {
                return type.getSimpleName() + state;
            }
            String key = name.endsWith("Projection") ? "Projection" : name.substring(3);
            if (name.startsWith("set") && args.length == 1)
            {
                state.put(key, args[0]);
                return null;
            }
            if (name.startsWith("get") && (args == null || args.length == 0))
            {
                return state.get(key);
            }
            if (name.startsWith("create"))
            {
                return build(method.getReturnType(), args == null ? new Object[0] : args);
            }
            throw new UnsupportedOperationException(name);
        }));
    }

    private static Object build(Class<?> type, Object[] args) throws ReflectiveOperationException
    {
        for (Constructor<?> c : type.getConstructors())
        {
            Class<?>[] p = c.getParameterTypes();
            boolean fits = p.length == args.length;
            for (int i = 0; fits && i < p.length; i++)
            {
                fits = args[i] == null ? !p[i].isPrimitive()
                    : MethodType.methodType(p[i]).wrap().returnType().isInstance(args[i]);
            }
            if (fits)
            {
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(type.getName() + " for " + args.length + " argument(s)");
    }
}
