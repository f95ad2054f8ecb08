/*
 * Checks that EntityUtilMethodsDelegator forwards every public method to the EntityUtilMethods it
 * wraps. A recording proxy stands in for the target and logs each method, argument array and
 * returned value. Each delegator method is then invoked reflectively with generated arguments and
 * matched with the target call at the same index. A second test checks that an exception thrown by
 * the target reaches the caller as the same object.
 */
package oracle.ocs.csi.impl.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.controls.EntityUtilMethods;
import oracle.csi.projections.Projection;
import oracle.csi.util.DeleteMode;

class EntityUtilMethodsDelegatorTest
{
    /**
     * Builds one sample value per type, used both for arguments and for the target's return
     * values. Types that are not listed and are not interfaces need a public no-arg constructor;
     * otherwise reflection throws and the test fails.
     */
    private static Object sample(Class<?> c) throws Exception
    {
        if (c == boolean.class)
        {
            return Boolean.TRUE;
        }
        if (c == Projection.class)
        {
            return Projection.BASIC;
        }
        if (c == DeleteMode.class)
        {
            return DeleteMode.alwaysDelete();
        }
        if (c == CollabId.class)
        {
            return new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(0L, 0L, 1L));
        }
        if (c == Eid.class)
        {
            return new Eid(0L, 0L, 2L);
        }
        if (c == byte[].class)
        {
            return new byte[] { 1 };
        }
        if (c == byte[][].class)
        {
            return new byte[][] { { 1 }, { 2 } };
        }
        if (c == java.io.InputStream.class)
        {
            return new java.io.ByteArrayInputStream(new byte[0]);
        }
        if (c.isInterface())
        {
            // Interfaces get a proxy that answers null to every call. That is enough here, because
            // the values are only passed through and compared by identity.
            return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, a) -> null);
        }
        return c.getDeclaredConstructor().newInstance();
    }

    @Test
    void everyCallReachesTheSameTargetMethodWithTheSameArgumentsAndResult() throws Exception
    {
        List<Method> called = new ArrayList<Method>();
        List<Object[]> passed = new ArrayList<Object[]>();
        List<Object> returned = new ArrayList<Object>();
        EntityUtilMethods target = (EntityUtilMethods) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { EntityUtilMethods.class }, (p, m, a) -> {
                called.add(m);
                passed.add(a);
                // A fresh sample is made and remembered for each call, so the test can check that
                // the delegator returns that exact object.
                returned.add(m.getReturnType() == void.class ? null : sample(m.getReturnType()));
                return returned.get(returned.size() - 1);
            });
        EntityUtilMethodsDelegator d = new EntityUtilMethodsDelegator(target);
        int n = 0;
        // The order of getDeclaredMethods does not matter, because each invocation is checked
        // against the call it just caused.
        for (Method m : EntityUtilMethodsDelegator.class.getDeclaredMethods())
        {
            // Non-public methods are skipped, since only the public API is expected to forward.
            if (!Modifier.isPublic(m.getModifiers()))
            {
                continue;
            }
            Object[] args = new Object[m.getParameterCount()];
            for (int i = 0; i < args.length; i++)
            {
                args[i] = sample(m.getParameterTypes()[i]);
            }
            Object result = m.invoke(d, args);
            // Assumes each public method calls the target exactly once. A method that makes no
            // call or two calls shifts the index and breaks the checks that follow.
            Method t = called.get(n);
            assertEquals(m.getName(), t.getName());
            assertArrayEquals(m.getParameterTypes(), t.getParameterTypes(), m.toString());
            // The argument array must equal what was passed in, element by element, so no argument
            // is dropped, reordered or replaced.
            assertArrayEquals(args, passed.get(n), m.toString());
            if (m.getReturnType() == boolean.class)
            {
                // A boolean comes back through invoke as a boxed value, so equality is compared
                // instead of identity.
                assertEquals(returned.get(n), result);
            }
            else
            {
                assertSame(returned.get(n), result, m.toString());
            }
            n++;
        }
        // The number of public delegator methods must equal the number of public methods of the
        // interface, including inherited ones. This catches both a missing and an extra forwarder.
        assertEquals(EntityUtilMethods.class.getMethods().length, n);
    }

    @Test
    void targetFailuresPassThroughUnchanged() throws Exception
    {
        CsiException failure = new CsiException("denied");
        EntityUtilMethodsDelegator d = new EntityUtilMethodsDelegator((EntityUtilMethods) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { EntityUtilMethods.class }, (p, m, a) -> {
                throw failure;
            }));
        // assertThrows returns the caught exception, and assertSame proves the delegator did not
        // wrap or replace it.
        assertSame(failure, assertThrows(CsiException.class, () -> d.exists((CollabId) sample(CollabId.class))));
    }
}
