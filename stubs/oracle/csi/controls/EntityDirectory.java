// Stand-in for the server's entity store: the one in-memory directory of CSI entities behind the control stand-ins.
package oracle.csi.controls;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.csi.Calendar;
import oracle.csi.CollabId;
import oracle.csi.DeviceCommand;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.IdentifiableHandle;
import oracle.csi.WorkflowTemplate;
import oracle.csi.filters.AuditIdentifiablePredicate;
import oracle.csi.filters.CalendarCalDavResourceNamePredicate;
import oracle.csi.filters.CreatedByPredicate;
import oracle.csi.filters.DeviceCommandActionPredicate;
import oracle.csi.filters.HandlePredicate;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.OwnerPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.WorkflowTemplateScopePredicate;
import oracle.csi.projections.Projection;

/**
 * The one in-memory directory of entities that ControlLocator's controls and EntityUtils answer
 * from. Every test and the example share it; all members are static.
 * <ul>
 * <li>{@link #register(Entity)}: adds an entity (an oracle.csi entity created with new, with its
 * collab id, name and parent set; creator and type-specific fields as needed) and returns it. An
 * entity with the same collab id is replaced. An entity without a projection gets FULL.</li>
 * <li>{@link #get(CollabId)}: the registered entity with that collab id, or null.</li>
 * <li>{@link #remove(CollabId)}: removes the entity with that collab id and returns it, or null.</li>
 * <li>{@link #list(Class)}: the registered entities of a type (instances of it), in registration
 * order.</li>
 * <li>{@link #clear()}: forgets every entity.</li>
 * <li>{@link #handleOf(Identifiable)}: the handle of an identifiable. It implements every
 * oracle.csi X+"Handle" interface that exists for the classes and interfaces X of the object (a
 * Workspace's handle is a WorkspaceHandle, ScopeHandle, EntityHandle, ...) and equals any handle
 * with the same (non-null) collab id.</li>
 * <li>{@link #matches(Entity, Predicate)}: whether an entity meets a list-filter predicate: name
 * (a LIKE pattern, case-insensitive), all-of, created-by, owner (the creator), parent-like handle predicates (parent,
 * user, device, profile, subscriber), CalDAV name, device command action and workflow template
 * scope (its key a LIKE pattern).</li>
 * </ul>
 */
public final class EntityDirectory
{
    private static final Map<CollabId, Entity> s_entities = new LinkedHashMap<CollabId, Entity>();
    private static final Map<Class<?>, Class<?>[]> s_handleTypes = new LinkedHashMap<Class<?>, Class<?>[]>();

    private EntityDirectory()
    {
    }

    public static synchronized <T extends Entity> T register(T entity)
    {
        if (entity.getProjection() == null)
        {
            entity.setProjection(Projection.FULL);
        }
        s_entities.put(Objects.requireNonNull(entity.getCollabId(), "collab id"), entity);
        return entity;
    }

    public static synchronized Entity get(CollabId id)
    {
        return s_entities.get(id);
    }

    public static synchronized Entity remove(CollabId id)
    {
        return s_entities.remove(id);
    }

    public static synchronized <T> List<T> list(Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Entity e : s_entities.values())
        {
            if (type.isInstance(e))
            {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public static synchronized void clear()
    {
        s_entities.clear();
    }

    public static IdentifiableHandle handleOf(Identifiable identifiable)
    {
        final CollabId id = identifiable.getCollabId();
        return (IdentifiableHandle) Proxy.newProxyInstance(EntityDirectory.class.getClassLoader(),
            handleTypes(identifiable.getClass()), (proxy, method, args) -> {
                switch (method.getName())
                {
                    case "getCollabId":
                        return id;
                    case "equals":
                        return args[0] instanceof IdentifiableHandle && id != null
                            && id.equals(((IdentifiableHandle) args[0]).getCollabId());
                    case "hashCode":
                        return Objects.hashCode(id);
                    case "toString":
                        return "handle " + id;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });
    }

    private static synchronized Class<?>[] handleTypes(Class<?> cls)
    {
        Class<?>[] types = s_handleTypes.get(cls);
        if (types == null)
        {
            Set<Class<?>> found = new LinkedHashSet<Class<?>>();
            addHandleTypes(cls, found);
            types = found.toArray(new Class<?>[0]);
            s_handleTypes.put(cls, types);
        }
        return types;
    }

    private static void addHandleTypes(Class<?> cls, Set<Class<?>> found)
    {
        if (cls == null || cls == Object.class)
        {
            return;
        }
        try
        {
            found.add(Class.forName("oracle.csi." + cls.getSimpleName() + "Handle"));
        }
        catch (ClassNotFoundException e)
        {
            // no handle type of that name
        }
        addHandleTypes(cls.getSuperclass(), found);
        for (Class<?> i : cls.getInterfaces())
        {
            addHandleTypes(i, found);
        }
    }

    /**
     * Whether both name the same entity by collab id; false when either is null.
     */
    static boolean same(Object a, Object b)
    {
        CollabId x = a instanceof Identifiable ? ((Identifiable) a).getCollabId()
            : a instanceof IdentifiableHandle ? ((IdentifiableHandle) a).getCollabId() : null;
        CollabId y = b instanceof Identifiable ? ((Identifiable) b).getCollabId()
            : b instanceof IdentifiableHandle ? ((IdentifiableHandle) b).getCollabId() : null;
        return x != null && x.equals(y);
    }

    public static boolean matches(Entity e, Predicate p)
    {
        if (p == null)
        {
            return true;
        }
        if (p instanceof MatchAllPredicate)
        {
            for (Predicate q : ((MatchAllPredicate) p).getPredicates())
            {
                if (!matches(e, q))
                {
                    return false;
                }
            }
            return true;
        }
        if (p instanceof NamePredicate)
        {
            return like(e.getName(), ((NamePredicate) p).getMatch());
        }
        if (p instanceof OwnerPredicate)
        {
            return same(e.getCreator(), ((OwnerPredicate) p).getOwnerMatch());
        }
        if (p instanceof CreatedByPredicate)
        {
            return same(e.getCreator(), ((CreatedByPredicate) p).getCreatedBy());
        }
        if (p instanceof CalendarCalDavResourceNamePredicate)
        {
            return e instanceof Calendar && Objects.equals(((Calendar) e).getCalDavResourceName(),
                ((CalendarCalDavResourceNamePredicate) p).getCalDavResourceName());
        }
        if (p instanceof DeviceCommandActionPredicate)
        {
            return e instanceof DeviceCommand
                && ((DeviceCommand) e).getAction() == ((DeviceCommandActionPredicate) p).getAction();
        }
        if (p instanceof WorkflowTemplateScopePredicate)
        {
            WorkflowTemplateScopePredicate w = (WorkflowTemplateScopePredicate) p;
            boolean inScope = false;
            for (IdentifiableHandle h : w.getScopes())
            {
                inScope |= same(e.getParent(), h);
            }
            return inScope && e instanceof WorkflowTemplate
                && like(((WorkflowTemplate) e).getTemplateKey(), w.getTemplateKey());
        }
        if (p instanceof AuditIdentifiablePredicate)
        {
            IdentifiableHandle h = ((AuditIdentifiablePredicate) p).getHandle();
            return same(e.getParent(), h) || same(e.getCreator(), h);
        }
        if (p instanceof HandlePredicate)
        {
            return same(e.getParent(), ((HandlePredicate) p).getHandle());
        }
        throw new IllegalArgumentException("predicate not supported: " + p.getClass().getName());
    }

    /**
     * SQL LIKE, ignoring case: % any run, _ any one character, a backslash escapes the next one.
     */
    static boolean like(String value, String pattern)
    {
        if (value == null || pattern == null)
        {
            return false;
        }
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length())
            {
                re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            }
            else
            {
                re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }
}
