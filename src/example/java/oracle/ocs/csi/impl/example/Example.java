/*
 * Runs the library's entry points one area at a time from main: each area method builds its own
 * inputs, calls in, and prints what comes back on standard output. Several areas share
 * process-wide state. The controls' EntityDirectory receives entities in identifierStrings,
 * utilities and propertiesAndWorkflows. ServiceLocatorHelper.load() supplies configuration and
 * data sources to remoteControls, attachments and virusScanning. streams sets the JNDI initial
 * context factory as a system property, which then holds for every later area. main catches
 * nothing, so the first exception stops the run.
 */
package oracle.ocs.csi.impl.example;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.Principal;
import oracle.ocs.csi.impl.OcsJaasPrincipal;
import oracle.ocs.csi.impl.util.OcsUserContextUtil;
import oracle.ocs.csi.impl.util.SystemActorUtil;
import oracle.ocs.cspi.controls.SystemContext;
import oracle.ocs.cspi.controls.UserContextUtilFactory;

/**
 * Plays the host's part: sets up the stand-ins a call needs, calls the library's entry points and
 * prints what comes back. Each area adds its own few lines.
 */
public class Example
{
    /**
     * The areas run strictly in this sequence, and a throw in one skips all that follow, so the
     * closing "done" line appears only when every area has returned.
     */
    public static void main(String[] args) throws Exception
    {
        dbTypes();
        objectEvents();
        identifierStrings();
        userContext();
        remoteControls();
        utilities();
        streams();
        attachments();
        queryBuilding();
        propertiesAndWorkflows();
        virusScanning();
        System.out.println("example: done");
    }


    /** Database object types: a query tree to a STRUCT and back, and a collab id to OCS_COLLAB_ID_T and back. */
    static void dbTypes() throws Exception
    {
        // Builds a tree with one select column e.eid, one table ws_entity_v under alias e, and one
        // condition e.name = 'report'. The shared alias e ties the column expressions to the table
        // entry; the trailing nulls and numbers fill the constructor's remaining slots.
        oracle.ocs.csi.impl.db.OcsQueryT q = new oracle.ocs.csi.impl.db.OcsQueryT("",
            new oracle.ocs.csi.impl.db.OcsQExprTblT(new oracle.ocs.csi.impl.db.OcsQExprT[] {
                new oracle.ocs.csi.impl.db.OcsQColumnT("", "e", "eid") }),
            new oracle.ocs.csi.impl.db.OcsQExprTblT(new oracle.ocs.csi.impl.db.OcsQExprT[] {
                new oracle.ocs.csi.impl.db.OcsQTableT("e", "ws_entity_v", "") }),
            new oracle.ocs.csi.impl.db.OcsQExprTblT(new oracle.ocs.csi.impl.db.OcsQExprT[] {
                new oracle.ocs.csi.impl.db.OcsQOpT("", new oracle.ocs.csi.impl.db.OcsQColumnT("", "e", "name"), "=",
                    new oracle.ocs.csi.impl.db.OcsQVarchar2T("", "report")) }),
            null, null, null, null, null, null, 1, 0, 0);
        // The cast holds only if toDatum yields a STRUCT for this tree; its SQL type name is
        // printed below as evidence of the conversion.
        oracle.sql.STRUCT s = (oracle.sql.STRUCT) q.toDatum(null);
        // Rebuilds an OcsQueryT from the STRUCT through the type's own factory, so the lines below
        // read the condition from the copy, not from q.
        oracle.ocs.csi.impl.db.OcsQueryT back = (oracle.ocs.csi.impl.db.OcsQueryT)
            oracle.ocs.csi.impl.db.OcsQueryT.getORADataFactory().create(s, oracle.jdbc.OracleTypes.STRUCT);
        // Element 0 of the where table is the single OcsQOpT built above; these casts and the
        // OcsQVarchar2T cast below follow exactly the shapes put in, and would fail on any other
        // tree.
        oracle.ocs.csi.impl.db.OcsQOpT w = (oracle.ocs.csi.impl.db.OcsQOpT) back.getWhereExpr().getElement(0);
        oracle.ocs.csi.impl.db.OcsQColumnT c = (oracle.ocs.csi.impl.db.OcsQColumnT) w.getLValue();
        System.out.println("db: " + s.getSQLTypeName() + " read back: where " + c.getTableName() + "." + c.getColumnName()
            + " " + w.getOp() + " '" + ((oracle.ocs.csi.impl.db.OcsQVarchar2T) w.getRValue()).getValue() + "'");

        // The printed line shows this id next to toCollabId() of its converted form, so the round
        // trip can be compared by eye.
        oracle.csi.CollabId id = new oracle.csi.CollabId(200, 1, oracle.csi.BomTypeId.lookup("docm"),
            new oracle.csi.Eid(1L, 2L, 3L));
        oracle.ocs.csi.impl.db.OcsCollabIdT t = new oracle.ocs.csi.impl.db.OcsCollabIdT(id);
        // getEid() is a byte array, so only its length is printed, not its content.
        System.out.println("db: " + id + " -> OCS_COLLAB_ID_T(" + t.getEnterpriseId() + ", " + t.getSiteId() + ", "
            + t.getObjectType() + ", " + t.getEid().length + " bytes) -> " + t.toCollabId());
    }
    /** Object-change events: a session subscribes a folder as container, a publisher publishes a change in it. */
    static void objectEvents() throws Exception
    {
        // The session factory and the NotificationPublisher below both get this one connection, so
        // subscriber and publisher sit on the same bus.
        oracle.ocs.omb.messaging.OmbConnection bus = new oracle.ocs.omb.messaging.OmbConnection();
        // The session runs on this virtual thread; it is closed last, after the session and
        // publisher built on top of it.
        oracle.ocs.omb.VirtualThread vt = new oracle.ocs.omb.VirtualThread("oef");
        // A count of one lets this method wait for the first onChanges call and no more.
        java.util.concurrent.CountDownLatch changed = new java.util.concurrent.CountDownLatch(1);
        oracle.csi.util.oef.ObjectEventSession session = new oracle.ocs.csi.impl.util.oef.OefSessionFactory(bus,
            new oracle.ocs.omb.stream.SessionFactory()).createEventSession(new oracle.csi.util.oef.ObjectEventListener()
        {
            // Called with the ids the session now follows; here only printed.
            public void onSubscribed(java.util.List<oracle.csi.CollabId> ids)
            {
                System.out.println("oef: subscribed " + ids);
            }

            public void onChanges(java.util.List<oracle.csi.util.oef.ObjectChangeEvent> objects,
                java.util.List<oracle.csi.util.oef.ContainedChangeEvent> containers)
            {
                // Only the container-grouped events are printed; the objects list is ignored,
                // since the subscription below is made as a container.
                for (oracle.csi.util.oef.ContainedChangeEvent c : containers)
                {
                    for (oracle.csi.util.oef.ObjectChangeEvent e : c.getContainedEvents())
                    {
                        System.out.println("oef: in " + c.getContainerId() + " changed " + e.getCollabId()
                            + " now at snapshot " + e.getSnapshotId());
                    }
                }
                // Counting down after the loop means the await below returns only once a full
                // batch has been printed.
                changed.countDown();
            }
        }, vt);
        // The same type and the Eid (1, 2, 3) are reused below, so the publisher addresses exactly
        // the subscribed folder.
        oracle.csi.BomTypeId type = oracle.csi.BomTypeId.lookup("smct");
        oracle.csi.CollabId folder = new oracle.csi.CollabId(1, 1, type, new oracle.csi.Eid(1L, 2L, 3L));
        // Subscribing as container asks for changes to objects held in the folder, not to the
        // folder itself.
        session.subscribeAsContainer(folder);

        // The publisher's target is built from the same folder id that was subscribed.
        oracle.ocs.csi.impl.util.oef.OefId id = new oracle.ocs.csi.impl.util.oef.OefId(folder);
        // Uses the session factory's CONTAINER_DOMAIN, so the publisher resolves partitions in the
        // same domain the session subscribes in.
        oracle.ocs.omb.oef.raw.PartitionResolver resolver = new oracle.ocs.csi.impl.util.oef.BeehivePartitionResolver(
            oracle.ocs.csi.impl.util.oef.OefSessionFactory.CONTAINER_DOMAIN);
        oracle.ocs.csi.impl.util.oef.ContainerPublisher publisher = new oracle.ocs.csi.impl.util.oef.ContainerPublisher(
            new oracle.ocs.omb.oef.publish.NotificationPublisher(bus, resolver));
        // The publisher takes the partition that owns id before publishing into it; the callback
        // prints the partition it now owns.
        publisher.enlist(resolver.resolvePartition(id), pid -> System.out.println("oef: publisher owns " + pid));
        // Publishes one change of a sibling object, Eid (1, 2, 4), inside the folder at a given
        // snapshot; the tracker reports either the receiver count or the failure reason.
        publisher.publishContainedChanges(id, java.util.List.of(new oracle.csi.util.oef.ObjectChangeEvent(
            new oracle.csi.CollabId(1, 1, type, new oracle.csi.Eid(1L, 2L, 4L)),
            new oracle.ocs.cspi.OcsSnapshotId(0L, 7L, 1700000000000L, 1L))),
            new oracle.ocs.omb.oef.publish.PublicationTracker()
            {
                public void onPublished(oracle.ocs.omb.oef.ObjectId oid, int receivers)
                {
                    System.out.println("oef: published to " + receivers + " session(s)");
                }

                public void onFailed(oracle.ocs.omb.oef.ObjectId oid, String reason)
                {
                    System.out.println("oef: not published: " + reason);
                }
            });
        // The boolean result is ignored: if no change arrives within five seconds, the method goes
        // on and closes everything anyway.
        changed.await(5, java.util.concurrent.TimeUnit.SECONDS);
        // Session and publisher are closed before the virtual thread they run on.
        session.close();
        publisher.close();
        vt.close();
    }

    /** Identifier strings: registers an enterprise, a workspace and a folder in the controls' directory, resolves a path and builds it back. */
    static void identifierStrings() throws Exception
    {
        // Null for the first entity makes the enterprise the top of the chain.
        oracle.csi.Entity parent = null;
        oracle.csi.Entity[] path = { new oracle.csi.Enterprise(), new oracle.csi.Workspace(), new oracle.csi.HeterogeneousFolder() };
        String[][] names = { { "enpr", "Acme" }, { "wksp", "Team" }, { "fldr", "Docs" } };
        // Each pass registers one level and takes register's return value as the next level's
        // parent, so the order enterprise, workspace, folder matters: a child always gets an
        // already registered parent.
        for (int i = 0; i < path.length; i++)
        {
            // Eid (0, 4, i) gives the three levels distinct ids, with i running 0, 1, 2.
            path[i].setCollabId(new oracle.csi.CollabId(1, 1, oracle.csi.BomTypeId.lookup(names[i][0]), new oracle.csi.Eid(0L, 4L, i)));
            path[i].setName(names[i][1]);
            path[i].setParent(parent);
            parent = oracle.csi.controls.EntityDirectory.register(path[i]);
        }
        oracle.ocs.csi.impl.bodn.BodnParser parser = oracle.ocs.csi.impl.bodn.BodnParser.getInstance();
        // The path lists the leaf first and the enterprise last, the reverse of the registration
        // order above.
        oracle.csi.Entity docs = (oracle.csi.Entity) parser.getIdentifiable("fldr=Docs,wksp=Team,enpr=Acme");
        System.out.println("bodn: fldr=Docs,wksp=Team,enpr=Acme is " + docs.getCollabId() + ", named " + docs.getName());
        // getIdentifiable is given the collab id's string form here, and getBodn turns the entity
        // back into its path, so both directions of the parser are shown.
        System.out.println("bodn: " + docs.getCollabId() + " is " + parser.getBodn((oracle.csi.Entity) parser.getIdentifiable(docs.getCollabId().toString())));
        try
        {
            // No folder of this name was registered, so the lookup is expected to throw. If it
            // returned instead, nothing would be printed for this case.
            parser.getIdentifiable("fldr=Nope,wksp=Team,enpr=Acme");
        }
        catch (oracle.ocs.csi.impl.bodn.BodnParseException e)
        {
            System.out.println("bodn: fldr=Nope,wksp=Team,enpr=Acme gives " + e.getClass().getSimpleName() + ": " + e.getMessage()
                + " (" + e.getExceptionMetadata() + ")");
        }
    }

    /** User context: the server deploys its system user; an action runs as it, then the caller is back. */
    static void userContext() throws Exception
    {
        // The system principal gets its own collab id and is added to the user-context factory
        // before its handle is set as the system principal, ahead of any doAs below.
        Principal system = new Principal();
        system.setName("system");
        system.setCollabId(new CollabId(1, 1, BomTypeId.lookup("prnc"), new Eid(0L, 0L, 1L)));
        UserContextUtilFactory.getInstance().addPrincipal(system);
        SystemContext.getInstance().setSystemPrincipal(system.getHandle());
        Subject subject = new Subject();
        // The subject carries an OcsJaasPrincipal built with a null Principal; its name is what
        // the final line prints after the action.
        OcsUserContextUtil.attach(subject, new OcsJaasPrincipal("alice", (Principal) null));
        // Runs the action under the subject. Inside it, doAsSystemActor switches identity and
        // copy() reads the current context's name there. The print afterwards reads the subject's
        // principal again to show the caller's name is unchanged.
        Object inside = OcsUserContextUtil.performPrivilegedExceptionActionDoAs(subject,
            (PrivilegedExceptionAction<Object>) () -> SystemActorUtil.doAsSystemActor(
                () -> OcsUserContextUtil.copy().getName()));
        System.out.println("user context: as system actor '" + inside + "', afterwards '"
            + OcsUserContextUtil.getOcsJaasPrincipal(subject).getName() + "'");
    }

    /** A control interface of a service, as the service would declare it. */
    public interface Greeter
    {
        /**
         * Called through the diagnosable proxy in remoteControls, where the bound control answers
         * "hello " followed by the first argument.
         */
        String greet(String name);
    }

    /** The service's configured interface: it names its remote controls. */
    @oracle.ocs.management.model.CsiControls(controls = { "example.Greeter" })
    interface GreeterService
    {
    }

    /**
     * Remote controls: the host starts the lookup cache over its configuration and availability
     * notifications; a client gets a context for a control, looks up its diagnosable variant
     * through the proxy and calls it; the instance going down drops the context.
     */
    static void remoteControls() throws Exception
    {
        // Builds availability info for any state, always with GLOBAL locality and API version 1.0.
        // It is used both for the initial answer and for the STOPPED update later.
        java.util.function.Function<oracle.ocs.csi.impl.framework.AdvancedAvailability,
            oracle.ocs.csi.impl.framework.AdvancedAvailabilityInfo> status = a -> new oracle.ocs.csi.impl.framework.AdvancedAvailabilityInfo()
        {
            public oracle.ocs.management.model.ServiceInstance.Locality getLocality()
            {
                return oracle.ocs.management.model.ServiceInstance.Locality.GLOBAL;
            }

            public oracle.ocs.core.util.ApiVersion getVersion()
            {
                return new oracle.ocs.core.util.ApiVersion(1, 0);
            }

            public oracle.ocs.csi.impl.framework.AdvancedAvailability getAdvancedAvailability()
            {
                return a;
            }
        };
        // Keeps each listener the cache registers, keyed by system object id, so the example can
        // push a status change to it afterwards.
        java.util.Map<oracle.ocs.management.SystemObjectIdentifier, oracle.ocs.csi.impl.framework.OnsSourceAvailablityListener>
            listeners = new java.util.HashMap<>();
        oracle.ocs.csi.impl.framework.OnsSourceAvailablityRegister register = new oracle.ocs.csi.impl.framework.OnsSourceAvailablityRegister()
        {
            // Stores the listener and answers KNOWN_AVAILABLE, so every source starts out as
            // available.
            public oracle.ocs.csi.impl.framework.AdvancedAvailabilityInfo registerSourceStatus(
                oracle.ocs.management.SystemObjectIdentifier id, oracle.ocs.csi.impl.framework.OnsSourceAvailablityListener l)
            {
                listeners.put(id, l);
                return status.apply(oracle.ocs.csi.impl.framework.AdvancedAvailability.KNOWN_AVAILABLE);
            }

            // Removes by id alone; the listener argument is not checked.
            public void deRegisterSourceStatus(oracle.ocs.management.SystemObjectIdentifier id,
                oracle.ocs.csi.impl.framework.OnsSourceAvailablityListener l)
            {
                listeners.remove(id);
            }
        };
        // Site, OC4J and service instance are created into this configuration in that order before
        // the cache is initialised over it.
        oracle.ocs.management.configuration.ActiveConfiguration config =
            oracle.ocs.service.util.ServiceLocatorHelper.load().getActiveConfiguration();
        oracle.ocs.management.model.Site site = new oracle.ocs.management.model.Site(newId());
        // The debug flag is set before create, so the site enters the configuration with affinity
        // already enabled.
        site.getDebugProperties().setBestEffortAffinityEnabled(true);
        config.create(site);
        // The OC4J carries admin credentials, a cluster and an instance on a server with an Opmn
        // port; the service instance below is placed on it.
        oracle.ocs.management.model.ManagedOc4j oc4j = new oracle.ocs.management.model.ManagedOc4j(newId(), "oc4j_example",
            "admin", new oracle.ocs.core.util.SecureString("welcome1".toCharArray()),
            new oracle.ocs.management.model.ManagedOc4jCluster(), new oracle.ocs.management.model.BeehiveInstance("inst1",
                new oracle.ocs.management.model.Server("localhost"), new oracle.ocs.management.model.Opmn(6003)));
        config.create(oc4j);
        // Ties GreeterService, whose CsiControls annotation names example.Greeter, to the OC4J
        // under an application name.
        oracle.ocs.management.model.ServiceInstance si = new oracle.ocs.management.model.ServiceInstance(newId(),
            new oracle.ocs.management.model.Service(newId(), GreeterService.class), oc4j, "greeterApp");
        config.create(si);
        oracle.ocs.csi.impl.framework.AdvancedInitialContextCache cache =
            oracle.ocs.csi.impl.framework.AdvancedInitialContextCache.getInstance();
        // The cache reads the configuration and registers for availability through the register
        // above; it is also given the OC4J's identifier string.
        cache.init(config, register, oc4j.getSystemObjectIdentifier().toString());

        // Looked up by the control name given in GreeterService's annotation.
        oracle.ocs.csi.impl.framework.BeehiveInitialContext ctx = cache.getInitialContext("example.Greeter");
        // The service instance binds its diagnosable control where the cache's url points.
        java.util.Hashtable<String, String> env = new java.util.Hashtable<>();
        // Same context factory and the URL taken from ctx, so the binding lands where the proxy
        // will look.
        env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
        env.put(javax.naming.Context.PROVIDER_URL, ctx.getUrl());
        new javax.naming.InitialContext(env).rebind("DiagnosableGreeter",
            (oracle.ocs.csi.impl.diagnosability.DiagnosableServiceControl) (probe, method, callArgs, types) -> {
                probe.addEntry(null, callArgs, "NO_ERROR_CODE", "served " + method, "greeterApp");
                return new Object[] { probe, "hello " + callArgs[0] };
            });
        // Builds a Greeter proxy over ctx that goes to the diagnosable variant; the last argument
        // passes the current time.
        Greeter greeter = (Greeter) oracle.ocs.csi.impl.framework.DiagnosableControlProxy.getInstance(ctx, Greeter.class,
            "Greeter", true, null, System.currentTimeMillis());
        System.out.println("remote controls: " + ctx.getUrl() + " -> " + greeter.greet("alice"));
        // Brings the instance down by pushing STOPPED to the listener kept under the service
        // instance's id. This relies on the cache having registered a listener under exactly that
        // id, or get returns null.
        listeners.get(si.getSystemObjectIdentifier()).updateSourceStatus(si.getSystemObjectIdentifier(),
            status.apply(oracle.ocs.csi.impl.framework.AdvancedAvailability.STOPPED));
        // Prints whether the old context is still valid and what a fresh lookup now returns.
        System.out.println("remote controls: after the instance stopped, context valid " + ctx.isValid()
            + ", new context " + cache.getInitialContext("example.Greeter"));
    }

    static oracle.ocs.management.SystemObjectIdentifier newId()
    {
        // Each call parses a fresh random UUID, so every created configuration object gets a
        // distinct id.
        return oracle.ocs.management.SystemObjectIdentifier.fromString(java.util.UUID.randomUUID().toString());
    }

    /** Utilities: the host finds the conference URL factory provider as a service and asks it for the factory; name and e-mail checks; event attributes over the directory; a notification stream; entity loads; the discover projection. */
    static void utilities() throws Exception
    {
        final CollabId conf = new CollabId(200, 1, BomTypeId.lookup("conf"), new Eid(0L, 0L, 7L));
        // A minimal handle whose collab id and string form are both the fixed conference id.
        oracle.csi.ConferenceHandle handle = new oracle.csi.ConferenceHandle()
        {
            public CollabId getCollabId()
            {
                return conf;
            }

            @Override
            public String toString()
            {
                return conf.toString();
            }
        };
        // findFirst().get() throws NoSuchElementException when no provider is found by the service
        // loader.
        oracle.ocs.service.OcsCsiFactoryProvider provider = java.util.ServiceLoader.load(
            oracle.ocs.service.OcsCsiFactoryProvider.class).findFirst().get();
        oracle.ocs.cspi.controls.OcsConferenceClientURLFactory urls = provider.createFactory(
            oracle.ocs.cspi.controls.OcsConferenceClientURLFactory.class, null);
        System.out.println("conference: guest " + urls.getGuestURL(handle, "k3y") + ", user " + urls.getUserURL(handle));
        // The checked name contains a colon; the result and its details are both printed.
        oracle.ocs.csi.impl.util.CsiParamValidationUtil.ValidationResult bad = oracle.ocs.csi.impl.util.CsiParamValidationUtil
            .checkValidName(oracle.csi.Document.class, "q3:plan");
        System.out.println("validation: document 'q3:plan' " + bad + " (" + bad.getDetails() + "), e-mail 'ann@example.com' "
            + oracle.ocs.csi.impl.util.CsiParamValidationUtil.checkEmailAddress("ann@example.com"));

        // The actor is set as the document's creator, and both are registered, so the event
        // attributes below can be resolved through the directory.
        oracle.csi.Actor ann = new oracle.csi.Actor();
        ann.setCollabId(new CollabId(200, 1, BomTypeId.lookup("user"), new Eid(0L, 0L, 8L)));
        ann.setName("Ann");
        oracle.csi.Document doc = new oracle.csi.Document();
        doc.setCollabId(new CollabId(200, 1, BomTypeId.lookup("docm"), new Eid(0L, 0L, 9L)));
        doc.setName("plan.doc");
        doc.setCreator(ann);
        oracle.csi.controls.EntityDirectory.register(ann);
        oracle.csi.controls.EntityDirectory.register(doc);
        // The event carries the actor handle, null, and the entity handle.
        oracle.ocs.cspi.event.Event event = new oracle.ocs.cspi.event.Event(ann.getHandle(), null, doc.getHandle());
        oracle.ocs.csi.impl.event.ExtendedAttributeUtil attrs = oracle.ocs.csi.impl.event.ExtendedAttributeUtil.getInstance();
        System.out.println("event: actor " + attrs.getAttribute(event, oracle.ocs.csi.impl.event.ExtendedMetadataAttribute.ACTOR_NAME)
            + ", entity " + attrs.getAttribute(event, oracle.ocs.csi.impl.event.ExtendedMetadataAttribute.ENTITY_NAME)
            + " created by " + attrs.getAttribute(event, oracle.ocs.csi.impl.event.ExtendedMetadataAttribute.ENTITY_CREATED_BY_NAME));
        // The creator is given all 12 bytes of the word; only the stream returned for 6 is read.
        oracle.ocs.service.InputStreamCreator notif = new oracle.ocs.csi.impl.nms.NotifInputStreamCreator("notification".getBytes());
        System.out.println("nms: from 6: " + new String(notif.getInputStream(6).readAllBytes()));
        // The dynamic proxy answers only load with a CollabId first argument, forwarding it to
        // EntityUtils; every other call throws UnsupportedOperationException naming the method.
        oracle.csi.controls.EntityUtilMethods host = (oracle.csi.controls.EntityUtilMethods) java.lang.reflect.Proxy.newProxyInstance(
            Example.class.getClassLoader(), new Class<?>[] { oracle.csi.controls.EntityUtilMethods.class }, (p, m, a) -> {
                if (m.getName().equals("load") && a[0] instanceof CollabId)
                {
                    return oracle.csi.controls.EntityUtils.getInstance().load((CollabId) a[0], (oracle.csi.projections.Projection) a[1]);
                }
                throw new UnsupportedOperationException(m.getName());
            });
        // The batch mixes the registered document with the conference handle, which was never
        // registered. size() and the failed-entities keys show how each handle fared.
        oracle.csi.util.LoadEntitiesResult<oracle.csi.Entity> batch = oracle.csi.controls.EntityUtils.getInstance().loadBatch(
            java.util.List.<oracle.csi.EntityHandle>of(doc.getHandle(), handle), oracle.csi.projections.Projection.FULL);
        // The delegator wraps the proxy, so this load goes through the proxy's single supported
        // branch.
        System.out.println("entities: delegated load " + new oracle.ocs.csi.impl.util.EntityUtilMethodsDelegator(host)
            .load(doc.getCollabId(), oracle.csi.projections.Projection.FULL).getName() + "; batch loaded " + batch.size()
            + ", failed " + batch.getFailedEntities().keySet());
        // Compares the shared INSTANCE with a newly built one and probes containment of EMPTY and
        // BASIC.
        oracle.ocs.csi.impl.projections.DiscoverProjection discover = oracle.ocs.csi.impl.projections.DiscoverProjection.INSTANCE;
        System.out.println("projections: discover equals a new one " + discover.equals(new oracle.ocs.csi.impl.projections.DiscoverProjection())
            + ", contains EMPTY " + discover.contains(oracle.csi.projections.Projection.EMPTY) + ", contains BASIC "
            + discover.contains(oracle.csi.projections.Projection.BASIC));
    }

    /** Streams in the database: a stream written at offsets in one transaction per call, read back and seeked. */
    static void streams() throws Exception
    {
        // Set as a system property, this factory applies to every later InitialContext built
        // without its own environment for the rest of the process.
        System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "oracle.j2ee.rmi.RMIInitialContextFactory");
        CollabId doc = new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(7L, 7L, 7L));
        // The stream is bound to a new operation context id and the document, with the view, data,
        // stream id and Eid column names given by name.
        oracle.ocs.csi.impl.framework.stream.io.DbOutputStream out = new oracle.ocs.csi.impl.framework.stream.io.DbOutputStream(
            new oracle.ocs.cspi.OcsOperationContextId(java.util.UUID.randomUUID()), doc, null, null,
            "WS_ATTACHMENT_STREAM_V", "STREAMDATA", "STREAMID", "EID", true);
        // Writes 11 bytes; offset 6 below is just past "hello ", at the start of "world".
        out.write("hello world".getBytes());
        out.seek(6);
        // The bytes go in at the offset set by seek.
        out.insert("streamed ".getBytes());
        out.close();
        // The stream is found again by the id the output stream reports after close.
        oracle.ocs.csi.impl.framework.stream.io.DbInputStream in = oracle.ocs.csi.impl.framework.stream.io.DbInputStreamFactory
            .getInstance().getDefaultDbInputStream(doc, out.getStreamId(), "WS_ATTACHMENT_STREAM_V", "STREAMDATA", "STREAMID", "EID");
        // available() is read before readAllBytes, so it reports the full length.
        System.out.println("streams: " + out.getStreamId() + " holds " + in.available() + " bytes: " + new String(in.readAllBytes()));
        in.seek(6);
        // The 8-byte buffer caps what the next line prints; read's return count bounds the String,
        // so a shorter read prints only what was read.
        byte[] b = new byte[8];
        System.out.println("streams: at 6: " + new String(b, 0, in.read(b)));
        in.close();
    }

    /** Attachments: begin one in a new operation context, write its content, end it under a parent, list it. */
    static void attachments() throws Exception
    {
        // The connection comes from the "attachments" data source and is used for begin, end and
        // listing.
        java.sql.Connection conn = oracle.ocs.service.util.ServiceLocatorHelper.load().getDataSource("attachments").getConnection();
        CollabId parent = new CollabId(1, 1, BomTypeId.lookup("docm"), new Eid(8L, 8L, 8L));
        Eid eid = new Eid(9L, 9L, 9L);
        // The same eid keys the content's updater here and its output stream after begin.
        oracle.csi.updaters.IdentifiableSimpleContentUpdater note = new oracle.csi.updaters.IdentifiableSimpleContentUpdater(eid);
        note.setName(new oracle.csi.RawString("note.txt"));
        note.setMediaType("text/plain");
        oracle.csi.updaters.AttachmentListUpdater list = new oracle.csi.updaters.AttachmentListUpdater();
        list.includeAttachment(note);
        // Begin opens a new operation context for the attachment list; content must be written
        // between begin and end.
        oracle.csi.OperationContext ctx = oracle.ocs.csi.impl.attachment.ContentAttachmentUtil.beginCreateAttachments(
            conn, null, list, true, BomTypeId.lookup("smct"));
        ctx.getOutputStream(eid).write("an attached note".getBytes());
        // Ending attaches the content under parent and returns a byte count, printed as the
        // parent's growth.
        long grown = oracle.ocs.csi.impl.attachment.ContentAttachmentUtil.endCreateAttachments(conn, parent, ctx,
            new java.util.HashSet<oracle.csi.Attachable>());
        System.out.println("attachments: ended, parent grew by " + grown + " bytes");
        // Lists parent's attachments with their content, so each can be read as a stream.
        for (oracle.csi.Attachable a : oracle.ocs.csi.impl.attachment.ContentAttachmentUtil.getAttachmentsWithContent(conn,
            null, parent, true))
        {
            oracle.csi.IdentifiableSimpleContent c = (oracle.csi.IdentifiableSimpleContent) a;
            System.out.println("attachments: " + c.getName() + " (" + c.getMediaType() + ", " + c.getSize() + " bytes): "
                + new String(c.getContentStream().readAllBytes()));
        }
        conn.close();
    }

    /** Query building: a folder list filter becomes a query tree over the caller's table mapping. */
    static void queryBuilding() throws Exception
    {
        // The filter matches names LIKE 'Rep%' and unread folders together, sorted by name.
        oracle.ocs.csi.impl.filters.FolderListFilterImpl<oracle.csi.Folder> f =
            new oracle.ocs.csi.impl.filters.FolderListFilterImpl<oracle.csi.Folder>();
        f.setProjection(oracle.csi.projections.Projection.FULL);
        f.setPredicate(f.createMatchAllPredicate(new java.util.LinkedHashSet<oracle.csi.filters.Predicate>(
            java.util.List.of(f.createNamePredicate("Rep%"), f.createIsUnreadPredicate()))));
        f.setSortCriteria(f.createNameSortCriteria(true));
        // Name predicates map to FLD.NAME; every other predicate maps to PP columns with a nested
        // FLD.MODIFIED_ON mapping; every sort maps to FLD.NAME, and the only entity type is afrh.
        oracle.ocs.csi.impl.qbuilder.ColumnTableMapper mapper = new oracle.ocs.csi.impl.qbuilder.ColumnTableMapper()
        {
            public String[] getEntityTypes()
            {
                return new String[] { "afrh" };
            }

            public ColumnTableMap getEntityEidColumn()
            {
                return new ColumnTableMap("FLD", "EID");
            }

            public ColumnTableMap getPredicatesColumnTableMap(Class<? extends oracle.csi.filters.Predicate> c)
            {
                return c == oracle.csi.filters.NamePredicate.class ? new ColumnTableMap("FLD", "NAME")
                    : new ColumnTableMap("PP", "LAST_ACCESSED", "REL_STATUS", new ColumnTableMap("FLD", "MODIFIED_ON"));
            }

            public ColumnTableMap getSortCriteriaColumnTableMap(Class<? extends oracle.csi.filters.SortCriteria> c)
            {
                return new ColumnTableMap("FLD", "NAME");
            }
        };
        // The casts below follow the built shape: where element 1 is an AND whose left side is a
        // LIKE with the pattern wrapped in OcsQNlsUpperT, and the first order-by entry gives the
        // direction.
        oracle.ocs.csi.impl.db.OcsQueryT q = oracle.ocs.csi.impl.qbuilder.FolderQueryBuilder.getInstance().buildQuery(f, mapper);
        oracle.ocs.csi.impl.db.OcsQOpAndT and = (oracle.ocs.csi.impl.db.OcsQOpAndT) q.getWhereExpr().getElement(1);
        oracle.ocs.csi.impl.db.OcsQOpLikeT like = (oracle.ocs.csi.impl.db.OcsQOpLikeT) and.getLValue();
        oracle.ocs.csi.impl.db.OcsQVarchar2T pattern = (oracle.ocs.csi.impl.db.OcsQVarchar2T)
            ((oracle.ocs.csi.impl.db.OcsQNlsUpperT) like.getRValue()).getExpr();
        oracle.ocs.csi.impl.db.OcsQOpOrderByT order = (oracle.ocs.csi.impl.db.OcsQOpOrderByT) q.getOrderByExpr().getElement(0);
        System.out.println("query: from " + ((oracle.ocs.csi.impl.db.OcsQTableT) q.getFromExpr().getElement(0)).getTableName()
            + ", " + q.getWhereExpr().length() + " where entries (view join; name LIKE '" + pattern.getValue()
            + "' AND unread), order " + order.getAscDesc() + "; a type no table holds gives "
            + oracle.ocs.csi.impl.qbuilder.FolderQueryBuilder.getInstance().buildQuery(null,
                f.createEntityTypePredicate(oracle.csi.BomTypeId.lookup("docm")), null, mapper, null));
    }

    /** Collab properties to XML and back, a workflow payload through properties, and a purge of a workspace's workflows. */
    static void propertiesAndWorkflows() throws Exception
    {
        // One property has a description and the value 12, the other a two-element list; both go
        // through XML and back.
        oracle.csi.CollabProperties props = new oracle.csi.CollabProperties();
        props.put("size", new oracle.csi.CollabProperty("size", "in pages", 12));
        props.put("tags", new oracle.csi.CollabProperty("tags", java.util.Arrays.asList("draft", "legal")));
        String xml = oracle.ocs.csi.impl.properties.CollabPropertiesXmlUtils.collabPropertiesToXmlString(props);
        System.out.println("properties: " + oracle.ocs.csi.impl.properties.CollabPropertiesXmlUtils
            .collabPropertiesFromXml(new java.io.StringReader(xml)).values() + " through " + xml.length() + " chars of XML");

        oracle.csi.CollabId doc = new oracle.csi.CollabId(1, 1, oracle.csi.BomTypeId.lookup("docm"), new oracle.csi.Eid(0L, 0L, 77L));
        // A COPY payload for the document with its other fields null, turned into properties.
        oracle.csi.CollabProperties payload = oracle.ocs.csi.impl.workflow.WorkflowPayloadFactory.getCollabProperties(
            new oracle.csi.ContentWorkflowOperationPayload(doc, null, null, oracle.csi.ContentWorkflowOperation.COPY));
        System.out.println("workflow: payload as properties " + payload.values());

        // The owner creates both the personal workspace and the workflow, and all three are
        // registered before the purge.
        oracle.csi.Actor owner = new oracle.csi.Actor();
        owner.setCollabId(new oracle.csi.CollabId(1, 1, oracle.csi.BomTypeId.lookup("user"), new oracle.csi.Eid(0L, 0L, 78L)));
        oracle.csi.PersonalWorkspace home = new oracle.csi.PersonalWorkspace();
        home.setCollabId(new oracle.csi.CollabId(1, 1, oracle.csi.BomTypeId.lookup("wksp"), new oracle.csi.Eid(0L, 0L, 79L)));
        home.setCreator(owner);
        oracle.csi.Workflow wf = new oracle.csi.Workflow();
        wf.setCollabId(new oracle.csi.CollabId(1, 1, oracle.csi.BomTypeId.lookup("wkfl"), new oracle.csi.Eid(0L, 0L, 80L)));
        wf.setCreator(owner);
        oracle.csi.controls.EntityDirectory.register(owner);
        oracle.csi.controls.EntityDirectory.register(home);
        oracle.csi.controls.EntityDirectory.register(wf);
        // The workspace's handle is passed as the purge scope.
        oracle.ocs.csi.impl.workflow.WorkflowPurgeUtil.getInstance().purgeWokflowsInScope((oracle.csi.ScopeHandle) home.getHandle());
        // Counts every Workflow left in the directory after the purge.
        System.out.println("workflow: after the purge the owner has "
            + oracle.csi.controls.EntityDirectory.list(oracle.csi.Workflow.class).size() + " workflow(s)");
    }

    /** Virus scanning: the engine scans content, a result is stored and read back, registry rows are queried. */
    static void virusScanning() throws Exception
    {
        oracle.ocs.service.ServiceLocator sl = oracle.ocs.service.util.ServiceLocatorHelper.load();
        // The Timer is built as a daemon, so its thread does not keep the JVM running.
        oracle.ocs.csi.impl.virusscanner.VirusScannerFactory.initialize(sl.getActiveConfiguration(),
            sl.getDataSource("scan"), new java.util.Timer(true));
        // Scans the engine's test signature, encoded as US-ASCII bytes, under a file name.
        oracle.ocs.cspi.OcsVirusScanOutput out = oracle.ocs.csi.impl.virusscanner.VirusScannerFactory.getVirusScanner()
            .scan(new oracle.ocs.cspi.ScannableElement("test.txt",
                oracle.ocs.virusscanner.util.VirusScannerFactoryImpl.TEST_SIGNATURE.getBytes("US-ASCII")));
        System.out.println("virus scan: infected " + out.isInfected() + " by " + out.getVirusName()
            + ", definitions latest " + oracle.ocs.csi.impl.virusscanner.VirusScannerFactory.getLatestDefinitionId());

        CollabId doc = new CollabId(1, 1, BomTypeId.DM, new Eid(9L, 9L, 9L));
        oracle.csi.VirusScanResult r = new oracle.csi.VirusScanResult();
        r.setScannedEntityCollabId(doc);
        r.setScannedComponentName("test.txt");
        r.setVirusName(out.getVirusName());
        // One stored attempt, read back by calculateRepairAttempts below.
        r.setRepairAttempts(1);
        oracle.ocs.csi.impl.VirusScanResultsDAO dao = oracle.ocs.csi.impl.virusscanner.VirusScanResultsDAOImpl.getInstance();
        dao.setVirusScanResult(r);
        // iterator().next() throws NoSuchElementException if no result was stored for doc.
        System.out.println("virus scan: stored " + dao.getVirusScanResults(doc).iterator().next().getVirusName()
            + " for " + doc + ", repair attempts " + dao.calculateRepairAttempts(doc) + ", results "
            + dao.getVirusScanResultsCount());

        // The cast fails unless the "registry" data source is the in-memory database.
        oracle.ocs.core.store.memdb.Database db = (oracle.ocs.core.store.memdb.Database) sl.getDataSource("registry");
        // Adds one schema row, then a clone attempt; the query below selects by schema name alone.
        db.getPackage(oracle.ocs.core.store.memdb.SchemaRegistryUtils.class).addSchema("main", 1, "1.0", 1, 2,
            new java.sql.Timestamp(0), null, null, new java.sql.Timestamp(1000), null, null, null, "first schema");
        db.getPackage(oracle.ocs.core.store.memdb.CloneRegistryUtils.class).addCloneAttempt(1, 1, 2, 1, 0,
            new java.sql.Timestamp(2000), null, "copy of main");
        // Only the schema name is given and every other filter is null; next() throws if no row
        // matches.
        oracle.csi.SchemaRegistryInfo s = oracle.ocs.csi.impl.schemaclone.SchemaRegistryInfosDAOImpl.getInstance()
            .getSchemaRegistryInfos("main", null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            .iterator().next();
        // Counts clone attempts with only the second filter set, to 1L.
        System.out.println("schema registry: " + s.getSchemaName() + " id " + s.getSchemaId() + " version "
            + s.getVersionId() + ", clone attempts from it "
            + oracle.ocs.csi.impl.schemaclone.CloneRegistryInfosDAOImpl.getInstance().getCloneAttemptsCount(null, 1L,
                null, null, null, null, null, null, null, null, null, null));
    }
}
