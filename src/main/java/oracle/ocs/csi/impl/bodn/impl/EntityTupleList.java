package oracle.ocs.csi.impl.bodn.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Identifiable;

/**
 * Holds the list of BodnTuples. It holds the Search Object to invoke to search the object for the key/value pairs 
 * stored in the BodnTupleList.  
 */
public class EntityTupleList implements Serializable
{
	private static final long serialVersionUID = -7791551590754672863L;
	private static final String CLASS_NAME = EntityTupleList.class.getName();
	private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

	/**
	 * The list constructor keeps the caller's list reference, so later changes to that list show
	 * here.
	 */
	private List<EntityTuple> m_tupleList = null;
	private Class m_searchClass = null;

	/**
	 * Constructor to set the tupleList and search object corresponding to the search object in this class.
	 * 
	 * @param tupleList a List of tuples corresponding to each qualifier name value in the bomidstring
	 * @param searchObject the searchableEntity which implements the search method to be used to search for the given tuple.
	 */
	public EntityTupleList(List<EntityTuple> tupleList, Class searchObject)
	{
		m_tupleList = tupleList;
		m_searchClass = searchObject;
	}

	/**
	 * Constructor to set a single tuple and the search object corresponding to it.
	 * 
	 * @param tupleList the tuple corresponding to a qualifier name value in the bomidstring
	 * @param searchObject the searchable Entity which implements the search 
	 */
	public EntityTupleList(EntityTuple tupleList, Class searchObject)
	{
		if (m_tupleList == null)
		{
			m_tupleList = new ArrayList<EntityTuple>();
		}
		// Always starts a fresh one-element list; a null tuple is still added.
		m_tupleList.add(tupleList);
		m_searchClass = searchObject;
	}

	/**
	 * Getter for the tupleList.
	 * 
	 * @return List of BodnTuples
	 */
	public List<EntityTuple> getTupleList()
	{
		return m_tupleList;
	}

	/**
	 * Getter for the Searchable object
	 * 
	 * @return search object
	 */
	public Class<SearchableEntity> getSearchClass()
	{
		// Raw class returned unchecked; callers instantiate it with newInstance, so it needs an
		// accessible no-argument constructor.
		return m_searchClass;
	}
	
	/**
	 * Checks if this tuple list is capable of being mapped to Entity represented by the given Identifiable class.
	 * @param a_IdentifiableType Class which extends from Identifiable
	 * @return true if represented entity is of type, false o/w
	 */
	@SuppressWarnings("unchecked")
	public boolean isOfType(Class<? extends Identifiable> a_IdentifiableType)
	{
	    // True when the module's searchable type is the given class or a supertype of it. A module
	    // lacking the searchable-type lookup answers false instead of throwing.
	    String h_MethodName = "isOfType";
	    // Check with SearchableEntity instance method to see if the searchable
	    // type is a same/sub class of the type argument
	    Class<SearchableEntity> searchableEntityClass = getSearchClass();
	    try
	    {
	        @SuppressWarnings("rawtypes")
	        Class searchableCSICls = SearchableEntity.getSearchableType(searchableEntityClass);
	        if (searchableCSICls.isAssignableFrom(a_IdentifiableType))
	        {
	            return true;
	        }
	        else
	        {
	            return false;
	        }
	    }
	    catch (NoSuchMethodException nsme)
	    {
	        s_logger.throwing(CLASS_NAME, h_MethodName, nsme);
	        return false;
	    }
	}

	/**
	 * Generates BodnString from tupleList
	 * 
	 * @return representation of BodnTupleList in BodnString form
	 */
	public String toString()
	{
		// Joins tuples with commas in list order; a null or empty list gives "". Example: a=1 and
		// b=2 give "a=1,b=2".
		StringBuffer buf = new StringBuffer();
		String delimeter="";
		if (m_tupleList != null && m_tupleList.size() > 0)
		{
			for (EntityTuple aTuple : m_tupleList)
			{
			    buf.append(delimeter);
			    buf.append(aTuple.toString());
			    delimeter = ",";
			}
			if (m_searchClass != null)
			{
				s_logger.logp(Level.FINE, CLASS_NAME, "toString", buf.toString() + " Class= " + m_searchClass.getSimpleName());
			}
		}
		return buf.toString();
	}
}
