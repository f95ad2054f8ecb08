/*
 * Converts between BODN strings and entities, where a BODN string is a comma-separated list of
 * type=value tuples. getIdentifiable loads input without tuple markers directly as a collab id.
 * Otherwise it binds each tuple to a registered search class by matching the IdentificationNodes
 * annotation. It then searches the tuples from last to first, and each result becomes the scope of
 * the next search. getBodn goes the other way: it climbs parent links from an entity, collecting
 * each level's tuples until a RootNode class, so the child comes first and the root last.
 * getIdentifiableHandle wraps getIdentifiable and checks the handle class.
 */
package oracle.ocs.csi.impl.bodn.impl;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.AccessDeniedException;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiError;
import oracle.csi.CsiException;
import oracle.csi.Enterprise;
import oracle.csi.Entity;
import oracle.csi.IdFormatException;
import oracle.csi.Identifiable;
import oracle.csi.IdentifiableHandle;
import oracle.csi.NoSuchEntityException;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.BodnParser;
import oracle.ocs.csi.impl.bodn.BodnParserUtils;
import oracle.ocs.csi.impl.bodn.CollabIdParseException;
import oracle.ocs.csi.impl.bodn.IncorrectFormatException;
import oracle.ocs.csi.impl.bodn.InvalidBomIdException;
import oracle.ocs.csi.impl.bodn.LoadAccessDeniedException;
import oracle.ocs.csi.impl.bodn.MoreEntitiesFoundException;
import oracle.ocs.csi.impl.bodn.NoEntityFoundException;
import oracle.ocs.csi.impl.bodn.UnsupportedEntityException;
import oracle.ocs.csi.impl.bodn.searchmodules.SearchableEnterprise;
import oracle.ocs.cspi.util.EntityTypeHierarchy;

/**
 * The implementation of BODN Parser. This class is used for parsing the BODN
 * string. A parser should be implemented using OCS APIs.
 */
public class BodnParserImpl extends BodnParser
{
	private static final String CLASS_NAME = BodnParserImpl.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
	
	public BodnParserImpl()
	{
		super();
	}

	/**
	 * Detects tuple form: true when an '=' appears after the first character or, failing that,
	 * when a comma appears at index 2 or later. For example, "a=b" gives true and "=x" gives
	 * false; null gives false.
	 */
	public boolean checkBodnParsable(String bodnString)
	{
		boolean retValue = false;
		if (bodnString != null)
		{
			int indx = 0;
			indx = bodnString.indexOf("=");
			if (indx > 0)
			{
				retValue = true;
			}
			else
			{
				indx = bodnString.indexOf(",");
				if (indx > 1)
				{
					retValue = true;
				}
			}
		}
		return retValue;		
	}

	/**
	 * Any escaped comma (a backslash before a comma) sends the whole input to the
	 * character-walking parser; otherwise a plain split on commas is enough. Null returns null,
	 * which getIdentifiable reports as no entity found.
	 */
	private List<EntityTupleList> parseStringAsTupleList(String a_BodnString) throws BodnParseException
	{
		String h_MethodName = "parseStringAsTupleList";
		s_logger.entering(CLASS_NAME, "parseStringAsTupleList");
		if (a_BodnString == null)
		{
			return null;
		}
		List<EntityTupleList> tupleList = new ArrayList<EntityTupleList>();
		if (!a_BodnString.contains("\\,"))
		{
			String h_BodnString = a_BodnString;
			// String.split drops trailing empty pieces, so "a=b," yields one tuple. "a=b,,c=d"
			// yields an empty piece, which fails the '=' check below.
			String[] h_BomArray = h_BodnString.split(",");
			if ((h_BomArray != null) && (h_BomArray.length > 0))
			{
				for (String tupleStr : h_BomArray)
				{
					int indx = tupleStr.indexOf("=");
					// A result of 0 or below rejects a piece with no '=' and one with an empty
					// type name such as "=x".
					if (indx <= 0)
					{
						throw new IncorrectFormatException(tupleStr);
					}
					// The split happens at the first '=', so "user=a=b" gives type "user" and
					// value "a=b".
					String bomTypeName = tupleStr.substring(0, indx);
					String bomIdValue = tupleStr.substring(indx + 1);
					if ((bomTypeName == null) || (bomTypeName.trim().equals("")) || (bomIdValue == null) || (bomIdValue.trim().equals("")))
					{
						throw new IncorrectFormatException(tupleStr);
					}
					bomTypeName = bomTypeName.trim();
					bomIdValue = bomIdValue.trim();
					// Throws for an unknown type, so every tuple added here has a search class.
					Class<? extends SearchableEntity> searchCls = checkEntity(bomTypeName);
					EntityTupleList tuples = new EntityTupleList(new EntityTuple(bomTypeName,bomIdValue), searchCls);
					tupleList.add(tupleList.size(), tuples);
				}
				return tupleList;
			}
		}
		else
		{
			tupleList = parseStringWithEscapedComma(a_BodnString);
		}
		s_logger.exiting(CLASS_NAME, "parseStringAsTupleList");
		return tupleList;
	}

	/**
	 * Returns the first registered search class whose IdentificationNodes list has a non-blank
	 * entry equal to the name, ignoring case. When two classes claim the same name, the
	 * registration order decides which one wins.
	 */
	private Class<? extends SearchableEntity> checkEntity(String a_Prop) throws BodnParseException
	{
		Class<? extends SearchableEntity> cls = null;
		List<Class<? extends SearchableEntity>> searchableClassList = RegisteredSearchModules.getAllSearchableClasses();
		for (Class<? extends SearchableEntity> tmpCls : searchableClassList)
		{
			Annotation annotation = tmpCls.getAnnotation(IdentificationNodes.class);
			if (annotation == null || !(annotation instanceof IdentificationNodes))
			{
				continue;
			}
			boolean found = false;
			IdentificationNodes nodes = IdentificationNodes.class.cast(annotation);
			if (nodes == null)
			{
				continue;
			}
			String[] idTypes = nodes.identificationType();
			if (idTypes != null && idTypes.length > 0)
			{
				for (String type : idTypes)
				{
					if (type.trim().equals("") || !a_Prop.equalsIgnoreCase(type))
					{
						continue;
					}
					cls = tmpCls;
					found = true;
					break;
				}
			}
			// Ends the outer scan at the first match.
			if (found)
			{
				break;
			}
		}
		if (cls == null)
		{
			try
			{
				// No module matched; a type BomTypeId recognises becomes
				// UnsupportedEntityException, and an unrecognised one becomes
				// InvalidBomIdException.
				BomTypeId bomTypeId = BomTypeId.lookup(a_Prop);
				if (bomTypeId != null)
				{
					throw new UnsupportedEntityException(a_Prop, bomTypeId.getStringIdentifier());
				}
			}
			catch (IllegalArgumentException ie)
			{
				throw new InvalidBomIdException(a_Prop, ie);
			}
		}
		// Reached when lookup returned null instead of throwing.
		if (cls == null)
		{
			throw new InvalidBomIdException(a_Prop);
		}
		return cls;
	}
	
	/**
	 * Picks the search class whose searchable type is the narrowest supertype of the entity's
	 * class. Starting from Object means the first applicable class is always taken, and a later
	 * one replaces it only if its type is the same or a subtype. For example, modules for types A
	 * and subtype B both match an instance of B, and B wins in either order. Of two unrelated
	 * matching types, the first one seen is kept.
	 */
	private Class<? extends SearchableEntity> checkEntity(Entity a_Entity) throws BodnParseException
	{
		String h_MethodName = "checkEntity";
		Class<? extends SearchableEntity> result = null;
		Class narrowestEntityIdentificationClass = Object.class;
		List<Class<? extends SearchableEntity>> searchableClassList = RegisteredSearchModules.getAllSearchableClasses();
		for (Class<? extends SearchableEntity> aSearchableClass : searchableClassList)
		{
			String tmp_SearchableCSIClassType = "";
			try
			{
				tmp_SearchableCSIClassType = SearchableEntity.getSearchableType(aSearchableClass).getName();
				Class tmp_CurrentEntityIdentificationClass = Class.forName(tmp_SearchableCSIClassType, true, Thread.currentThread().getContextClassLoader());
				if ((tmp_CurrentEntityIdentificationClass.isAssignableFrom(a_Entity.getClass()))
						&& (narrowestEntityIdentificationClass.isAssignableFrom(tmp_CurrentEntityIdentificationClass)))
				{
					result = aSearchableClass;
					narrowestEntityIdentificationClass = tmp_CurrentEntityIdentificationClass;
				}
			}
			catch (NoSuchMethodException nsme)
			{
				// A search class that cannot report its searchable type aborts the lookup instead
				// of being skipped.
				throw new BodnParseException("Search method is not found in class " + tmp_SearchableCSIClassType, nsme);
			}
			catch (ClassNotFoundException cnfe)
			{
				s_logger.logp(Level.FINER, CLASS_NAME, "checkEntity", "Ignoring the ClassNotFoundException thrown when examining " +
						tmp_SearchableCSIClassType, cnfe);
				// Search modules whose type cannot be loaded are skipped
			}
		}
		if (result == null)
		{						
			throw new UnsupportedEntityException(a_Entity);
		}
		return result;
	}

	/**
	 * Walks the string tuple by tuple. The name runs up to the next '='. The value runs up to the
	 * first comma that is not preceded by exactly one backslash; a comma after two backslashes
	 * ends the value, because those backslashes escape each other. Unlike the split path, names
	 * and values are not trimmed here.
	 */
	private List<EntityTupleList> parseStringWithEscapedComma(String a_BodnString) throws BodnParseException
	{
		List<EntityTupleList> tupleList = new ArrayList<EntityTupleList>();
		String h_BodnString = a_BodnString;
		int lastIndex = 0;
		String propertyName;
		String value;
		while (lastIndex != h_BodnString.length())
		{
			int equalChar = h_BodnString.indexOf("=");
			if (equalChar < 0)
			{
				throw new IncorrectFormatException(h_BodnString);
			}
			propertyName = h_BodnString.substring(0, equalChar);
			String restOfString = h_BodnString.substring(equalChar + 1, h_BodnString.length());
			int indx = 0;
			value = "";
			while (indx != -1)
			{
				indx = restOfString.indexOf(",", indx);
				if (indx < 0)
				{
					value = restOfString;
					break;
				}
				value = restOfString.substring(0, indx);
				// Two backslashes before the comma are an escaped backslash, so this comma
				// separates tuples.
				if (value.endsWith("\\\\"))
				{
					break;
				}
				if (value.endsWith("\\"))
				{
					// One backslash escapes this comma; the search resumes just past it.
					indx = value.length() + 1;
					continue;
				}
				break;
			}
			// Skips the name, the '=', the raw value and its trailing comma. For
			// "user=a\,b,site=x": equalChar is 4, the value is "a\,b" (4 characters), and
			// lastIndex is 10, leaving "site=x".
			lastIndex = equalChar + 1 + value.length() + 1;
			// The escaped commas are replaced first, then each pair of backslashes becomes one.
			// "a\,b" becomes "a,b".
			value = BodnParserUtils.replace(value, "\\,", ",");
			value = BodnParserUtils.replace(value, "\\\\", "\\");
			EntityTupleList tList = new EntityTupleList(new EntityTuple(propertyName, value), checkEntity(propertyName));
			tupleList.add(tList);
			// The last value has no trailing comma, so lastIndex ends one past the length, and
			// this returns.
			if (h_BodnString.length() <= lastIndex)
			{
				return tupleList;
			}
			h_BodnString = h_BodnString.substring(lastIndex, h_BodnString.length());
			lastIndex = 0;
		}
		return tupleList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.ocs.csi.impl.bodn.BodnParser#getIdentifiableHandle(java.lang.String, java.lang.Class)
	 */
    @SuppressWarnings("unchecked")
    public <T extends IdentifiableHandle> T getIdentifiableHandle(String a_BodnInputString, Class<T> a_ExpectedReturnType) throws BodnParseException
    {
        // Returns null only when getIdentifiable does. A resolved entity whose handle is not of
        // the requested class is reported with the entity type that the requested handle class
        // maps to.
        T retval = null;
        assert IdentifiableHandle.class.isAssignableFrom(a_ExpectedReturnType) : a_ExpectedReturnType.getCanonicalName();
        Identifiable identifiable = getIdentifiable(a_BodnInputString);
        if (identifiable != null)
        {
            IdentifiableHandle handle = EntityUtils.getInstance().createHandle(identifiable.getCollabId());
            if (a_ExpectedReturnType.isAssignableFrom(handle.getClass()))
            {
                retval = (T) handle;
            }
            else
            {
                String name = EntityTypeHierarchy.getInstance().getTypeByHandleClass(a_ExpectedReturnType).getName();
                throw new InvalidBomIdException(a_BodnInputString, name);
            }
        }
        return retval;
    }
   
    public Identifiable getIdentifiable(String a_BodnString) throws BodnParseException
	{
		String h_MethodName = "getIdentifiable";
		Identifiable identifiable = null;
		// Input not in tuple form is treated as a collab id.
		if(!checkBodnParsable(a_BodnString))
		{
			CollabId dummyCollabId = null;
			try
			{
				dummyCollabId = CollabId.parseCollabId(a_BodnString);
			}
			catch(NumberFormatException nfe)
			{
				throw new CollabIdParseException(a_BodnString, nfe);
			}
			catch(IdFormatException ife)
			{
				throw new CollabIdParseException(a_BodnString, ife);
			}
			catch (IllegalArgumentException ie)
			{
				throw new CollabIdParseException(a_BodnString, ie);
			}
			try
			{
				// If loading with the BASIC projection is denied, the load is retried with the
				// EMPTY projection so the entity can still be resolved. Other failures are wrapped
				// in BodnParseException.
				identifiable = EntityUtils.getInstance().load(dummyCollabId, Projection.BASIC);
			}
			catch (AccessDeniedException ade)
			{
				try
				{
					s_logger.logp(Level.FINE, CLASS_NAME, h_MethodName, 
							new StringBuilder().append("Loading with basic projection failed for collabdid ")
												.append(dummyCollabId).append(" Now loading with empty ")
												.append("projection.").toString(), ade);
					identifiable = EntityUtils.getInstance().load(dummyCollabId, Projection.EMPTY);	
				}
				catch (CsiException oce)
				{			
					throw new BodnParseException(oce);
				}			
			}
			catch (CsiException oce)
			{			
				throw new BodnParseException(oce);	
			}
			return identifiable;
		}
		List<EntityTupleList> tuples = null;
		tuples= parseStringAsTupleList(a_BodnString);
		if ((tuples == null) || (tuples.size() == 0))
		{
			throw new NoEntityFoundException(a_BodnString);
		}
		EntityTupleList tuple = null;
		try
		{
			// Runs backwards because getBodn writes the outermost scope last. Each search receives
			// the previous result as its scope, so the first tuple is resolved within everything
			// after it.
			for (ListIterator<EntityTupleList> iter=tuples.listIterator(tuples.size()); iter.hasPrevious();)
			{
				tuple = iter.previous();
				Annotation rootNode = tuple.getSearchClass().getAnnotation(RootNode.class);
				// While no scope exists yet, a search class that is neither a RootNode nor the
				// enterprise search is given the default enterprise as its scope.
				if (identifiable == null && rootNode == null && !tuple.getSearchClass().getName().equals(SearchableEnterprise.class.getName()))
				{
					s_logger.info("Trying to get default scope which is an enterprise before calling actual search on " + tuple.getSearchClass().getName());
					identifiable = getDefaultScope();
				}
				// The search class needs an accessible no-argument constructor; reflection
				// failures become CsiError.
				SearchableEntity entitySearchImpl = tuple.getSearchClass().newInstance();
				ListResult<Identifiable> listResult = entitySearchImpl.search(identifiable, tuple.getTupleList());
				// Each tuple must match exactly one entity; zero and several matches both fail
				// here.
				if ((listResult == null) || (listResult.size() == 0))
				{
					throw new NoEntityFoundException(tuple, identifiable);
				}
				if (listResult.size() > 1)
				{
					throw new MoreEntitiesFoundException(tuple);
				}
				identifiable = listResult.get(0);
			}
		}
		catch (InstantiationException e)
		{
			throw new CsiError(e);
		}
		catch (IllegalAccessException e)
		{
			throw new CsiError(e);
		}
		catch(NoSuchEntityException oe)
		{
			// Reports the tuple being searched and the scope it was searched under.
			throw new NoEntityFoundException(tuple, identifiable);
		}
		catch (AccessDeniedException ade)
		{
			throw new LoadAccessDeniedException(a_BodnString, ade);
		}
		catch (CsiException oe)
		{
			throw new BodnParseException(oe);
		}
		catch (BodnParseException oe)
		{
			throw oe;
		}
		return identifiable;
	}

	public String getBodn(Entity a_Entity) throws BodnParseException
	{
		String h_MethodName = "getBodn";
		s_logger.entering(CLASS_NAME, "getBodn");
		List<EntityTupleList> aList = new ArrayList<EntityTupleList>();	
		Entity h_Identifiable = a_Entity;
		while (h_Identifiable != null)
		{		
			// Throws UnsupportedEntityException when no search module covers this level's class.
			Class<? extends SearchableEntity> cls = checkEntity(h_Identifiable);
			try
			{			
				Projection projection = h_Identifiable.getProjection();
				// Reloads with BASIC when the projection lacks it, so getTupleList always sees at
				// least basic data.
				if (!projection.contains(Projection.BASIC))
				{
					h_Identifiable = EntityUtils.getInstance().load(h_Identifiable.getCollabId(), Projection.BASIC);
				}
				SearchableEntity searchableEntity = cls.newInstance();	
				EntityTupleList tupleList = searchableEntity.getTupleList(h_Identifiable);				
				// A null tuple list adds nothing for this level, but the walk still continues
				// upward.
				if (tupleList != null)
				{
					aList.add(tupleList);
				}
				// Only a class without RootNode climbs to the parent, which is reloaded with
				// BASIC. A null parent ends the loop.
				Annotation annotation = cls.getAnnotation(RootNode.class);
				if (annotation == null || !(annotation instanceof RootNode))
				{
					h_Identifiable = h_Identifiable.getParent();
					if (h_Identifiable != null)
					{
						h_Identifiable = EntityUtils.getInstance().load(h_Identifiable.getCollabId(), Projection.BASIC);
					}						
				}
				else
				{
					s_logger.logp(Level.INFO, CLASS_NAME, h_MethodName, "No need to go further up, as got a root node." + h_Identifiable.getCollabId().getType().getStringIdentifier());	
					break;		
				}				
			}
			catch (InstantiationException oce)
			{
				throw new CsiError(oce);
			}
			catch (IllegalAccessException oce)
			{
				throw new CsiError(oce);
			}
			catch (CsiException e)
			{
				throw new BodnParseException(e);
			}
			catch (BodnParseException oce)
			{
				throw oce;
			}			
		}	
		s_logger.logp(Level.INFO, CLASS_NAME, h_MethodName, "Now creating the tuple entry.");
		// Joins the levels child first; a "user=a" entity under a root "site=x" gives
		// "user=a,site=x".
		StringBuffer tupleString = new StringBuffer("");
		String delimeter="";
		for (EntityTupleList tuple : aList)
		{
		    tupleString.append(delimeter);
		    tupleString.append(tuple.toString());
		    delimeter = ",";
		}
		s_logger.exiting(CLASS_NAME, "getBodn");
		return tupleString.toString();
	}

	/**
	 * Searches enterprises with no scope and no tuples and takes the first result; an empty result
	 * throws NoEntityFoundException.
	 */
	private Enterprise getDefaultScope() throws BodnParseException, CsiException
	{
		s_logger.entering(CLASS_NAME, "getDefaultScope");
		SearchableEntity searchableEntity = new SearchableEnterprise();
		ListResult<Enterprise> listRs = searchableEntity.search(null, null);
		if ((listRs == null) || (listRs.size() == 0))
		{
			throw new NoEntityFoundException("Default enterprise not found.");
		}
		s_logger.exiting(CLASS_NAME, "getDefaultScope");
		return listRs.get(0);
	}
}
