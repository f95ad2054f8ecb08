package oracle.ocs.csi.impl.bodn.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiError;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;
import oracle.csi.Identifiable;
import oracle.csi.controls.ControlLocator;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.core.util.CheckArg;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.BodnParserUtils;
import oracle.ocs.csi.impl.bodn.NoIdentifiableNameFoundException;

/**
 * Base class for all searchable entities.
 * 
 * U is type of the entity on which search will be done
 *
 */
public abstract class SearchableEntity<U extends Identifiable> {

    private static final String CLASS_NAME = SearchableEntity.class.getName();

    // Use class name for the logger name.
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * Search method
     * @param parent : Will be null if entity is top level.
     * @param entityTupleList : get an array list of entity tuples
     *          1. For nodes with names : name attribute is an entity tuple. Get this in the method.
     *          2. For nodes with no names, say 1 has only callid, 
     *              i.e. entity tuple contains one entry with {null node type, callid}, while
     *              node 2 only contains {moderator name} for moderator.
     *          3. Handle each of them accordingly.
     *      entityTupleList won't be empty.
     **/
    public abstract ListResult<U> search(Identifiable parent, List<EntityTuple> entityTupleList) throws CsiException, BodnParseException;

    //Add required descriptions here in BodnEntityDescription.properties
    public abstract Map<String, String> getDescription();

    /*
     * Derived classes implementation gets the entity tuple (for that type of entity) from the given 
     * entity.
     * @param entity
     * @return
     * @throws CsiException
     */
    protected abstract EntityTuple getEntityTuple(U entity) throws CsiException;

    /**
     * Reads the element type from the generic return type of the class's public
     * search(Identifiable, List). For example, a search declared to return ListResult<Foo> gives
     * Foo.class. Throws NoSuchMethodException if there is no such public method.
     */
    @SuppressWarnings("unchecked")
    public static Class getSearchableType(Class theClass) throws NoSuchMethodException { 
        final String searchableMethod="search";
        Method method = theClass.getMethod(searchableMethod, Identifiable.class, List.class); 
        Type returnType = method.getGenericReturnType();        
        // Fails with ClassCastException if the return type has no type arguments, or if the first
        // argument is not a concrete class, such as a type variable.
        Type[] actualType = ((ParameterizedType) returnType).getActualTypeArguments();

        return (Class) actualType[0];
    }

    /**
     *  Return the exception message.
     * @param key
     * @return message from properties file.
     */
    protected String getResourceString(final String key) {
        return BodnParserUtils.getBodnResourceMessage(key);
    }

    /**
     * Override it to tell BodnParser whether the given entity is unique or not.
     * Uniqueness is decided by whether that entity can be searched again from
     * its parent.
     * If, by searching , another entity with same name is obtained which is 
     * NOT the same entity, isUnique => false
     * For example:
     * 
     * while searching for :
     * <c1/folder1/wp1>
     * <c1/folder2/wp1>,
     * 
     * version history of two different workpalces , say wp1 (having same name),
     * result of searching parent's getVersionHistoryWS(<namefilter of wp1>) 
     * is called. This last search result retuns the existing workspace.
     * 
     * similar case holds for wikipage with same name.
     * 
     * @return true by default, but must be overriden by an entity wanting BodnParser to return null 
     *   if the same entity with multiple parents is tried to be searched again.
     */
    public boolean isUnique(Identifiable entity)
    {
        return true;
    }

    /**
     * Get the tuple list that this search action is targeted at.
     * @param the search target
     * @return null if the entity is null.
     * @throws BodnParseException if the entity has no usable name tuple.
     */
    EntityTupleList getTupleList(U entity) throws BodnParseException {
        // A null entity gives null and is not an error. A CsiException from the subclass is
        // rethrown wrapped in BodnParseException.
        final String mName="getTupleList";
        s_logger.entering(CLASS_NAME, mName);
        EntityTupleList etl = null;
        EntityTuple entityTuple = null;

        if(entity != null) {
            try {
                entityTuple = getEntityTuple(entity);
            } catch (CsiException ce) {
                throw new BodnParseException(ce);
            }

            // A null tuple, a null value, or a value of only whitespace all count as having no
            // name. The error carries the entity's collab id.
            if(entityTuple == null || entityTuple.getValue() == null || entityTuple.getValue().trim().equals("")) {
                throw new NoIdentifiableNameFoundException(entity.getCollabId());
            }

            // The tuple list records this module's own class along with the tuple.
            etl = new EntityTupleList(entityTuple, this.getClass());
        }
        s_logger.exiting(CLASS_NAME, mName);
        return etl;
    }

    /**
     * Iterates the tuples and finds the given type and returns its value if found.
     * null otherwise
     * @param tuples
     * @param type   
     * @return
     */
    protected String getTypeValue(final List<EntityTuple> tuples, final String type) {
        // Returns the value of the first tuple whose BOM type name equals type; later matches are
        // ignored. Returns null for null or empty tuples. Each tuple needs a non-null BOM type
        // name, because equals is called on it.
        String name = null;
        if(tuples != null && tuples.size() > 0) {
            for (EntityTuple entityTuple : tuples) {
                if(entityTuple.getBomTypeName().equals(type)) {
                    name = entityTuple.getValue();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Checks only the first element's class against expectedType. Returns null, not an empty list,
     * when the call returns nothing, returns something other than a ListResult, returns an empty
     * list, or returns the wrong element type.
     */
    protected <E extends Identifiable>ListResult<E> invokeCsiReflectively(final Class<E> expectedType, final String ControlClassName, final String methodName, Class[] inputParamClasses, Object ... inputParams) 
    throws CsiException, BodnParseException {
        final String mName = "invokeCsiReflectively";
        ListResult<E> listResult = null;
        CheckArg.notNull(ControlClassName, "ControlClassName", CLASS_NAME, mName);
        CheckArg.notNull(methodName, "methodName", CLASS_NAME, mName);
        CheckArg.notNull(expectedType, "expectedType", CLASS_NAME, mName);

        Object result = invokeCsi(ControlClassName, methodName, inputParamClasses, inputParams);

        if (result != null && result instanceof ListResult) {
            @SuppressWarnings("unchecked")
            ListResult<E> listResultTmp = (ListResult<E>) result;

            if(listResultTmp.size() > 0) {
                // Expected return type is either the same class or must be assignable.
                if(expectedType.isAssignableFrom(listResultTmp.get(0).getClass())) {
                    // This is logged at warning level even though it is a success.
                    s_logger.warning("Result found for given criteria");
                    listResult = listResultTmp;
                } else {
                    s_logger.warning("Result found for given criteria but not of type " + expectedType.getName() +
                            " . It is of type " + listResultTmp.get(0).getClass().getName());
                }
            } 
        }
        if(listResult == null || listResult.size() == 0) {
            s_logger.warning("No result found for given criteria");
        }

        return listResult;
    }

    // Use only If there is only one search and not 0.n search.    
    protected <T extends Entity> T invokeCsiReflectively(final String nameToMatch, final Class<T> expectedType, final String ControlClassName, final String methodName, Class[] inputParamClasses, Object ... inputParams) 
    throws CsiException, BodnParseException {
        final String mName = "invokeCsiReflectively";
        T retObject = null;
        CheckArg.notNull(ControlClassName, "ControlClassName", CLASS_NAME, mName);
        CheckArg.notNull(methodName, "methodName", CLASS_NAME, mName);
        CheckArg.notNull(expectedType, "expectedType", CLASS_NAME, mName);

        Object result = invokeCsi(ControlClassName, methodName, inputParamClasses, inputParams);

        if (result != null) {
            if(expectedType.isAssignableFrom(result.getClass())) {
                // The unchecked cast is safe here because isAssignableFrom was checked just above.
                retObject = (T)result; 
                if(nameToMatch == null || nameToMatch.trim().equals("")) {
                    s_logger.warning("Result found for given entity But no match done.");
                } else {
                    if(nameToMatch.equalsIgnoreCase(retObject.getName())) {
                        s_logger.warning("Result found for given criteria " + nameToMatch);
                    } else {
                        retObject = null;
                        s_logger.warning("Result NOT matched for given criteria " + nameToMatch);
                    }
                }
            } else {
                s_logger.warning("Result is found but not of given type " + expectedType.getName());
            }
        } else {
            s_logger.warning("No result found for given criteria.");
        }
        return retObject;
    }
    /**
     * Use only when what is returning is not list result but actually entity handle. 
     * @param expectedType
     * @param ControlClassName
     * @param methodName
     * @param inputParamClasses
     * @param inputParams
     * @return
     * @throws CsiException
     * @throws BodnParseException
     */
    protected <E extends Entity> ListResult<E> invokeCsiReflectivelyAndLoad(final Class<E> expectedType, final String ControlClassName, final String methodName, Class[] inputParamClasses, Object ... inputParams) 
    throws CsiException, BodnParseException {
        // The control method must return an EntityHandle. Any other result gives null. The handle
        // is loaded with the BASIC projection, so the returned list holds at most one entity.
        final String mName = "invokeCsiReflectivelyAndLoad";
        ListResult<E> listResult = null;
        CheckArg.notNull(ControlClassName, "ControlClassName", CLASS_NAME, mName);
        CheckArg.notNull(methodName, "methodName", CLASS_NAME, mName);
        CheckArg.notNull(expectedType, "expectedType", CLASS_NAME, mName);

        Object result = invokeCsi(ControlClassName, methodName, inputParamClasses, inputParams);

        if (result != null && result instanceof EntityHandle ) {
            List<Entity> snapshot = new ArrayList<Entity>();
            Entity e = EntityUtils.getInstance().load((EntityHandle)result, Projection.BASIC);
            snapshot.add(e);
            ListResult<Entity> listResultTmp = new ListResult<Entity>(snapshot, true);

            if(listResultTmp.size() > 0) {
                if(expectedType.isAssignableFrom(listResultTmp.get(0).getClass())) {
                    s_logger.warning("Result found for given criteria");
                    listResult = (ListResult<E>)listResultTmp;
                } else {
                    s_logger.warning("Result found for given criteria but not of type " + expectedType.getName() 
                            + ". and is of type " + listResultTmp.get(0).getClass().getName());
                }
            } 
        }
        if(listResult == null || listResult.size() == 0) {
            s_logger.warning("No result found for given criteria");
        }

        return listResult;
    }
    
    /**
     * Loads and initialises the control class through the thread's context class loader. Looks up
     * a public method by its exact parameter types, then invokes it on the instance that
     * ControlLocator supplies for that class.
     */
    protected Object invokeCsi(final String ControlClassName, 
                                final String methodName, 
                                Class[] inputParamClasses, 
                                Object ... inputParams) throws CsiException, BodnParseException {
        final String mName = "invokeCsi";
        CheckArg.notNull(ControlClassName, "ControlClassName", CLASS_NAME, mName);
        CheckArg.notNull(methodName, "methodName", CLASS_NAME, mName);

        Object retObject;
        try {
            @SuppressWarnings("unchecked")
            Class ctrlCls = Class.forName(ControlClassName, true, Thread.currentThread().getContextClassLoader());
            // inputParamClasses must match the declared parameter types exactly; a subtype or
            // supertype does not match.
            Method method = ctrlCls.getMethod(methodName, inputParamClasses);
            retObject = (method.invoke(ControlLocator.getInstance().getControl(ctrlCls), inputParams));
            return retObject;
        } catch (ClassNotFoundException cnfe) {
            // Lookup and access failures are turned into CsiError, which is unchecked.
            throw new CsiError(cnfe);
        } catch (NoSuchMethodException nsme) {
            throw new CsiError(nsme);
        } catch (IllegalAccessException nsme) {
            throw new CsiError(nsme);
        } catch (InvocationTargetException nsme) {
            // The target method's own exception is unwrapped from the reflection wrapper. A
            // runtime exception is rethrown inside a new RuntimeException, so callers find the
            // original as its cause. A CsiException is rethrown unchanged. Anything else becomes a
            // BodnParseException.
            Throwable cause = nsme.getCause();
            if(RuntimeException.class.isInstance(cause)) {
                throw new RuntimeException(cause);
            } else if(CsiException.class.isInstance(cause)) {
                throw (CsiException)cause;
            } else {
                throw new BodnParseException(cause);
            }
        } 
    }
}
