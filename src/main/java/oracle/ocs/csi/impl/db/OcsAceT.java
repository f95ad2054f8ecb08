package oracle.ocs.csi.impl.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Set;

import oracle.csi.AccessType;
import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * Represents a collaborator and the object visibility of the collaborator as granted
 * or denied by any of the ACLs as provided to CSI.
 * <p>
 * A number of methods exist for converting between sets of privileges and a
 * <code>long[]</code> representation which holds 64 privileges in each element.
 */
@Deprecated
public class OcsAceT implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "OCS_ACE_T";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    /**
     * Attribute order is accessor, grant privileges, deny privileges, apply-to-self flag,
     * apply-to-children flag. The getters and setters use indexes 0 to 4 in that order.
     */
    private static int[] _sqlType =
    { 2002 /* OCS_COLLAB_ID_T */, 4 /* NUMBER */, 4 /* NUMBER */, 12 /* VARCHAR2 */, 12 /* VARCHAR2 */};
    /**
     * Only the accessor (slot 0) is a STRUCT and needs a factory.
     */
    private static ORADataFactory[] _factory = new ORADataFactory[5];
    static
    {
        _factory[0] = OcsCollabIdT.getORADataFactory();
    }

    /**
     * Must stay below _sqlType and _factory. Static initializers run in textual order, and the
     * constructor passes both arrays to MutableStruct.
     */
    protected static final OcsAceT _OcsAceTFactory = new OcsAceT();

    /**
     * An ordinal splits into a word index (ordinal >> 6, i.e. ordinal / 64) and a bit (ordinal &
     * 0x3f, i.e. ordinal % 64). For example, ordinal 70 gives word 1, bit 6.
     */
    private final static int SHIFT = 6;
    private final static int MASK = 0x3f;
    /**
     * Rounds up to whole longs: 64 constants need 1 long, 65 need 2.
     */
    private final static int LENGTH = (AccessType.values().length + 63) / 64;

    public static ORADataFactory getORADataFactory()
    {
        return _OcsAceTFactory;
    }

    /* constructors */
    protected void _init_struct(boolean init)
    {
        if (init)
            _struct = new MutableStruct(new Object[5], _sqlType, _factory);
    }

    public OcsAceT()
    {
        _init_struct(true);
    }

    public OcsAceT(OcsCollabIdT accessor, NUMBER grantPrivileges, NUMBER denyPrivileges, String applyToSelf, String applyToChildren) throws SQLException
    {
        _init_struct(true);
        setAccessor(accessor);
        setGrantPrivileges(grantPrivileges);
        setDenyPrivileges(denyPrivileges);
        setApplyToSelf(applyToSelf);
        setApplyToChildren(applyToChildren);
    }

    /**
     * Booleans are stored as "T" or "F". The Boolean getters treat anything but "T" as false.
     */
    public OcsAceT(OcsCollabIdT accessor, long grantPrivileges, long denyPrivileges, boolean applyToSelf, boolean applyToChildren) throws SQLException
    {
        _init_struct(true);
        setAccessor(accessor);
        setGrantPrivileges(grantPrivileges);
        setDenyPrivileges(denyPrivileges);
        setApplyToSelf((applyToSelf)?("T"):("F"));
        setApplyToChildren((applyToChildren)?("T"):("F"));
    }

    /* ORAData interface */
    @Override
    public Datum toDatum(Connection c) throws SQLException
    {
        return _struct.toDatum(c, _SQL_NAME);
    }

    @Override
    public ORAData create(Datum d, int sqlType) throws SQLException
    {
        return create(null, d, sqlType);
    }

    protected ORAData create(OcsAceT o, Datum d, int sqlType) throws SQLException
    {
        if (d == null)
            return null;
        if (o == null)
            o = new OcsAceT();
        o._struct = new MutableStruct((STRUCT)d, _sqlType, _factory);
        return o;
    }

    // (1, "OCS_ACE_T" member)accessor
    public OcsCollabIdT getAccessor() throws SQLException
    {
        return (OcsCollabIdT)_struct.getAttribute(0);
    }

    public void setAccessor(OcsCollabIdT accessor) throws SQLException
    {
        _struct.setAttribute(0, accessor);
    }

    /**
     * Returns the Oracle version of the grant privileges.
     *
     * @return the arbitrary precision <code>NUMBER</code> repesenting
     *         object visibility.
     * @throws SQLException
     * @see #getGrantPrivilegesLong()
     */
    // (2, "OCS_ACE_T" member)grantPrivileges
    public NUMBER getGrantPrivileges() throws SQLException
    {
        return (NUMBER)_struct.getOracleAttribute(1);
    }

    /**
     * Returns the grant privileges as a <code>long</code>.
     *
     * @return the <code>long</code> representation of the grant privileges.
     * @throws SQLException
     * @see #getGrantPrivileges()
     */
    public long getGrantPrivilegesLong() throws SQLException
    {
        // Throws NullPointerException when the attribute is SQL NULL.
        return (((NUMBER)_struct.getOracleAttribute(1)).longValue());
    }


    /**
     * Sets the Oracle format grant privileges (object visibility)
     *   <code>NUMBER</code>.
     *
     * @param grantPrivileges the grant privileges that determine
     *  object visibility.
     * @throws SQLException
     * @see #setGrantPrivileges(long)
     */
    public void setGrantPrivileges(NUMBER grantPrivileges) throws SQLException
    {
        _struct.setOracleAttribute(1, grantPrivileges);
    }

    /**
     * Sets the grant privileges as a <code>long</code>. The grant
     *   privileges represent the object visibility.
     *
     * @param grantPrivileges the grant privileges as a <code>long</code>
     */
    public void setGrantPrivileges(long grantPrivileges) throws SQLException
    {
        _struct.setOracleAttribute(1, new NUMBER(grantPrivileges));
    }


    /**
     * Returns the Oracle version of the deny privileges.
     *
     * @return the arbitrary precision <code>NUMBER</code> repesenting
     *         object hidden privileges.
     * @throws SQLException
     * @see #getDenyPrivilegesLong()
     */
    // (3, "OCS_ACE_T" member)denyPrivileges
    public NUMBER getDenyPrivileges() throws SQLException
    {
        return (NUMBER)_struct.getOracleAttribute(2);
    }

    /**
     * Returns the deny privileges as a <code>long</code>.
     *
     * @return the <code>long</code> representation of the denied privileges.
     * @throws SQLException
     * @see #getDenyPrivileges()
     */
    public long getDenyPrivilegesLong() throws SQLException
    {
        // Throws NullPointerException when the attribute is SQL NULL.
        return (((NUMBER)_struct.getOracleAttribute(2)).longValue());
    }


    /**
     * Sets the Oracle format deny privileges (object hidden privileges)
     *   <code>NUMBER</code>.
     *
     * @param denyPrivileges the deny privileges that determine object
     *   hidden privileges.
     * @throws SQLException
     * @see #setDenyPrivileges(long)
     */
    public void setDenyPrivileges(NUMBER denyPrivileges) throws SQLException
    {
        _struct.setOracleAttribute(2, denyPrivileges);
    }

    /**
     * Sets the deny privileges as a <code>long</code>.
     *
     * @param denyPrivileges The denied privileges as a <code>long</code>.
     * @throws SQLException
     */
    public void setDenyPrivileges(long denyPrivileges) throws SQLException
    {
        _struct.setOracleAttribute(2, new NUMBER(denyPrivileges));
    }


    /**
     * Returns whether the object visibility applies to the versionable object.
     *
     * @return {@code true} if object visibility is applied to the versionable
     *   object.
     * @throws SQLException
     * @see #getApplyToSelf()
     * @see #setApplyToSelf(java.lang.String)
     * @see #getApplyToChildrenBoolean()
     */
    public boolean getApplyToSelfBoolean() throws SQLException
    {
        // "T".equals is null-safe, so null, "F" or any other value gives false.
        return "T".equals(getApplyToSelf());
    }

    /**
     * Provides the flag indicating whether or not the object visibility applies to the
     *   versionable object.
     *
     * @return {@code T} if the object visibility represented by
     *   <code>OCS_ACE_T</code> as a whole applies to the versionable object.
     * @throws SQLException
     * @see #getApplyToSelfBoolean()
     * @see #setApplyToSelf(java.lang.String)
     */
    public String getApplyToSelf() throws SQLException
    {
        return (String)_struct.getAttribute(3);
    }

    /**
     * Sets whether the object visibility as a whole applies to the versionable object.
     *
     * @param applyToSelf a flag indicating whether or not the object visibility as a whole
     *   applies to the versionable object.
     * @throws SQLException
     * @see #getApplyToSelf()
     * @see #getApplyToSelfBoolean()
     */
    public void setApplyToSelf(String applyToSelf) throws SQLException
    {
        _struct.setAttribute(3, applyToSelf);
    }


    /**
     * Returns whether the object visibility applies to the child objects.
     *
     * @return {@code true} if the object visibility represented by
     *  <code>OCS_ACE_T</code> applies to the child objects.
     * @throws SQLException
     * @see #setApplyToChildren(java.lang.String)
     * @see #getApplyToChildren()
     * @see #getApplyToSelfBoolean()
     */
    public boolean getApplyToChildrenBoolean() throws SQLException
    {
        // "T".equals is null-safe, so null, "F" or any other value gives false.
        return "T".equals(getApplyToChildren());
    }

    /**
     * Provides the string form of whether the object visibility represented by
     * <code>OCS_ACE_T</code> applies to the child objects.
     *
     * @return {@code T} indicating the object visibility applies to the child objects.
     * @throws SQLException
     * @see #getApplyToChildrenBoolean()
     * @see #setApplyToChildren(java.lang.String)
     */
    public String getApplyToChildren() throws SQLException
    {
        return (String)_struct.getAttribute(4);
    }

    /**
     * Sets whether the object visibility represented by
     * <code>OCS_ACE_T</code> applies to the child objects.
     *
     * @param applyToChildren {@code T} applies the object visibility to the child objects.
     * @throws SQLException
     * @see #getApplyToChildren()
     * @see #getApplyToChildrenBoolean()
     */
    public void setApplyToChildren(String applyToChildren) throws SQLException
    {
        _struct.setAttribute(4, applyToChildren);
    }


    @Override
    public String toString()
    {
        try
        {
            // SQL NULL numbers print as null. Flags are quoted so an empty string stays visible.
            return "OCS_ACE_T(" + getAccessor() + ',' + ((getGrantPrivileges() == null) ? ("null") : (getGrantPrivileges().stringValue())) + ","
                + ((getDenyPrivileges() == null) ? ("null") : (getDenyPrivileges().stringValue())) + "," + ((getApplyToSelf() == null) ? ("null") : (("'" + getApplyToSelf()) + "'")) + ","
                + ((getApplyToChildren() == null) ? ("null") : (("'" + getApplyToChildren()) + "'")) + ')';
        }
        catch (Exception ex)
        {
            // A failure while reading attributes yields the exception text instead of propagating.
            return ex.toString();

        }
    }

    /**
     * Convenience method for converting a set of privileges to an array
     *  of <code>long</code>s.
     *
     * @param privileges A set of Oracle privileges
     * @return an array of <code>long</code>s with 64 privileges per
     *  <code>long</code>
     */
    public static long[] toLongs(Set<AccessType> privileges)
    {
        // The array always has LENGTH elements, and an empty set gives all zeros. A null set
        // throws NullPointerException.
        final long[] longs = new long[LENGTH];
        for (AccessType privilege : privileges)
            longs[privilege.ordinal() >> SHIFT] |= (1L << (privilege.ordinal() & MASK));
        return longs;
    }

    /**
     * Convenience method for converting an array of <code>long</code>s to
     *  a set of privileges.
     *  @param longs The array of <code>long</code> where each long
     *  contains 64 privileges as bits.
     *  @return   a set of Oracle privileges.
     */
    public static Set<AccessType> toPrivileges(final long[] longs)
    {
        // longs must hold at least LENGTH elements, or ArrayIndexOutOfBoundsException is thrown.
        // Extra elements and bits above the last ordinal are ignored.
        final Set<AccessType> retval = EnumSet.noneOf(AccessType.class);
        for (AccessType privilege : AccessType.values())
        {
            final int ordinal = privilege.ordinal();
            // 1L is needed for the same reason as in toLongs: bit positions 32 to 63 would
            // otherwise wrap.
            if ((longs[ordinal >> SHIFT] & (1L << (ordinal & MASK))) != 0L)
                retval.add(privilege);
        }
        return retval;
    }
}
