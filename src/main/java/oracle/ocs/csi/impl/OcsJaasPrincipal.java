package oracle.ocs.csi.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import oracle.csi.AssignedRoleHandle;
import oracle.csi.LogonRecord;
import oracle.csi.Principal;
import oracle.csi.PrincipalHandle;
import oracle.ocs.core.store.ThreadConnectionTracker;
import oracle.ocs.service.OcsContext;
import oracle.ocs.service.OcsContextFactory;

/**
 * An implementation of <code>PrincipalWrapperFactory.PrincipalWrapper</code> for containing the 
 * Workspace authentication state.
 */
public class OcsJaasPrincipal implements PrincipalWrapperFactory.PrincipalWrapper
{

	/**
	 * The stream also carries one extra object after the default fields (see writeObject and
	 * readObject); both methods must change together with this value.
	 */
	private static final long serialVersionUID = 5127630249053222850L;
	
	private String               m_name;                // The name to use when accessing this principal
    /**
     * Null when no principal is active.
     */
    private Principal            m_activePrincipal;     // The active principal (empty means none)
    private Principal            m_authenticatedPrincipal; // The authenticated principal.
    /**
     * Assigned by reference in setEnabledPrincipals, so a caller's set is shared rather than
     * copied.
     */
    private Set<Principal>         m_enabledPrincipals = new HashSet<Principal>(); // The other principals this instance is authorized to activate
    /**
     * Never replaced; setEnabledRoles copies into this same set.
     */
    private Set<AssignedRoleHandle> m_enabledRoles = new HashSet<AssignedRoleHandle>(); // The naked roles this instance is assigned
    private LogonRecord          m_logonRecord;         // The logon record used to login (possibly invalid)
    
    // change flag
    private boolean              m_changeFlag = false;  // true if any property has changed.
    /**
     * Zero unless a constructor or setShortWorkspaceId sets it.
     */
    private int m_shortWkspcId = 0;
    
    //empty Diagonstic principal used as placeholder. 
    private DiagnosabilityPrincipal  m_diagnosabilityContext = DiagnosabilityPrincipal.getInstance(true, true);
    
    /**
     * Leaves all principals unset and replaces the placeholder diagnosability context with null.
     */
    public OcsJaasPrincipal(String name)
    {
        setName(name);
        setDiagnosabilityContext((DiagnosabilityPrincipal)null);
    }

    /**
     * Uses the fixed name "DiagnosabilityContext"; no principals are set.
     */
    public OcsJaasPrincipal(DiagnosabilityPrincipal dp)
    {
        setName("DiagnosabilityContext");
        setDiagnosabilityContext(dp); 
    }

    public OcsJaasPrincipal(String name, DiagnosabilityPrincipal dp)
    {
        setName(name);
        setDiagnosabilityContext(dp);
    }
    
    /**
     * Same as the two-argument form, then records the short workspace id.
     */
    public OcsJaasPrincipal(String name, Principal activePrincipal,
            int shortWkspcId)
    {
        this(name, activePrincipal);
        setShortWorkspaceId(shortWkspcId);
    }

    
    /**
     * Creates a new <code>OcsJaasPrincipal</code> with the 
     * given <code>activePrincipal</code> as the active principal
     * and also the only principal enabled for activation.
     * 
     * @param name
     * @param activePrincipal
     */
    public OcsJaasPrincipal(String name, Principal activePrincipal)
    {
        // A null activePrincipal leaves the active and authenticated principals null and the
        // enabled set empty.
        setName(name);
        if (activePrincipal != null){
            setActivePrincipal(activePrincipal);
            setAuthenticatedPrincipal(activePrincipal);
            Set<Principal> enabledPrincipals = new HashSet<Principal>();
            enabledPrincipals.add(activePrincipal);
            setEnabledPrincipals(enabledPrincipals);
        }
    }
    
    /**
     * If enabledPrincipals is null, activePrincipal is ignored. Otherwise the authenticated
     * principal is set as given, but it becomes active only if its handle matches a member of the
     * enabled set.
     */
    public OcsJaasPrincipal(String name, Principal activePrincipal,
            Set<Principal> enabledPrincipals)
    {
        setName(name);
        if (enabledPrincipals != null){
            setEnabledPrincipals(enabledPrincipals);
            if (activePrincipal != null){
                setAuthenticatedPrincipal(activePrincipal);
                activatePrincipal(activePrincipal.getHandle());
            }
        }
    }
    
    /**
     * Same as above, and the roles are copied even when enabledPrincipals is null.
     */
    public OcsJaasPrincipal(String name, Principal activePrincipal,
            Set<Principal> enabledPrincipals, Set<AssignedRoleHandle> enabledRoles)
    {
        setName(name);
        if (enabledPrincipals != null)
        {
            setEnabledPrincipals(enabledPrincipals);
            if (activePrincipal != null){
                setAuthenticatedPrincipal(activePrincipal);
                activatePrincipal(activePrincipal.getHandle());
            }
       }
        if (enabledRoles != null)
        {
            setEnabledRoles(enabledRoles);
        }
    }

    /**
     * Used by clone. Authenticated and active may differ, and active is matched against the
     * enabled set, so the active principal becomes the set's own instance.
     */
    private OcsJaasPrincipal(String name, Principal authenticatedPrincipal,
            Principal activePrincipal, Set<Principal> enabledPrincipals,
            Set<AssignedRoleHandle> enabledRoles)
    {
        setName(name);
        if (enabledPrincipals != null)
        {
            setEnabledPrincipals(enabledPrincipals);
            if (authenticatedPrincipal != null)
            {
                setAuthenticatedPrincipal(authenticatedPrincipal);
            }
            if (activePrincipal != null){
                activatePrincipal( activePrincipal.getHandle() );
            }
        }
        if (enabledRoles != null)
        {
            setEnabledRoles(enabledRoles);
        }
    }
    
    /**
     * Returns the <code>Principal</code> who's handle is equivalent to the given 
     * <code>Principal</code> Handle, if the <code>Principal</code> Handle
     * given is one of the enabled <code>Principal</code>s for this
     * <code>OcsJaasPrincipal</code>. <code>Principal</code> Handles
     * are considered equivalent if they refer to the same <code>Principal</code>.
     * 
     */
    private Principal isPrincipalValidForActivation(PrincipalHandle principal)
    {
        // A null handle never activates anything.
        if(principal == null){
            return null;
        }

        // Compares handles, not Principal objects, and returns the enabled set's instance; the
        // first match wins.
        for (Principal p: m_enabledPrincipals)
        {
            if (p.getHandle().equals(principal))
            {
                return p;
            }
        }
        return null;
    }
    
    /**
     * Activates the specified <code>Principal</code> if possible. To be valid
     * for activation, this <code>Principal</code> must belong to the set
     * of <code>Principal</code>s managed by this <code>OcsJaasPrincipal</code>.
     * 
     * @param activePrincipal  The <code>Principal</code> to activate.
     * 
     * @return <code>true</code> if the specified <code>Principal</code>
     *         could be activated, and return <code>false</code> otherwise.
     */
    public boolean activatePrincipal(PrincipalHandle activePrincipal)
    {
        // On failure the current active principal is left unchanged.
        Principal pcpl = isPrincipalValidForActivation(activePrincipal);
       if( pcpl != null ){
           setActivePrincipal(pcpl);
           return true;
       } else{
           return false;
       }
    }

    /**
     * @return Returns the m_activePrincipal.
     */
    public Principal getActivePrincipal()
    {
        return m_activePrincipal;
    }

    /**
     * @return Returns the m_authenticatedPrincipal.
     */
    public Principal getAuthenticatedPrincipal()
    {
        return m_authenticatedPrincipal;
    }

    /**
     * @return Returns the m_enabledPrincipals.
     */
    public Set<Principal> getEnabledPrincipals()
    {
        // Returns the live set; changing it does not raise the change flag.
        return m_enabledPrincipals;
    }

    /**
     * @return Returns the set of the naked roles for this instance.
     */
    public Set<AssignedRoleHandle> getEnabledRoles()
    {
        return m_enabledRoles;
    }

    /**
     * @return Returns the m_logonRecord.
     */
    public LogonRecord getLogonRecord()
    {
        return m_logonRecord;
    }

    /**
     * @param logonRecord The m_logonRecord to set.
     */
    public void setLogonRecord(LogonRecord logonRecord)
    {
        m_logonRecord = logonRecord;
        m_changeFlag = true;
    }
    /**
     * @return Returns the m_name.
     */
    public String getName()
    {
        return m_name;
    }

    
    /**
     * @param principal The m_activePrincipal to set.
     */
    public void setActivePrincipal(Principal principal)
    {
        m_activePrincipal = principal;
        m_changeFlag = true;
    }
    
    
    /**
     * @param principal The authenticated principal to set.
     */
    public void setAuthenticatedPrincipal(Principal principal)
    {
        m_authenticatedPrincipal = principal;
        m_changeFlag = true;
    }


    /**
     * @param principals The m_enabledPrincipals to set.
     */
    public void setEnabledPrincipals(Set<Principal> principals)
    {
        // Stores the caller's set itself, not a copy.
        m_enabledPrincipals = principals;
        m_changeFlag = true;
    }

    /**
     * Sets the naked roles of the authenticated principal of this
     * instance.
     *
     * @param roles  A set of naked roles.
     */
    public void setEnabledRoles(Set<AssignedRoleHandle> roles)
    {
        // roles must not be null: addAll would throw after clear has already emptied the set,
        // leaving the change flag unset.
        m_enabledRoles.clear();
        m_enabledRoles.addAll(roles);
        m_changeFlag = true;
    }
    
    /**
     * @param name The m_name to set.
     */
    public void setName(String name)
    {
        // Store the name, supplying an empty string if
        // needed.
        if (name != null)
        {
            m_name = name;
        }
        else
        {
            m_name = "";
        }
    }
    
    /**
     * Like setName and setDiagnosabilityContext, this does not raise the change flag.
     */
    public void setShortWorkspaceId(int sWkspcId)
    {
        m_shortWkspcId = sWkspcId;
    }
    
    public int getShortWorkspaceId()
    {
        return m_shortWkspcId;
    }
    
    /**
     * Example: name N with an authenticated principal named P gives "N:P"; without one it gives
     * "N:".
     */
    public String toString()
    {
        return getName().concat(":").concat(
                getAuthenticatedPrincipal() != null ? getAuthenticatedPrincipal().getName() : "");
    }
    
    /**
     * Equality uses the authenticated and active principals by handle plus the enabled principal
     * and role sets. Name, logon record, workspace id and diagnosability context are ignored.
     */
    public boolean equals(Object another)
    {
        if (this == another)
        {
            return true;
        }
        
        if (!(another instanceof OcsJaasPrincipal))
        {
            return false;
        }
        
        OcsJaasPrincipal anotherPrincipal = (OcsJaasPrincipal) another;
        
        // Passes when both refer to the same object (including both null) or both are non-null
        // with equal handles.
        if (anotherPrincipal.m_authenticatedPrincipal != m_authenticatedPrincipal &&
                (anotherPrincipal.m_authenticatedPrincipal == null || m_authenticatedPrincipal == null ||
                !anotherPrincipal.m_authenticatedPrincipal.getHandle().equals(
                        m_authenticatedPrincipal.getHandle())))
        {
            return false;
        }

        if (anotherPrincipal.m_activePrincipal != m_activePrincipal &&
                (anotherPrincipal.m_activePrincipal == null || m_activePrincipal == null ||
                !anotherPrincipal.m_activePrincipal.getHandle().equals(
                        m_activePrincipal.getHandle())))
        {
            return false;
        }
        
        // Set.equals compares members, so the enabled Principals' own equals decides here, not
        // their handles.
        if (!checkEquality(m_enabledPrincipals, anotherPrincipal.m_enabledPrincipals))
        {
            return false;
        }
        
        if (!checkEquality(m_enabledRoles, anotherPrincipal.m_enabledRoles))
        {
            return false;
        }
        
        return true;
    }

    // A simplified version of equals(), which does not require OcsJaasPrincipal
    // to be initialized.
    //
    public boolean equivalentTo(OcsJaasPrincipal another)
    {
        if (this == another)
        {
            return true;
        }
        
        // Same checks as equals, but the argument is already typed, so there is no instanceof
        // test.
        OcsJaasPrincipal anotherPrincipal = another;
        
        if (anotherPrincipal.m_authenticatedPrincipal != m_authenticatedPrincipal &&
                (anotherPrincipal.m_authenticatedPrincipal == null || m_authenticatedPrincipal == null ||
                !anotherPrincipal.m_authenticatedPrincipal.getHandle().equals(
                        m_authenticatedPrincipal.getHandle())))
        {
            return false;
        }

        if (anotherPrincipal.m_activePrincipal != m_activePrincipal &&
                (anotherPrincipal.m_activePrincipal == null || m_activePrincipal == null ||
                !anotherPrincipal.m_activePrincipal.getHandle().equals(
                        m_activePrincipal.getHandle())))
        {
            return false;
        }
        
        if (!checkEquality(m_enabledPrincipals, anotherPrincipal.m_enabledPrincipals))
        {
            return false;
        }
        
        if (!checkEquality(m_enabledRoles, anotherPrincipal.m_enabledRoles))
        {
            return false;
        }
        
        return true;
    }

    @Override
    public OcsJaasPrincipal clone()
    {
        // The two sets are copied so the clone can change them independently; the Principals, role
        // handles and logon record themselves are shared.
        OcsJaasPrincipal clone = new OcsJaasPrincipal(getName(), getAuthenticatedPrincipal(), 
                                        getActivePrincipal(), new HashSet<Principal>(getEnabledPrincipals()),
                                        new HashSet<AssignedRoleHandle>(getEnabledRoles()));
        clone.setLogonRecord(getLogonRecord());
        // Must come after setLogonRecord, which raises the flag; this restores the source's flag
        // value.
        clone.setChangeFlag(getChangeFlag());
        clone.setShortWorkspaceId(getShortWorkspaceId());
        // The diagnosability context is cloned rather than shared.
        if (getDiagnosabilityContext() != null)
        {
            clone.setDiagnosabilityContext(getDiagnosabilityContext().clone());
        }
        return clone;
    }
    
    /**
     * The clone first takes a copy of this context, which dp then replaces.
     */
    public OcsJaasPrincipal cloneAndSetDiagnosabilityPrincipal(DiagnosabilityPrincipal dp)
    {
        OcsJaasPrincipal clone = clone();
        assert(clone != null);
        clone.setDiagnosabilityContext(dp);
        return clone;
    }
    
    /**
     * Depends only on the active principal; null gives 0.
     */
    public int hashCode()
    {
        return  getActivePrincipal() != null ? getActivePrincipal().hashCode() : 0;
    }
    
    private static boolean checkEquality(Set thisSet, Set anotherSet)
    {
        // Two null sets count as equal.
        if (thisSet == null && anotherSet == null)
        {
            return true;
        }
        
        if (thisSet.equals(anotherSet))
        {
            return true;
        }
        
        return false;
    }

    /**
     * 
     * Check and sets change flag. Reset the value if resetFlag is true.
     * 
     * @param resetFlag This flag must be set to true if reset needs to be performed.
     * @return true if any <code>OcsJaasPrincipal</code> values have changed since
     * last check otherwise sets the flag to <code>false</code> if <code>resetFlag</code> is true
     * or returns 
     * <code>false</code> value.
     */
    public boolean checkChangeFlag(boolean  resetFlag)
    {
        // Returns the value from before any reset, so with resetFlag true a change is reported
        // once.
        boolean changeFlag = getChangeFlag();
        if(resetFlag){
            setChangeFlag(false);
        }
        return changeFlag;
    }

    /**
     * @param changeFlag The ChangeFlag to set.
     */
    private void setChangeFlag(boolean changeFlag)
    {
        m_changeFlag = changeFlag;
    }

    /**
     * @return Returns the ChangeFlag.
     */
    private boolean getChangeFlag()
    {
        return m_changeFlag;
    }
    
    /**
     * Per-thread switch for the serialization restrictions; enabled by default.
     */
    private static final transient ThreadLocal<Boolean> s_serializationRestrictionsEnabled =
        new ThreadLocal<Boolean>()
        {
            // Every thread starts with restrictions enabled.
            @Override
            public Boolean initialValue()
            {
                return Boolean.TRUE;
            }
        };

    /**
     * Use these methods to disable or enable the serialization restrictions for
     * the current thread.  This switch is on a per thread basis so
     * other threads that have not chosen to disable this remain unaffected.
     */
    public static void disableSerializationRestrictions()
    {
        // Affects only the calling thread and stays in force on it until
        // enableSerializationRestrictions is called.
        s_serializationRestrictionsEnabled.set(Boolean.FALSE);
    }

    public static void enableSerializationRestrictions()
    {
        s_serializationRestrictionsEnabled.set(Boolean.TRUE);

    }

    /**
     * Override the default write action if restrictions are enabled
     * @param out the output stream to write to
     * @throws IOException if there is a problem writting
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        OcsContext context = null;
        // When restrictions are off, no context is obtained and null is written in its place.
        if (s_serializationRestrictionsEnabled.get().booleanValue())
        {
            // Checked before the context is obtained.
            ThreadConnectionTracker.enforceConnectionRestrictions("Calling remote methods from " +
                "a thread holdin a database connection is illegal; serialization of " +
                "OcsJaasPrincipal usually indicates such a pattern");
            // Write an old style context as a String.
            context = OcsContextFactory.getInstance().getContext(true, "Context created during " +
                "serialization of OcsJaasPrincipal");
        }
        
        // Default fields first, then exactly one object: the context's toString() or null.
        // readObject reads in this order.
        out.defaultWriteObject();
        // Written as a String rather than as the context object.
        out.writeObject(context != null ? context.toString() : null);
    }
    
    /**
     *  Read any deserialized context
     * @param in the stream to read from
     * @throws IOException if we cannot read from the stream
     * @throws ClassNotFoundException if there is no class found to represent us
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Must mirror writeObject: default fields, then one extra object.
        in.defaultReadObject();
        
        // What got read is either the toString() written by writeObject above
        // or an actual OcsContext.
        OcsContext context = null;
        Object contextData = in.readObject();
        if (contextData != null)
        {
            OcsContextFactory fact = OcsContextFactory.getInstance();
            // A String is parsed back into a context; one that does not parse is dropped and no
            // context is set.
            if (contextData instanceof String)
            {
                try
                {
                    context = fact.parseContext((String)contextData);
                }
                catch (IllegalArgumentException iae)
                {
                    // can be swallowed
                }
            }
            else if (contextData instanceof OcsContext)
            {
                // An OcsContext object in the stream is used directly; any other type is ignored.
                context = (OcsContext)contextData;
            }
            
            if (context != null)
            {
                // Installs the recovered context on the factory.
                fact.setContext( context, true, "Context obtained during deserialization of " + 
                    "OcsJassPrincipal");
            }
        }
    }

	/**
	 * This object is its own wrapped principal, so unwrapping never throws here.
	 */
	@Override
	public java.security.Principal getWrappedPrincipal() throws PrincipalWrapperFactory.PrincipalUnwrapException {
		return this;
	}
	
	public DiagnosabilityPrincipal getDiagnosabilityContext() {
        return m_diagnosabilityContext;
    }

    /**
     * No null check, and the change flag is not raised.
     */
    public void setDiagnosabilityContext(DiagnosabilityPrincipal diagnosabilityContext) {
        m_diagnosabilityContext = diagnosabilityContext;
    }
	
}
