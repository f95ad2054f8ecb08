package oracle.ocs.csi.impl.filters.ql;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all PredicateFactory implementations
 */
public class IdentifiablePredicatefactory 
{
	/** Controlled entity name.*/
	String controlClassName;
	/** PredicateFactory name.*/
	String factoryClassName;
	/**  Entity list filter name.*/
	String listFilter;
	/** Name of the method from EntityProvider which accepts list filter.*/
	String listMethodName;
	/** Name of the method from EntityFilterFactory which is assigned
	 * to list filter creation.*/
	String listFilterCreateMethodName;
	
	/** Dictionary used for relating EntityQL attributes to their canonical
	 * attribute data type.*/
	Map<String, Class<?>> attributeTypeMapper = 
			new HashMap<String, Class<?>>();
	/** Dictionary used for relating EntityQL equality predicates to their
	 * corresponding methods. Methods are partially qualified (without package name).*/
	Map<String, String> equalsPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL Like predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> likePredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL Between predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> betweenPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL ">=" predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> greaterThanOrEqualPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL "<=" predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> lessThanOrEqualPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL ">" predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> greaterThanPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL "<" predicates to their
	 * corresponding methods.Methods are partially qualified (without package name).*/
	Map<String, String> lessThanPredicateMethodMapper = 
			new HashMap<String, String>();
	/**  Dictionary used for relating EntityQL "isEmpty", "hasNull", "notNull"
	 * predicates to their corresponding methods. Methods are partially qualified
	 *  (without package name).*/
	Map<String, String> isConditionPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL "member of" predicates to their
	 * corresponding methods. Methods are partially qualified (without package name).*/
	Map<String, String> collectionMemberPredicateMethodMapper = 
			new HashMap<String, String>();
	/** Dictionary used for relating EntityQL "In" predicates to their
	 * corresponding methods. Methods are partially qualified (without package name).*/
	Map<String, String> inPredicateMethodMapper = 
			new HashMap<String, String>();

	/** Dictionary used for relating EntityQL OrderBy sort clause to their
	 * corresponding methods. Methods are partially qualified (without package name).*/
	Map<String, String> sortCriteriaMethodMapper = 
			new HashMap<String, String>();
}
