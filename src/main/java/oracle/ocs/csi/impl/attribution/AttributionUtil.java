/*
 * Converts between the attribute API's updater and entity objects and the database row types used
 * to create, update and delete attribute definitions, templates and applied values, and converts
 * those rows back into AttributeDefinition, AttributeTemplate and AttributeApplication objects. On
 * the write path, create methods send each updater through loadAttrDefinition or loadAttrTemplate.
 * Update methods build sparse rows plus a list of the column names actually set, using
 * NotSetException to skip fields the caller never touched. Minimum, maximum, default and applied
 * values are wrapped in a one-entry CollabProperties and serialized to XMLType with the shared
 * formatter s_nf; the read path parses that XML and looks the value up under the same key.
 * handleException maps database exception objects to CsiException.
 */
package oracle.ocs.csi.impl.attribution;

import java.io.IOException;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.csi.AttributeApplication;
import oracle.csi.AttributeDefinition;
import oracle.csi.AttributeTemplate;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.NoSuchEntityException;
import oracle.csi.PropertyType;
import oracle.csi.projections.Projection;
import oracle.csi.updaters.AttributeApplicationListUpdater;
import oracle.csi.updaters.AttributeDefinitionListUpdater;
import oracle.csi.updaters.AttributeDefinitionUpdater;
import oracle.csi.updaters.AttributeTemplateListUpdater;
import oracle.csi.updaters.AttributeTemplateUpdater;
import oracle.csi.updaters.CollabPropertiesUpdater;
import oracle.csi.updaters.NotSetException;
import oracle.ocs.csi.impl.db.OcsAttributeNameListT;
import oracle.ocs.csi.impl.db.OcsCollabIdListT;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsET;
import oracle.ocs.csi.impl.db.OcsExceptionT;
import oracle.ocs.csi.impl.db.OcsExceptionTblT;
import oracle.ocs.csi.impl.db.OcsObjectNotFoundT;
import oracle.ocs.csi.impl.db.OcsSimpleStringT;
import oracle.ocs.csi.impl.db.OcsStringT;
import oracle.ocs.csi.impl.db.WsAttributeAppListT;
import oracle.ocs.csi.impl.db.WsAttributeApplicationT;
import oracle.ocs.csi.impl.db.WsAttributeDefinitionListT;
import oracle.ocs.csi.impl.db.WsAttributeDefinitionT;
import oracle.ocs.csi.impl.db.WsAttributeTemplateListT;
import oracle.ocs.csi.impl.db.WsAttributeTemplateT;
import oracle.ocs.csi.impl.db.WsUpdAttrDefFieldsListT;
import oracle.ocs.csi.impl.db.WsUpdAttrDefFieldsT;
import oracle.ocs.csi.impl.db.WsUpdAttrTmpFieldsListT;
import oracle.ocs.csi.impl.db.WsUpdAttrTmpFieldsT;
import oracle.ocs.csi.impl.db.WsUpdateAttrDefInfoT;
import oracle.ocs.csi.impl.db.WsUpdateAttrTmpInfoT;
import oracle.ocs.csi.impl.properties.CollabPropertiesXmlUtils;
import oracle.xdb.XMLType;

import org.xml.sax.SAXException;

/**
 * Every member is static; the formatter s_nf is the only state shared between calls.
 */
public class AttributionUtil
{
	/**
	 * Keys of the single property written into the minimum, maximum and default value XML.
	 * getAttributeDefinition and getAttributeTemplate read the value back under the same key, so
	 * changing one side alone breaks reading stored values.
	 */
	private static final String MIN_VAL = "MINIMUM_VALUE";
	private static final String MAX_VAL = "MAXIMUM_VALUE";
	private static final String DEF_VAL = "DEFAULT_VALUE";

	/**
	 * Column names reported in the update-field lists of the update methods. A column is written
	 * only if its name appears in that list.
	 */
	private static final String ATTR_NAME = "NAME";
	private static final String ATTR_DESCRIPTION = "DESCRIPTION";
	private static final String ATTR_MANDATORY = "MANDATORY";
	private static final String ATTR_FINAL = "FINAL";
	private static final String ATTR_PROP_TYPE = "PROPERTY_TYPE";
	private static final String ATTR_SEARCHABLE = "SEARCHABLE";
	private static final String ATTR_ALLOWED_VALUES = "ALLOWED_VALUES";
	private static final String ATTR_PROMPTED = "PROMPTED";
	private static final String ATTR_FORCE_DEFAULT = "FORCE_DEFAULT";
	private static final String ATTR_DEF_VALUE = "DEFAULT_VALUE";
	private static final String ATTR_MINIMUM_VALUE = "MINIMUM_VALUE";
	private static final String ATTR_MAXIMUM_VALUE = "MAXIMUM_VALUE";
	private static final String ATTR_MIN_VALUE_INC = "MINIMUM_VALUE_INCLUSIVE";
	private static final String ATTR_MAX_VALUE_INC = "MAXIMUM_VALUE_INCLUSIVE";
	
	// Max precision to use when converting double or float 
	// property values to XML
	private static final int MAX_FP_PRECISION = 10;
	/**
	 * s_nf is shared by every call in this class, so it must not be reconfigured elsewhere.
	 * A fixed locale is used, so the decimal separator written does not depend on the host
	 * locale.
	 */
	private static final NumberFormat s_nf = NumberFormat.getNumberInstance(Locale.US);
	static {
		// With ten fraction digits, a value such as 1.0/3 formats as 0.3333333333, and digits
		// beyond the tenth are rounded away.
		s_nf.setMaximumFractionDigits(MAX_FP_PRECISION);
		// No thousands separators in the min, max and default
		// values written to XML.
		s_nf.setGroupingUsed(false);
	}
 
	/**
	 * Builds one definition row per queued create updater, in the iteration order of the map's
	 * values. Each updater is validated by loadAttrDefinition, so a single invalid updater throws
	 * and no list is returned for the batch.
	 */
	public static WsAttributeDefinitionListT 
		createAttributeDefinitions(Connection conn,
		  AttributeDefinitionListUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final AttributeDefinitionListUpdater impl = updater;

		Map<String,AttributeDefinitionUpdater> createDefMap = 
			impl.getCreateDefMap();
		
		// An absent map yields null rather than an empty list, so callers must handle null.
		if (createDefMap == null) { 
			return null;
		}

		ArrayList<WsAttributeDefinitionT> defs = 
			new ArrayList<WsAttributeDefinitionT>(createDefMap.size());
		
		for (AttributeDefinitionUpdater defUpd : createDefMap.values()) {
			defs.add(loadAttrDefinition(conn, defUpd));
		}
		
		return new WsAttributeDefinitionListT(defs.toArray(
			new WsAttributeDefinitionT[defs.size()]));
	}

	/**
	 * Builds one sparse update row per definition id. The row carries only the fields whose
	 * getters did not throw NotSetException, and it names them in the update-field list. An
	 * explicitly null minimum, maximum or default is still listed, with a null value, so that
	 * column is cleared rather than left alone.
	 */
	public static WsUpdAttrDefFieldsListT 
		updateAttributeDefinitions(Connection conn,
		  AttributeDefinitionListUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final AttributeDefinitionListUpdater adluImpl = updater;

		Map<CollabId,AttributeDefinitionUpdater> updaters = 
			adluImpl.getUpdateDefMap();
		
		if (updaters == null) { 
			return null;
		}

		ArrayList<WsUpdAttrDefFieldsT> defs = 
			new ArrayList<WsUpdAttrDefFieldsT>(updaters.size());

		// Both objects are reused for every definition in the loop, so each is cleared before use
		// to keep values from one definition or field out of the next.
		CollabProperties propImpl = new CollabProperties();
		ArrayList<String> updFields = new ArrayList<String>();

		for (CollabId id : updaters.keySet())
		{
			AttributeDefinitionUpdater impl = updaters.get(id);

			WsUpdAttrDefFieldsT updAttrDefFields = new WsUpdAttrDefFieldsT();
			WsUpdateAttrDefInfoT updAttrDef = new WsUpdateAttrDefInfoT();
			// The list is reused, but toArray at the end of the iteration copies its contents, so
			// clearing it here does not change rows already built.
			updFields.clear();

			try
			{
				// The getter is called only to probe the flag. If a value was set, it returns and
				// the exception below is thrown. A NotSetException means the flag was left
				// untouched, which is the only case allowed through.
				impl.isAggregate();
				throw new IllegalArgumentException(
				  "Setting Aggregate flag during update is not supported.");
			} catch (NotSetException n) {}

			try
			{
				// If getName throws NotSetException, the add below is skipped, so NAME stays out
				// of the field list and the stored name is kept. The same pattern applies to each
				// try block that follows.
				updAttrDef.setName(new OcsSimpleStringT(null, impl.getName()));
				updFields.add(ATTR_NAME);
			} catch (NotSetException n) {}

			try
			{
				updAttrDef.setPropertyType(impl.getType().getTypeName());
				updFields.add(ATTR_PROP_TYPE);
			} catch (NotSetException n) {}

			try
			{
				updAttrDef.setDescription(
				  new OcsSimpleStringT(null, impl.getDescription()));
				updFields.add(ATTR_DESCRIPTION);
			} catch (NotSetException n) {}

			try
			{
				// Booleans are stored as "Y" or "N"; the read methods compare with
				// equalsIgnoreCase("Y").
				updAttrDef.setSearchable(impl.isSearchable() ? "Y" : "N");
				updFields.add(ATTR_SEARCHABLE);
			} catch (NotSetException n) {}

			try 
			{
				final Object minVal = impl.getMinimumValue();
				
				// A set value becomes XML holding one property named MINIMUM_VALUE; for example, a
				// minimum of 5 gives a single MINIMUM_VALUE=5 entry. A null value is an explicit
				// choice, so the column is set to null and still listed.
				if (minVal != null)
				{
					// Clearing is needed because propImpl is shared; without it, the maximum XML
					// below would also carry the MINIMUM_VALUE entry.
					propImpl.clear();
					propImpl.put(MIN_VAL, new CollabProperty(MIN_VAL, minVal));
					updAttrDef.setMinimumValue(
					  XMLType.createXML(conn, 
					    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
				} else {
					updAttrDef.setMinimumValue(null);
				}
				updFields.add(ATTR_MINIMUM_VALUE);
			} catch (NotSetException n) {}

			try 
			{
				updAttrDef.setMinValueInc(impl.isMinimumValueInclusive() ? "Y" : "N");
				updFields.add(ATTR_MIN_VALUE_INC);
			} catch (NotSetException n) {}

			try 
			{
				final Object maxVal = impl.getMaximumValue();
				
				if (maxVal != null)
				{
					propImpl.clear();
					propImpl.put(MAX_VAL, new CollabProperty(MAX_VAL, maxVal));
					updAttrDef.setMaximumValue(
					  XMLType.createXML(conn, 
					    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
				} else {
					updAttrDef.setMaximumValue(null);
				}
				updFields.add(ATTR_MAXIMUM_VALUE);
			} catch (NotSetException n) {}

			try 
			{
				updAttrDef.setMaxValueInc(impl.isMaximumValueInclusive() ? "Y" : "N");
				updFields.add(ATTR_MAX_VALUE_INC);
			} catch (NotSetException n) {}

			// Allowed values do not use NotSetException. A null updater means the field was not
			// touched, and any failure while serializing, including SQLException, is wrapped in a
			// CsiException.
			CollabPropertiesUpdater cpUpd = impl.getAllowedValuesUpdater();
			if (cpUpd != null)
			{
				try 
				{
					updAttrDef.setAllowedValues(
					  XMLType.createXML(conn, 
					    CollabPropertiesXmlUtils.collabPropertiesXslUpdaterFormatFPNos(cpUpd, s_nf)));
					updFields.add(ATTR_ALLOWED_VALUES);
				} catch (Exception e) {
					throw new CsiException("Failed to set allowed values", e);
				}
			}

			try
			{
				final Object defVal = impl.getDefaultValue();
				if (defVal != null)
				{
					propImpl.clear();
					propImpl.put(DEF_VAL, new CollabProperty(DEF_VAL, defVal));
					updAttrDef.setDefaultValue(
					  XMLType.createXML(conn, 
					    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
				} else {
					updAttrDef.setDefaultValue(null);
				}
				updFields.add(ATTR_DEF_VALUE);
			} catch (NotSetException n) {}


			// The row is keyed by the definition id taken from the map key, not by anything stored
			// inside the updater.
			updAttrDefFields.setCen(new OcsCollabIdT(id));
			updAttrDefFields.setAttrDefUpd(updAttrDef);
			updAttrDefFields.setUpdateFields(
			  new OcsAttributeNameListT(
			    updFields.toArray(new String[updFields.size()])));
			defs.add(updAttrDefFields);
		}

		return new WsUpdAttrDefFieldsListT(
		  defs.toArray(new WsUpdAttrDefFieldsT[defs.size()]));
	}

	/**
	 * Copies each queued definition id into the database id list. A null set yields null, not an
	 * empty list.
	 */
	public static OcsCollabIdListT 
		deleteAttributeDefinitions(AttributeDefinitionListUpdater updater)
			throws SQLException
	{
		final AttributeDefinitionListUpdater impl = updater;

		Set<CollabId> delSet = impl.getDeleteDefSet();

		if (delSet == null) { 
			return null;
		}
			
		ArrayList<OcsCollabIdT> defs = 
			new ArrayList<OcsCollabIdT>(delSet.size());

		for (CollabId id : delSet) {
			defs.add(new OcsCollabIdT(id));
		}
		
		return new OcsCollabIdListT(defs.toArray(
			new OcsCollabIdT[defs.size()]));

	}

	/**
	 * Builds template rows for definitions that already exist, keyed by their CollabId. Each row
	 * gets a stub definition that holds only that id, which links the template to the existing
	 * definition instead of describing a new one.
	 */
	public static WsAttributeTemplateListT
		createAttributeTemplates(Connection conn,
		  AttributeTemplateListUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
	  final AttributeTemplateListUpdater impl = updater;
		
		Map<CollabId,AttributeTemplateUpdater> updaters = 
			impl.getCreateTmpMap();
		
		if (updaters == null) { 
			return null;
		}

		ArrayList<WsAttributeTemplateT> tmps = 
			new ArrayList<WsAttributeTemplateT>(updaters.size());
		
		for (CollabId id : updaters.keySet())
		{
			WsAttributeTemplateT attrTmp = loadAttrTemplate(conn,
			  updaters.get(id));

			// Only the cen is set on this stub; its other fields stay unset.
			WsAttributeDefinitionT attrDef = 
				new WsAttributeDefinitionT();
			
			attrDef.setCen(new OcsCollabIdT(id));
			attrTmp.setAttrDef(attrDef);
			
			tmps.add(attrTmp);
		}

		return new WsAttributeTemplateListT(
		  tmps.toArray(new WsAttributeTemplateT[tmps.size()]));
	}

	/**
	 * Pairs new definitions with new templates by definition name and returns one template row per
	 * pair, with the full definition row embedded. For example, definitions {"color","weight"} and
	 * templates {"color","size"} give one row, for "color". Unpaired definitions are left to
	 * getUntemplatizedDefinitions, and templates without a matching definition are ignored. If
	 * either map is null, the result is null.
	 */
	public static WsAttributeTemplateListT 
		createAttrDefsAndTemplates(Connection conn,
		  AttributeDefinitionListUpdater defUpdater,	AttributeTemplateListUpdater tmpUpdater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final AttributeDefinitionListUpdater defImpl = defUpdater;
		final AttributeTemplateListUpdater tmpImpl = tmpUpdater;

		Map<String,AttributeDefinitionUpdater> createDefMap = 
			defImpl.getCreateDefMap();

		Map<String,AttributeTemplateUpdater> createTmpDefMap = 
			tmpImpl.getCreateTmpDefMap();
		
		if (createDefMap == null || createTmpDefMap == null) { 
			return null;
		}

		ArrayList<WsAttributeTemplateT> tmps = 
			new ArrayList<WsAttributeTemplateT>(createDefMap.size());

		String defName;

		for (Iterator<String> keys = createDefMap.keySet().iterator(); 
		     keys.hasNext();)
		{
			defName = keys.next();
			
			AttributeDefinitionUpdater defUpd = createDefMap.get(defName);
			AttributeTemplateUpdater tmpUpd = createTmpDefMap.get(defName);
			
			// A definition with no template of the same name is skipped here; it is not converted
			// or validated.
			if (tmpUpd == null) {
				continue;
			}
			
			WsAttributeDefinitionT attrDef = loadAttrDefinition(conn, defUpd);
			WsAttributeTemplateT attrTmp = loadAttrTemplate(conn, tmpUpd);
			attrTmp.setAttrDef(attrDef);
			tmps.add(attrTmp);
		}
		
		return new WsAttributeTemplateListT(
		  tmps.toArray(new WsAttributeTemplateT[tmps.size()]));
	}


	/**
	 * Pairs a template list updater with the CollabId of its parent, so the list form of
	 * updateAttributeTemplates can stamp that parent on every row the updater produces. The parent
	 * may be null, in which case no parent cen is set.
	 */
	public static class AttributeTemplateFieldsUpdateList
	{
		public final AttributeTemplateListUpdater TMP_LIST_UPDATER;
		public final CollabId PARENT_CEN;

		public AttributeTemplateFieldsUpdateList(CollabId parentCEN,
		  AttributeTemplateListUpdater tmpUpdater)
		{
			TMP_LIST_UPDATER = tmpUpdater;
			PARENT_CEN = parentCEN;
		}		
	}
	

	/**
	 * Flattens the update maps of several template updaters into one list of sparse rows. An
	 * updater with a null map is skipped. Null is returned only for a null or empty input list;
	 * otherwise the result may be an empty list.
	 */
	public static WsUpdAttrTmpFieldsListT 
		updateAttributeTemplates(Connection conn,
		  List<AttributeTemplateFieldsUpdateList> updaters)
			throws SQLException, ParserConfigurationException, CsiException
	{
		ArrayList<WsUpdAttrTmpFieldsT> tmps = new ArrayList<WsUpdAttrTmpFieldsT>();

		if (updaters == null || updaters.size() == 0) {
			return null;
		}

 		for (AttributeTemplateFieldsUpdateList updTmps : updaters)
		{
			final AttributeTemplateListUpdater impl = updTmps.TMP_LIST_UPDATER;
			
			Map<CollabId,AttributeTemplateUpdater> updateTmpMap = 
				impl.getUpdateTmpMap();

			if (updateTmpMap == null) {
				continue;
			}

			CollabId pCEN = updTmps.PARENT_CEN;
			
			for (CollabId tmpId : updateTmpMap.keySet())
			{
				WsUpdAttrTmpFieldsT updTmp = 
					loadUpdateAttrTemplate(conn, updateTmpMap.get(tmpId));
				// The cen comes from the map key and the parent from the pairing.
				// loadUpdateAttrTemplate sets neither of them.
				updTmp.setCen(new OcsCollabIdT(tmpId));

				if (pCEN != null) {
					updTmp.setParentCen(new OcsCollabIdT(pCEN));
				}
					
				tmps.add(updTmp);
			}
		}

		return new WsUpdAttrTmpFieldsListT(tmps.toArray(
			new WsUpdAttrTmpFieldsT[tmps.size()]));
	}

	/**
	 * Single-updater form of the method above. A null update map yields null rather than an empty
	 * list.
	 */
	public static WsUpdAttrTmpFieldsListT 
		updateAttributeTemplates(Connection conn, CollabId parentCEN,
		  AttributeTemplateListUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final AttributeTemplateListUpdater impl = updater;
		
		Map<CollabId,AttributeTemplateUpdater> updaters = 
			impl.getUpdateTmpMap();

		if (updaters == null) { 
			return null;
		}

		ArrayList<WsUpdAttrTmpFieldsT> tmps = 
			new ArrayList<WsUpdAttrTmpFieldsT>(updaters.size());

		for (CollabId id : updaters.keySet())
		{
			WsUpdAttrTmpFieldsT updTmp = loadUpdateAttrTemplate(conn,
			  updaters.get(id));
			updTmp.setCen(new OcsCollabIdT(id));

			if (parentCEN != null) {
				updTmp.setParentCen(new OcsCollabIdT(parentCEN));
			}

			tmps.add(updTmp);
		}
		
		return new WsUpdAttrTmpFieldsListT(
		  tmps.toArray(new WsUpdAttrTmpFieldsT[tmps.size()]));
	}

	/**
	 * Copies each queued template id into the database id list. A null set yields null.
	 */
	public static OcsCollabIdListT deleteAttributeTemplates(AttributeTemplateListUpdater updater)
			throws SQLException
	{
		final AttributeTemplateListUpdater impl = updater;
		
		Set<CollabId> delSet = impl.getDeleteTmpSet();

		if (delSet == null) { 
			return null;
		}
			
		ArrayList<OcsCollabIdT> defs = 
			new ArrayList<OcsCollabIdT>(delSet.size());

		for (CollabId id : delSet) {
			defs.add(new OcsCollabIdT(id));
		}
		
		return new OcsCollabIdListT(defs.toArray(
			new OcsCollabIdT[defs.size()]));

	}

	/**
	 * Builds one application row per template id in the updater's map. A non-null value is wrapped
	 * in one-property XML keyed by the id's string form, while a null value produces a row with a
	 * null attribute value. An entry that raises NotSetException is left out of the result.
	 */
	public static WsAttributeAppListT applyValues(Connection conn,
		AttributeApplicationListUpdater values)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final AttributeApplicationListUpdater impl = values;
		
		Map<CollabId,Object> valMap = impl.getAppMap();

		if (valMap == null) {
			return null;
		}

		ArrayList<WsAttributeApplicationT> apps = new ArrayList<WsAttributeApplicationT>();

		// Reused for every entry; the clear before each put keeps the XML to the single current
		// value.
		CollabProperties propImpl = new CollabProperties();

		for (CollabId id : valMap.keySet())
		{
			try
			{
				final Object data = valMap.get(id);
				
				WsAttributeApplicationT attrApp = new WsAttributeApplicationT();
				attrApp.setAttrTmpCen(new OcsCollabIdT(id));
				
				if (data != null)
				{
					propImpl.clear();
					CollabProperty cp = new CollabProperty(id.toString(), data);
					propImpl.put(id.toString(), cp);
				
					XMLType xmlValue = XMLType.createXML(conn, 
						CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf));
					attrApp.setAttrValue(xmlValue);
				} else {
					attrApp.setAttrValue(null);
				}
				
				apps.add(attrApp);

			} catch (NotSetException x) {}
		}

		return new WsAttributeAppListT(
			apps.toArray(new WsAttributeApplicationT[apps.size()]));
	}

	/**
	 * Delegates to applyValues, so updating values produces exactly the same rows as applying
	 * them.
	 */
	public static WsAttributeAppListT updateValues(
		Connection conn, AttributeApplicationListUpdater values)
			throws SQLException, ParserConfigurationException, CsiException,
			  SAXException, IOException, TransformerConfigurationException,
			  TransformerException
	{
		return applyValues(conn, values);
	}

	/**
	 * Read path for a definition row. Each flag is set only when its column is non-null, so a
	 * missing flag leaves the entity's own default. "y" in any case counts as true. The type
	 * column must hold a name that PropertyType.valueOf accepts, and each XML value is looked up
	 * under the same key used when it was written.
	 */
	public static AttributeDefinition getAttributeDefinition(WsAttributeDefinitionT attrDef)
			throws SQLException, CsiException, URISyntaxException, ParseException
	{
	  AttributeDefinition adImpl = new AttributeDefinition();

		XMLType data = null;
		OcsStringT strValue = null;
		CollabProperties props = null;
		String flagValue = null;

	  adImpl.setProjection(Projection.FULL);

		OcsCollabIdT cen = attrDef.getCen();
	  adImpl.setCollabId(cen != null ? cen.toCollabId() : null);

		strValue = attrDef.getName();
	  // The cast relies on the name having been stored as an OcsSimpleStringT, which is how
	  // loadAttrDefinition and updateAttributeDefinitions write it.
	  adImpl.setName(strValue != null ? 
			((OcsSimpleStringT) strValue).getValue() : null);

		strValue = attrDef.getDescription();
	  adImpl.setDescription(strValue != null ? 
			((OcsSimpleStringT) strValue).getValue() : null);
		
		String pType = attrDef.getPropertyType();
	  adImpl.setType(pType != null ? PropertyType.valueOf(pType) : null);

		flagValue = attrDef.getAggregate();
		if (flagValue != null) {
			adImpl.setAggregate(flagValue.equalsIgnoreCase("Y"));
		}

		flagValue = attrDef.getSearchable();
		if (flagValue != null) {
			adImpl.setSearchable(flagValue.equalsIgnoreCase("Y"));
		}

		data = attrDef.getMaximumValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
			
	  	// A null or "N" inclusive column reads as false, because "Y".equalsIgnoreCase(null) is
	  	// false.
	  	adImpl.setMaximumValue(props.get(MAX_VAL).getValue(),
			  "Y".equalsIgnoreCase(attrDef.getMaxValueInc()));
		}

		data = attrDef.getMinimumValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	adImpl.setMinimumValue(props.get(MIN_VAL).getValue(),
			  "Y".equalsIgnoreCase(attrDef.getMinValueInc()));
		}

		data = attrDef.getDefaultValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	adImpl.setDefaultValue(props.get(DEF_VAL).getValue());
		}

		data = attrDef.getAllowedValues();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	// Allowed values are kept as the whole parsed property set, not as a single keyed entry.
	  	adImpl.setAllowedValues(props);
		}

		return adImpl;
	}
	
	/**
	 * Converts each row in array order, and each row is converted through getAttributeDefinition.
	 */
	public static Collection<AttributeDefinition>
		getAttributeDefinitions(WsAttributeDefinitionListT attrDefList)
			throws SQLException, CsiException, URISyntaxException, ParseException
	{
		WsAttributeDefinitionT[] defArray = attrDefList.getArray();
		List<AttributeDefinition> defList = new ArrayList<AttributeDefinition>(defArray.length);
		for (WsAttributeDefinitionT def : defArray) {
			defList.add(getAttributeDefinition(def));
		}
		return defList;
	}
	
	/**
	 * Read path for a template row, with its embedded definition converted through
	 * getAttributeDefinition. Unlike the definition path, the inclusive flags here are
	 * three-state: "Y" gives true, "N" gives false, and anything else, including null, gives null.
	 * For example, "n" gives false but "x" gives null.
	 */
	public static AttributeTemplate
		getAttributeTemplate(WsAttributeTemplateT attrTmp)
			throws SQLException, CsiException, URISyntaxException, ParseException
	{
	  AttributeTemplate atImpl = new AttributeTemplate();

		CollabProperties props = null;
		XMLType data = null;
		OcsStringT strValue = null;
		String flagValue = null;
		
	  atImpl.setProjection(Projection.FULL);

		OcsCollabIdT cen = attrTmp.getCen();
	  atImpl.setCollabId(cen != null ? cen.toCollabId() : null);

		// A template row with no embedded definition yields a template whose definition is null.
		WsAttributeDefinitionT def = attrTmp.getAttrDef();
	  atImpl.setAttributeDefinition(def != null ?
			getAttributeDefinition(def) : null);

		flagValue = attrTmp.getMandatory();
		if (flagValue != null) {
			atImpl.setMandatory(flagValue.equalsIgnoreCase("Y"));
		}

		flagValue = attrTmp.getPrompted();
		if (flagValue != null) {
			atImpl.setPrompted(flagValue.equalsIgnoreCase("Y"));
		}

		flagValue = attrTmp.getFinalized();
		if (flagValue != null) {
			atImpl.setFinal(flagValue.equalsIgnoreCase("Y"));
		}

		flagValue = attrTmp.getForceDefault();
		if (flagValue != null) {
			atImpl.setForceDefault(flagValue.equalsIgnoreCase("Y"));
		}

		flagValue = attrTmp.getValueMissing();
		if (flagValue != null) {
			atImpl.setValueMissing(flagValue.equalsIgnoreCase("Y"));
		}

		data = attrTmp.getMaximumValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	atImpl.setMaximumValue(props.get(MAX_VAL).getValue());
		}

		flagValue = attrTmp.getMaxValueInc();
		if (flagValue != null && flagValue.equalsIgnoreCase("Y")) {
			atImpl.setMaxValueInclusive(true);
		} else if (flagValue != null && flagValue.equalsIgnoreCase("N")) {
			atImpl.setMaxValueInclusive(false);
		} else {
			atImpl.setMaxValueInclusive(null);
		}


		data = attrTmp.getMinimumValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	atImpl.setMinimumValue(props.get(MIN_VAL).getValue());
		}

		flagValue = attrTmp.getMinValueInc();
		if (flagValue != null && flagValue.equalsIgnoreCase("Y")) {
			atImpl.setMinValueInclusive(true);
		} else if (flagValue != null && flagValue.equalsIgnoreCase("N")) {
			atImpl.setMinValueInclusive(false);
		} else {
			atImpl.setMinValueInclusive(null);
		}

		data = attrTmp.getDefaultValue();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	atImpl.setDefaultValue(props.get(DEF_VAL).getValue());
		}

		data = attrTmp.getAllowedValues();
		if (data != null)
		{
			props = CollabPropertiesXmlUtils.collabPropertiesFromXml(data.getDOM());
	  	atImpl.setAllowedValues(props);
		}

		return atImpl;
	}

	/**
	 * Converts each row in array order, and each row is converted through getAttributeTemplate.
	 */
	public static Collection<AttributeTemplate>
		getAttributeTemplates(WsAttributeTemplateListT attrTmpList)
			throws SQLException, CsiException, URISyntaxException, ParseException
	{
		WsAttributeTemplateT[] tmpArray = attrTmpList.getArray();
		List<AttributeTemplate> tmpList = new ArrayList<AttributeTemplate>(tmpArray.length);
		for (WsAttributeTemplateT tmp : tmpArray) {
			tmpList.add(getAttributeTemplate(tmp));
		}
		return tmpList;
	}

	/**
	 * Pairs each definition row with its value from the values XML, where each value's property
	 * name is the definition's CollabId string. For example, with definitions A and B and XML
	 * holding only A: ignoreUnsetDefs=true returns [A]; false returns [A, B with value null].
	 * Every definition row must have a non-null cen.
	 */
	public static List<AttributeApplication>
		getAttributeApplications(WsAttributeDefinitionListT defs, XMLType values,
		  boolean ignoreUnsetDefs)
			throws SQLException, CsiException, URISyntaxException, ParseException
	{
		CollabProperties props = 
			CollabPropertiesXmlUtils.collabPropertiesFromXml(values.getDOM());
		
		ArrayList<AttributeApplication> apps
			= new ArrayList<AttributeApplication>();

		for (int i = 0; i < defs.length(); i++)
		{
			// Based on whether properties exist in XML of "values", decide
			// whether or not to return AttributeDefinition that was looked up.

			WsAttributeDefinitionT defT = defs.getElement(i);
			String name = 
				defT.getCen().toCollabId().toString();
		
			CollabProperty cp = props.get(name);

			if (cp != null || !ignoreUnsetDefs)
			{
				AttributeApplication appImpl = new AttributeApplication();
				AttributeDefinition def = getAttributeDefinition(defT);
				Object value = cp != null ? cp.getValue() : null;
			
				appImpl.setAttrDefAndValue(def, value);
				apps.add(appImpl);
			}
		}
		
		return apps;
	}


	/**
	 * The complement of createAttrDefsAndTemplates: converts the created definitions that have no
	 * same-named template. For example, definitions {"color","weight"} and templates {"color"}
	 * give a list holding only "weight". An empty result is returned as null, as is a null map on
	 * either side.
	 */
	public static WsAttributeDefinitionListT
		getUntemplatizedDefinitions(Connection conn,
		  AttributeDefinitionListUpdater defUpdater,
			AttributeTemplateListUpdater tmpUpdater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		// Return all AttributeDefinitions in defUpdater that are not ALSO in 
		// the tmpUpdater
		
		final AttributeDefinitionListUpdater defImpl = defUpdater;
		final AttributeTemplateListUpdater tmpImpl = tmpUpdater;

		Map<String,AttributeDefinitionUpdater> createDefMap = 
			defImpl.getCreateDefMap();

		Map<String,AttributeTemplateUpdater> createTmpDefMap = 
			tmpImpl.getCreateTmpDefMap();
		
		if (createDefMap == null || createTmpDefMap == null) { 
			return null;
		}

		ArrayList<WsAttributeDefinitionT> defs = new ArrayList<WsAttributeDefinitionT>();

		String defName;

		for (Iterator<String> keys = createDefMap.keySet().iterator(); keys.hasNext();)
		{
			defName = keys.next();
			
			AttributeDefinitionUpdater defUpd = createDefMap.get(defName);
			
			if (createTmpDefMap.get(defName) == null)
			{
				WsAttributeDefinitionT attrDef = loadAttrDefinition(conn, defUpd);
				defs.add(attrDef);
			}
		}
		
		if (defs.size() > 0)
		{
			return new WsAttributeDefinitionListT(defs.toArray(
							new WsAttributeDefinitionT[defs.size()]));
		}
		
		return null;
	}

	/**
	 * Maps a database exception object to an exception. Null returns normally, as does any object
	 * that is neither type tested. The not-found type is tested first and becomes a
	 * NoSuchEntityException carrying its CollabId, or null if the object has none. Any OcsET
	 * becomes a CsiException. SQLExceptions raised while reading fields are wrapped in a
	 * CsiException.
	 */
	public static void handleException(Object dbExceptionObj) throws CsiException
	{
		if (dbExceptionObj == null)
			return;

		try
		{
			if (dbExceptionObj instanceof OcsObjectNotFoundT)
			{
				OcsObjectNotFoundT ex = (OcsObjectNotFoundT) dbExceptionObj;
				CollabId collabId = (ex.getCollabId() == null) ? null :
					ex.getCollabId().toCollabId();
					
				// The message joins the error text with the messages of the nested exceptions, in
				// the form "Errm:<text>,  NestedExs:<nested>".
				final String msg = "Errm:" + ex.getEErrm() +
					",  NestedExs:" + convertNestedExsToString(ex
						.getNestedExceptions());
				throw new NoSuchEntityException(collabId, msg);
				
			} else if (dbExceptionObj instanceof OcsET)
			{
				OcsET ex = (OcsET) dbExceptionObj;
				final String msg = "Errm:" + ex.getEErrm();
				
				throw new CsiException (msg);
			}
		} catch (SQLException se) {
			throw new CsiException (se);
		}
	}

	/**
	 * Renders a nested exception table as text by passing each element to handleException and
	 * appending ":" plus the message of any CsiException it throws. Elements that convert to
	 * nothing add nothing. This recursion through handleException also covers deeper nesting. A
	 * null table gives an empty string. If the array cannot be read, the error text is appended
	 * and the method returns.
	 */
	private static String convertNestedExsToString(OcsExceptionTblT nestedExs)
	{
		StringBuilder exStr = new StringBuilder("");
		
		if (nestedExs == null) { 
			return exStr.toString();
		}

		try
		{
			OcsExceptionT[] exList = nestedExs.getArray();

			for (OcsExceptionT oe : exList)
			{
				try {
					handleException(oe);  // Check for CsiExceptions
				} catch (CsiException ce) {
					exStr.append(":" + ce.getMessage());
				}
			}

		} catch (SQLException se) {
			exStr.append("Error parsing nested exceptions: " + se.getMessage());
		}
		
		return exStr.toString();
	}

	/**
	 * Rebuilds a CollabId from the object type, looked up through BomTypeId, and the eid of the
	 * database id; the first two constructor arguments are fixed.
	 */
	private static final CollabId buildCollabId(OcsCollabIdT id)
		throws SQLException
	{
		return new CollabId(200,
		  1, BomTypeId.lookup(id.getObjectType()),
		  new Eid(id.getEid()));
	}

	
	/**
	 * Validates a create updater and converts it into a definition row. Name and type must both be
	 * set and non-null, and the type must map to a class in getClass; otherwise
	 * IllegalArgumentException is thrown. Minimum and maximum are type-checked against the
	 * property type and then checked against each other. Fields that are not set stay unset in the
	 * row.
	 */
	private static final WsAttributeDefinitionT loadAttrDefinition(Connection conn,
	  AttributeDefinitionUpdater updater)
		throws SQLException, ParserConfigurationException, CsiException
	{
		final CollabProperties propImpl = new CollabProperties();
		final AttributeDefinitionUpdater impl = updater;

		WsAttributeDefinitionT attrDef = new WsAttributeDefinitionT();

		String name = null;
		PropertyType pType = null;
		Object minVal = null;
		Object maxVal = null;
		// When the inclusive flags are not set, they stay false, and that false is what
		// checkMinMax receives.
		boolean minInc = false;
		boolean maxInc = false;

		try
		{
			name = impl.getName();
			pType = impl.getType();

			if (name == null || pType == null) {
				throw new IllegalArgumentException(
				  "AttributeDefinition Name, Property_Type fields must be non-null");
			}

			// Rejecting an unmapped type here means checkType below always gets a non-null class.
			if (getClass(pType) == null) {
				throw new IllegalArgumentException(
				  "Unsupported PropertyType");
			}

			attrDef.setName(new OcsSimpleStringT(null, name));
			attrDef.setPropertyType(pType.getTypeName());
		} catch (NotSetException n) {
			throw new IllegalArgumentException(
			  "AttributeDefinition Name, Property_Type fields must be set");
		}

		try {
			attrDef.setDescription(new OcsSimpleStringT(null, impl.getDescription()));
		} catch (NotSetException unsetEx) {}

		try {
			attrDef.setSearchable(impl.isSearchable() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			attrDef.setAggregate(impl.isAggregate() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			minVal = impl.getMinimumValue();
			if (minVal != null)
			{
				// For example, with type LONG an Integer 5 passes, and with DOUBLE a Float passes.
				// With INTEGER, a Long fails with IllegalArgumentException.
				checkType(minVal, pType);
				propImpl.clear();
				propImpl.put(MIN_VAL, new CollabProperty(MIN_VAL, minVal));
				attrDef.setMinimumValue(
				  XMLType.createXML(conn,
					  CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		try {
			minInc = impl.isMinimumValueInclusive();
			attrDef.setMinValueInc(minInc ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			maxVal = impl.getMaximumValue();
			if (maxVal != null)
			{
				checkType(maxVal, pType);
				propImpl.clear();
				propImpl.put(MAX_VAL, new CollabProperty(MAX_VAL, maxVal));
				attrDef.setMaximumValue(
				  XMLType.createXML(conn,
					  CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		try {
			maxInc = impl.isMaximumValueInclusive();
			attrDef.setMaxValueInc(maxInc ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		// Runs only after both bounds are read, and only maxInc is used. For example, minimum 10
		// and maximum 10 throw when maxInc is false and pass when it is true.
		if (minVal != null && maxVal != null)
		{
			checkMinMax(minVal, maxVal, maxInc);
		}

		CollabPropertiesUpdater cpUpd = impl.getAllowedValuesUpdater();
		if (cpUpd != null)
		{
			try {
				attrDef.setAllowedValues(
				  XMLType.createXML(conn, 
				    CollabPropertiesXmlUtils.collabPropertiesXslUpdaterFormatFPNos(cpUpd, s_nf)));
			} catch (Exception e) {
				throw new CsiException("Failed to set allowed values", e);
			}
		}

		try {
			Object defVal = impl.getDefaultValue();
			if (defVal != null)
			{
				propImpl.clear();
				propImpl.put(DEF_VAL, new CollabProperty(DEF_VAL, defVal));
				attrDef.setDefaultValue(
				  XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		return attrDef;
	}


	/**
	 * Converts a create updater into a template row, the same way loadAttrDefinition builds a
	 * definition row, but without requiring a name or type and without type checks. The inclusive
	 * flags are Booleans, so a null from the updater leaves the column unset. The minimum and
	 * maximum are compared only when both are set and maxInc is known.
	 */
	private static final WsAttributeTemplateT loadAttrTemplate(Connection conn,
		AttributeTemplateUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		final CollabProperties propImpl = new CollabProperties();
	  final AttributeTemplateUpdater impl = updater;

		WsAttributeTemplateT attrTmp = new WsAttributeTemplateT();

		Object minVal, maxVal;
		minVal = maxVal = null;
		// Boxed so that a null returned by the updater can be told apart from false.
		Boolean maxInc, minInc;
		maxInc = minInc = null;

		try {
			attrTmp.setMandatory(impl.isMandatory() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			attrTmp.setPrompted(impl.isPrompted() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			attrTmp.setFinalized(impl.isFinal() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			attrTmp.setForceDefault(impl.isForceDefault() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			minVal = impl.getMinimumValue();
			if (minVal != null)
			{
				propImpl.clear();
				propImpl.put(MIN_VAL, new CollabProperty(MIN_VAL, minVal));
				attrTmp.setMinimumValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		try {
			minInc = impl.isMinimumValueInclusive();
			if (minInc != null)
			  attrTmp.setMinValueInc(minInc.booleanValue() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		try {
			maxVal = impl.getMaximumValue();
			if (maxVal != null)
			{
				propImpl.clear();
				propImpl.put(MAX_VAL, new CollabProperty(MAX_VAL, maxVal));
				attrTmp.setMaximumValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		try {
			maxInc = impl.isMaximumValueInclusive();
			if (maxInc != null)
			  attrTmp.setMaxValueInc(maxInc.booleanValue() ? "Y" : "N");
		} catch (NotSetException unsetEx) {}

		// With maxInc null, there is no rule for equal bounds, so the comparison is skipped.
		if (minVal != null && maxVal != null && maxInc != null)
		{
			checkMinMax(minVal, maxVal, maxInc);
		}

		CollabPropertiesUpdater cpUpd = impl.getAllowedValuesUpdater();
		if (cpUpd != null)
		{
			try {
				attrTmp.setAllowedValues(
				  XMLType.createXML(conn, 
				    CollabPropertiesXmlUtils.collabPropertiesXslUpdaterFormatFPNos(cpUpd, s_nf)));
			} catch (Exception e) {
				throw new CsiException("Failed to set allowed values", e);
			}
		}

		try 
		{	
			Object defVal = impl.getDefaultValue();
			if (defVal != null)
			{
				propImpl.clear();
				propImpl.put(DEF_VAL, new CollabProperty(DEF_VAL, defVal));
				attrTmp.setDefaultValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			}
		} catch (NotSetException unsetEx) {}

		return attrTmp;
	}

	/**
	 * Builds a sparse template update row and its list of changed column names, in the same way
	 * updateAttributeDefinitions does. Explicit nulls, including null inclusive flags, are still
	 * listed so those columns are cleared. The caller must set the row's cen and, if there is one,
	 * its parent.
	 */
	private static final WsUpdAttrTmpFieldsT loadUpdateAttrTemplate(Connection conn,
		AttributeTemplateUpdater updater)
			throws SQLException, ParserConfigurationException, CsiException
	{
		WsUpdAttrTmpFieldsT tmpFields = new WsUpdAttrTmpFieldsT();
		WsUpdateAttrTmpInfoT attrTmp = new WsUpdateAttrTmpInfoT();
		CollabProperties propImpl = new CollabProperties();
		
		ArrayList<String> updFields = new ArrayList<String>();

	  final AttributeTemplateUpdater impl = updater;

		try
		{
			attrTmp.setMandatory(impl.isMandatory() ? "Y" : "N");
			updFields.add(ATTR_MANDATORY);
		} catch (NotSetException unsetEx) {}

		try
		{
			attrTmp.setPrompted(impl.isPrompted() ? "Y" : "N");
			updFields.add(ATTR_PROMPTED);
		} catch (NotSetException unsetEx) {}

		try
		{
			attrTmp.setFinalized(impl.isFinal() ? "Y" : "N");
			updFields.add(ATTR_FINAL);
		} catch (NotSetException unsetEx) {}

		try
		{
			attrTmp.setForceDefault(impl.isForceDefault() ? "Y" : "N");
			updFields.add(ATTR_FORCE_DEFAULT);
		} catch (NotSetException unsetEx) {}

		try
		{
			Object minVal = impl.getMinimumValue();
			if (minVal != null)
			{
				propImpl.clear();
				propImpl.put(MIN_VAL, new CollabProperty(MIN_VAL, minVal));
				attrTmp.setMinimumValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			} else {
				attrTmp.setMinimumValue(null);
			}
			updFields.add(ATTR_MINIMUM_VALUE);
		} catch (NotSetException unsetEx) {}

		try
		{
			Boolean minInc = impl.isMinimumValueInclusive();
			if (minInc != null) {
				attrTmp.setMinValueInc(minInc.booleanValue() ? "Y" : "N");
			} else {
				attrTmp.setMinValueInc(null);
			}
			updFields.add(ATTR_MIN_VALUE_INC);
		} catch (NotSetException unsetEx) {}

		try
		{
			Object maxVal = impl.getMaximumValue();
			if (maxVal != null)
			{
				propImpl.clear();
				propImpl.put(MAX_VAL, new CollabProperty(MAX_VAL, maxVal));
				attrTmp.setMaximumValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			} else {
				attrTmp.setMaximumValue(null);
			}
			updFields.add(ATTR_MAXIMUM_VALUE);
		} catch (NotSetException unsetEx) {}

		try
		{
			Boolean maxInc = impl.isMaximumValueInclusive();
			
			if (maxInc != null) {
				attrTmp.setMaxValueInc(maxInc.booleanValue() ? "Y" : "N");
			} else {
				attrTmp.setMaxValueInc(null);
			}
			updFields.add(ATTR_MAX_VALUE_INC);
		} catch (NotSetException unsetEx) {}

		CollabPropertiesUpdater cpUpd = impl.getAllowedValuesUpdater();
		if (cpUpd != null)
		{
			try
			{
				attrTmp.setAllowedValues(
				  XMLType.createXML(conn, 
				  CollabPropertiesXmlUtils.collabPropertiesXslUpdaterFormatFPNos(cpUpd, s_nf)));
				updFields.add(ATTR_ALLOWED_VALUES);
			}  catch (Exception e) {
				throw new CsiException("Failed to set allowed values", e);
			}
		}

		try
		{
			Object defVal = impl.getDefaultValue();
			if (defVal != null)
			{
				propImpl.clear();
				propImpl.put(DEF_VAL, new CollabProperty(DEF_VAL, defVal));
				attrTmp.setDefaultValue(XMLType.createXML(conn,
				    CollabPropertiesXmlUtils.collabPropertiesToXmlFormatFPNos(propImpl, s_nf)));
			} else {
				attrTmp.setDefaultValue(null);
			}
			updFields.add(ATTR_DEF_VALUE);
		} catch (NotSetException unsetEx) {}

		tmpFields.setAttrTmpUpd(attrTmp);
  	// Only the columns named in this list are written; every other column is left as stored.
  	tmpFields.setUpdateFields(
		  new OcsAttributeNameListT(
			  updFields.toArray(new String[updFields.size()])));

		return tmpFields;
	}

	/**
	 * Returns false if val lies outside the bounds. A bound applies only when both the bound and
	 * its inclusive flag are non-null. Numbers are compared as doubles, Dates by time, and any
	 * other value passes. For example, val 5 with minimum 5 passes when minInc is true and fails
	 * when it is false.
	 */
	private static final boolean checkRange(Object val, Object min, Object max,
		Boolean minInc, Boolean maxInc)
	{
		if (val instanceof Number)
		{
			Number numVal = (Number)val;
			if (min != null && minInc != null)
			{
				Number numMin = (Number)min;

				if ((minInc && numVal.doubleValue() < numMin.doubleValue()) ||
						(!minInc && numVal.doubleValue() <= numMin.doubleValue())) { 
					return false;
				}
			}

			if (max != null && maxInc != null)
			{
				Number numMax = (Number)max;
				if ((maxInc && numVal.doubleValue() > numMax.doubleValue()) ||
						(!maxInc && numVal.doubleValue() >= numMax.doubleValue())) { 
					return false;
				}
			}

		} else if (val instanceof Date) {
			Date dtVal = (Date)val;

			if (min != null && minInc != null)
			{
				Date dtMin = (Date)min;

				if ((minInc && dtVal.before(dtMin)) ||
				    (!minInc && (dtVal.before(dtMin) || dtVal.equals(dtMin)))) { 
					return false;
				}
			}

			if (max != null && maxInc != null)
			{
				Date dtMax = (Date)max;

				if ((maxInc && dtVal.after(dtMax)) ||
				   (!maxInc && (dtVal.after(dtMax) || dtVal.equals(dtMax)))) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Throws IllegalArgumentException when max is below min, or equal to min while maxInc is
	 * false. max must be the same kind of value as min, or the cast throws ClassCastException.
	 * Values that are neither Number nor Date are not checked.
	 */
	private static final void checkMinMax(Object min, Object max, boolean maxInc)
	{
		if (min instanceof Number)
		{
			Number minNum = (Number) min;
			Number maxNum = (Number) max;

			// Comparing as doubles lets mixed numeric types meet; for example, minimum Integer 3
			// and maximum Double 3.0 pass when maxInc is true and throw when it is false.
			if ( (maxInc && maxNum.doubleValue() < minNum.doubleValue()) ||
			     (!maxInc && maxNum.doubleValue() <= minNum.doubleValue()) ) {
				throw new IllegalArgumentException("Minimum value exceeds Maximum value");
			}
		} else if (min instanceof Date) {
			Date minDt = (Date) min;
			Date maxDt = (Date) max;

			if ( (maxInc && maxDt.before(minDt)) ||
			     (!maxInc && (maxDt.before(minDt) || maxDt.equals(minDt))) ) {
				throw new IllegalArgumentException("Minimum value exceeds Maximum value");
			}
		}
	}

	/**
	 * Accepts an instance of the class mapped to the type, plus two widenings: Float for DOUBLE
	 * and Integer for LONG. Anything else throws IllegalArgumentException.
	 */
	private static void checkType(Object data, PropertyType type)
	{
		Class expType = getClass(type);
		if (!expType.isInstance(data) &&
		    (!(type.equals(PropertyType.DOUBLE) && (data instanceof Float))) &&
		    (!(type.equals(PropertyType.LONG) && (data instanceof Integer)))) {
			throw new IllegalArgumentException("Data is not of set PropertyType");
		}
	}

	/**
	 * Maps a property type to the Java class its values must have; COLLABID and PERSON both map to
	 * CollabId. An unmapped type returns null, which loadAttrDefinition rejects.
	 */
	private static final Class getClass(PropertyType pt)
	{
		Class pTypeClass = null;

		if (pt.equals(PropertyType.BOOLEAN)) {
			pTypeClass = Boolean.class;
		} else if (pt.equals(PropertyType.DATETIME)) {
			pTypeClass = Date.class;
		} else if (pt.equals(PropertyType.DOUBLE)) {
			pTypeClass = Double.class;
		} else if (pt.equals(PropertyType.FLOAT)) {
			pTypeClass = Float.class;
		} else if (pt.equals(PropertyType.INTEGER)) {
			pTypeClass = Integer.class;
		} else if (pt.equals(PropertyType.LONG)) {
			pTypeClass = Long.class;
		} else if (pt.equals(PropertyType.STRING)) {
			pTypeClass = String.class;
		} else if (pt.equals(PropertyType.COLLABID) || pt.equals(PropertyType.PERSON)) {
			pTypeClass = CollabId.class;
		}
	
		return pTypeClass;
	}

}
