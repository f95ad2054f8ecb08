/*
 * Tests BodnParser, which resolves identifier strings against entities registered in the in-memory
 * EntityDirectory and builds such strings back from entities. Those strings are either
 * comma-separated type=name pairs running from the entity up through its parents, or a CollabId's
 * string form. setUp clears the directory and registers a small tree of enterprise, workspace,
 * folder and a user with a primary principal before each test, and add gives every entity a new id
 * from a static counter. Further tests cover the error each malformed or unmatched string raises,
 * the syntax check, the registered search modules and exception metadata.
 */
package oracle.ocs.csi.impl.bodn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Map;

import oracle.csi.Announcement;
import oracle.csi.BomTypeId;
import oracle.csi.ClientApplication;
import oracle.csi.ClientApplicationModule;
import oracle.csi.ClientApplicationPatchset;
import oracle.csi.ClientApplicationVersion;
import oracle.csi.CollabId;
import oracle.csi.CollabProperty;
import oracle.csi.Eid;
import oracle.csi.Enterprise;
import oracle.csi.Entity;
import oracle.csi.Forum;
import oracle.csi.ForumHandle;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.OrganizationUser;
import oracle.csi.Principal;
import oracle.csi.PrincipalType;
import oracle.csi.RemoteShare;
import oracle.csi.Resource;
import oracle.csi.Subscription;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.controls.EntityDirectory;
import oracle.ocs.csi.impl.bodn.impl.RegisteredSearchModules;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.cspi.ErrorCodes;
import oracle.ocs.cspi.OcsExceptionMetadata;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BodnParserTest
{
    /**
     * Static and never reset, so ids stay distinct across tests even though the directory is
     * cleared; it is incremented before use, so the first id ends in 1.
     */
    private static long s_next;
    private Enterprise m_acme;
    private Workspace m_team;
    private HeterogeneousFolder m_docs;
    private OrganizationUser m_jdoe;

    static <T extends Entity> T add(T e, String type, String name, Entity parent)
    {
        e.setCollabId(new CollabId(1, 1, BomTypeId.lookup(type), new Eid(0L, 0L, ++s_next)));
        e.setName(name);
        e.setParent(parent);
        // The instance returned by register is kept, and the tests compare lookups against it with
        // assertSame.
        return EntityDirectory.register(e);
    }

    @BeforeEach
    void setUp()
    {
        // Clearing drops entities added by earlier tests, such as the extra "team" workspace that
        // would make "wksp=Team" ambiguous.
        EntityDirectory.clear();
        m_acme = add(new Enterprise(), "enpr", "Acme", null);
        m_team = add(new Workspace(), "wksp", "Team", m_acme);
        m_docs = add(new HeterogeneousFolder(), "fldr", "Docs", m_team);
        m_jdoe = add(new OrganizationUser(), "user", "John Doe", m_acme);
        // The principal's name "jdoe", marked PRIMARY, is what user lookups and user paths use,
        // not the user's name "John Doe".
        Principal login = add(new Principal(), "prnc", "jdoe", m_jdoe);
        login.setPrincipalType(new PrincipalType());
        login.getPrincipalType().put(new CollabProperty("PRIMARY", "true"));
        m_jdoe.setPrincipals(Collections.singleton(login));
    }

    @Test
    void resolvesPathsAndCollabIds() throws Exception
    {
        BodnParser p = BodnParser.getInstance();
        assertSame(m_docs, p.getIdentifiable("fldr=Docs,wksp=Team,enpr=Acme"));
        assertSame(m_docs, p.getIdentifiable(m_docs.getCollabId().toString()));
        // A bare workspace pair resolves without its enterprise.
        assertSame(m_team, p.getIdentifiable("wksp=Team"));
        assertSame(m_jdoe, p.getIdentifiable("user=jdoe"));
        Workspace rd = add(new Workspace(), "wksp", "R,D", m_acme);
        // In "R\,D" the backslash escapes the comma, so it stays part of the name and does not
        // split the path.
        assertSame(rd, p.getIdentifiable("wksp=R\\,D,enpr=Acme"));
    }

    @Test
    void countAndFormatErrors()
    {
        BodnParser p = BodnParser.getInstance();
        // The entity's own pair must come first; giving the parent first is refused rather than
        // read in reverse.
        assertThrows(ScopeNotSupportedException.class, () -> p.getIdentifiable("enpr=Acme,wksp=Team"));
        add(new Workspace(), "wksp", "team", m_acme);
        // Adding "team" makes "Team" match two workspaces, so names are matched without regard to
        // case.
        assertThrows(MoreEntitiesFoundException.class, () -> p.getIdentifiable("wksp=Team,enpr=Acme"));
        assertThrows(NoEntityFoundException.class, () -> p.getIdentifiable("fldr=Nope,wksp=R&D,enpr=Acme"));
        assertThrows(NoEntityFoundException.class, () -> p.getIdentifiable("user=nobody"));
        // An empty pair between two commas is a format error.
        assertThrows(IncorrectFormatException.class, () -> p.getIdentifiable("fldr=Docs,,enpr=Acme"));
        // "xy" and "abcd" fail differently: the first with InvalidBomIdException and the second
        // with UnsupportedEntityException.
        assertThrows(InvalidBomIdException.class, () -> p.getIdentifiable("xy=1"));
        assertThrows(UnsupportedEntityException.class, () -> p.getIdentifiable("abcd=1"));
        // A string with colons is taken as a CollabId and fails when it cannot be parsed as one.
        assertThrows(CollabIdParseException.class, () -> p.getIdentifiable("12:34"));
        assertThrows(BodnParseException.class, () -> p.getIdentifiable("0001:0001:fldr:" + "00".repeat(22)));
    }

    @Test
    void resolvesTypedHandles() throws Exception
    {
        BodnParser p = BodnParser.getInstance();
        WorkspaceHandle h = p.getIdentifiableHandle("wksp=Team,enpr=Acme", WorkspaceHandle.class);
        assertEquals(m_team.getHandle(), h);
        InvalidBomIdException e = assertThrows(InvalidBomIdException.class,
            () -> p.getIdentifiableHandle("wksp=Team,enpr=Acme", ForumHandle.class));
        // When the handle class does not match the entity's type, the first action token of the
        // error names the requested type, here "Forum".
        assertEquals("Forum", ((OcsExceptionMetadata) e.getExceptionMetadata()).getActionTokens()[0]);
    }

    @Test
    void buildsPathsByWalkingParents() throws Exception
    {
        BodnParser p = BodnParser.getInstance();
        // Built by walking parents from the entity up to the root, one type=name pair per level.
        assertEquals("fldr=Docs,wksp=Team,enpr=Acme", p.getBodn(m_docs));
        // A user's path stops at the user and uses its primary principal's name, with no
        // enterprise after it.
        assertEquals("user=jdoe", p.getBodn(m_jdoe));
        Subscription s = add(new Subscription(), "subs", "Daily", m_jdoe);
        assertEquals("subs=Daily,user=jdoe", p.getBodn(s));
    }

    @Test
    void mendedModulesFilterAndAreReachable() throws Exception
    {
        BodnParser p = BodnParser.getInstance();
        Forum board = add(new Forum(), "afrf", "Board", m_team);
        Announcement news = add(new Announcement(), "annc", "News", board);
        // Each type below is given a sibling with another name, so the lookups prove the module
        // filters by name rather than taking the only entity of its type.
        assertSame(news, p.getIdentifiable("annc=News,afrf=Board,wksp=Team,enpr=Acme"));
        // Resources have no parent and resolve by name alone.
        Resource room = add(new Resource(), "rsrc", "Room 1", null);
        add(new Resource(), "rsrc", "Room 2", null);
        assertSame(room, p.getIdentifiable("rsrc=Room 1"));
        Subscription daily = add(new Subscription(), "subs", "Daily", m_jdoe);
        add(new Subscription(), "subs", "Weekly", m_jdoe);
        assertSame(daily, p.getIdentifiable("subs=Daily,user=jdoe"));
        RemoteShare share = add(new RemoteShare(), "rshr", "Share", m_team);
        assertSame(share, p.getIdentifiable("rshr=Share,wksp=Team,enpr=Acme"));
        assertEquals("rshr=Share,wksp=Team,enpr=Acme", p.getBodn(share));
        ClientApplication app = add(new ClientApplication(), "capn", "App", m_acme);
        ClientApplicationVersion v1 = add(new ClientApplicationVersion(), "capv", "1.0", app);
        add(new ClientApplicationVersion(), "capv", "2.0", app);
        assertSame(v1, p.getIdentifiable("capv=1.0,capn=App,enpr=Acme"));
        ClientApplicationPatchset ps = add(new ClientApplicationPatchset(), "capp", "P1", v1);
        add(new ClientApplicationPatchset(), "capp", "P2", v1);
        assertSame(ps, p.getIdentifiable("capp=P1,capv=1.0,capn=App,enpr=Acme"));
        ClientApplicationModule m = add(new ClientApplicationModule(), "capm", "M1", ps);
        add(new ClientApplicationModule(), "capm", "M2", ps);
        assertSame(m, p.getIdentifiable("capm=M1,capp=P1,capv=1.0,capn=App,enpr=Acme"));
    }

    @Test
    void syntaxCheckModulesAndErrorModel()
    {
        assertTrue(BodnParser.getInstance().checkBodnParsable("ab,c"));
        assertTrue(BodnParser.getInstance().checkBodnParsable("a=b"));
        assertFalse(BodnParser.getInstance().checkBodnParsable("a,bc"));
        assertFalse(BodnParser.getInstance().checkBodnParsable("=a"));
        // A null string returns false instead of throwing.
        assertFalse(BodnParser.getInstance().checkBodnParsable(null));

        // Exactly 59 search modules are registered; adding or removing one changes this count.
        assertEquals(59, RegisteredSearchModules.getAllSearchableClasses().size());
        for (Class<? extends SearchableEntity> c : RegisteredSearchModules.getAllSearchableClasses())
        {
            // Each module must have a no-argument constructor that can be called, and each
            // description value must start with its key followed by ": ".
            Map<String, String> desc = assertDoesNotThrowNew(c).getDescription();
            for (Map.Entry<String, String> d : desc.entrySet())
            {
                assertTrue(d.getValue().startsWith(d.getKey() + ": "), d.getValue());
            }
        }

        BodnParseException e = new IncorrectFormatException("a=");
        OcsExceptionMetadata m = (OcsExceptionMetadata) e.getExceptionMetadata();
        assertEquals("The identifier string could not be parsed.", e.getMessage());
        // Format errors use code OCSU_03700 and keep the offending string as the first message
        // parameter.
        assertEquals(ErrorCodes.OCSU_03700, m.getErrorCode());
        assertEquals("BODN_INCORRECT_FORMAT_CAUSE", m.getCause());
        assertEquals("a=", m.getParams()[0]);
        e = new NoEntityFoundException("x");
        // A failed search uses the next code, OCSU_03701, with its own message.
        assertEquals(ErrorCodes.OCSU_03701, ((OcsExceptionMetadata) e.getExceptionMetadata()).getErrorCode());
        assertEquals("The search for the entity of the identifier string failed.", e.getMessage());
    }

    /**
     * A reflective failure is rethrown as an AssertionError named after the class, so the failing
     * module is easy to spot.
     */
    private static SearchableEntity<?> assertDoesNotThrowNew(Class<? extends SearchableEntity> c)
    {
        try
        {
            return c.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(c.getName(), e);
        }
    }
}
