package oracle.ocs.csi.impl;

import java.io.Serializable;
import java.security.Principal;

/**
 * Wraps principals for placement in a JAAS Subject, so the server's own principals can be found
 * there again and unwrapped.
 */
public class PrincipalWrapperFactory
{
    /**
     * Returns the principal itself when it already is a wrapper (as OcsJaasPrincipal is), otherwise
     * a wrapper that delegates to it.
     */
    public static PrincipalWrapper wrapPrincipal(Principal principal)
    {
        if (principal instanceof PrincipalWrapper)
        {
            return (PrincipalWrapper) principal;
        }
        return new DelegatingPrincipalWrapper(principal);
    }

    /**
     * A principal that stands for another one.
     */
    public interface PrincipalWrapper extends Principal, Serializable
    {
        Principal getWrappedPrincipal() throws PrincipalUnwrapException;
    }

    /**
     * Thrown when the wrapped principal cannot be obtained.
     */
    public static class PrincipalUnwrapException extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        public PrincipalUnwrapException(String message)
        {
            super(message);
        }
    }

    /**
     * Equal to another wrapper of an equal principal.
     */
    private static class DelegatingPrincipalWrapper implements PrincipalWrapper
    {
        private static final long serialVersionUID = 1L;

        private final Principal m_principal;

        DelegatingPrincipalWrapper(Principal principal)
        {
            m_principal = principal;
        }

        public Principal getWrappedPrincipal()
        {
            if (m_principal == null)
            {
                throw new PrincipalUnwrapException("No principal is wrapped");
            }
            return m_principal;
        }

        public String getName()
        {
            return getWrappedPrincipal().getName();
        }

        public boolean equals(Object other)
        {
            return other instanceof DelegatingPrincipalWrapper
                && java.util.Objects.equals(m_principal, ((DelegatingPrincipalWrapper) other).m_principal);
        }

        public int hashCode()
        {
            return java.util.Objects.hashCode(m_principal);
        }
    }
}
