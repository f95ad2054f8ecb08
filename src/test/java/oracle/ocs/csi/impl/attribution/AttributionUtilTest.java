/*
 * Checks how AttributionUtil turns attribute definition, template and value updaters into the
 * database types and back, with null passed as the first argument of every call. It also checks
 * that bad types and empty ranges are rejected, that an update lists only the fields it changed,
 * and that database exception objects map to CSI exceptions. No database is involved; conversions
 * are compared directly in memory.
 */
package oracle.ocs.csi.impl.attribution;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.csi.AttributeApplication;
import oracle.csi.AttributeDefinition;
import oracle.csi.AttributeTemplate;
import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.NoSuchEntityException;
import oracle.csi.PropertyType;
import oracle.csi.updaters.AttributeApplicationListUpdater;
import oracle.csi.updaters.AttributeDefinitionListUpdater;
import oracle.csi.updaters.AttributeDefinitionUpdater;
import oracle.csi.updaters.AttributeTemplateListUpdater;
import oracle.csi.updaters.AttributeTemplateUpdater;
import oracle.ocs.csi.impl.db.OcsCollabIdT;
import oracle.ocs.csi.impl.db.OcsET;
import oracle.ocs.csi.impl.db.OcsObjectNotFoundT;
import oracle.ocs.csi.impl.db.WsAttributeDefinitionListT;
import oracle.ocs.csi.impl.db.WsAttributeDefinitionT;
import oracle.ocs.csi.impl.db.WsAttributeTemplateListT;
import oracle.ocs.csi.impl.db.WsUpdAttrDefFieldsT;

import org.junit.jupiter.api.Test;

public class AttributionUtilTest
{
    private static CollabId id(long n)
    {
        // Only the last eid part varies, so id(n) equals id(n) for the same n, as the equality
        // asserts rely on.
        return new CollabId(200, 1, BomTypeId.lookup("atrd"), new Eid(0L, 0L, n));
    }

    @Test
    public void definitionsAndTemplatesGoToTheDatabaseTypesAndBack() throws Exception
    {
        AttributeDefinitionListUpdater defs = new AttributeDefinitionListUpdater();
        AttributeDefinitionUpdater size = defs.createAttributeDefinition("Size");
        size.setType(PropertyType.DOUBLE);
        size.setSearchable(true);
        size.setMinimumValue(0.5f);
        size.setMinimumValueInclusive(true);
        // 1.0 / 3 + 10 is 10.333333333333334, but it reads back as 10.3333333333, so the value is
        // cut to ten decimal places on the way.
        size.setMaximumValue(1.0 / 3 + 10);
        size.setDefaultValue(2.5d);
        defs.createAttributeDefinition("Color").setType(PropertyType.STRING);
        AttributeTemplateListUpdater tmps = new AttributeTemplateListUpdater();
        AttributeTemplateUpdater t = tmps.createAttributeTemplate("Size");
        t.setMandatory(true);
        // The flag is set to null explicitly, and it reads back as null rather than false.
        t.setMaximumValueInclusive(null);
        t.setDefaultValue(3.0d);

        // Only the template list is returned; the "Size" template is joined with the "Size"
        // definition, which is how the definition read back from it carries that name and all its
        // settings.
        WsAttributeTemplateListT tmpList = AttributionUtil.createAttrDefsAndTemplates(null, defs, tmps);
        List<AttributeTemplate> read = (List<AttributeTemplate>) AttributionUtil.getAttributeTemplates(tmpList);
        // Two definitions were created, but only one has a template, so only one template comes
        // back.
        assertEquals(1, read.size());
        AttributeTemplate at = read.get(0);
        assertEquals(Boolean.TRUE, at.isMandatory());
        assertNull(at.isMaxValueInclusive());
        assertEquals(3.0d, at.getDefaultValue());
        AttributeDefinition ad = at.getAttributeDefinition();
        assertEquals("Size", ad.getName());
        assertEquals(PropertyType.DOUBLE, ad.getType());
        assertEquals(Boolean.TRUE, ad.isSearchable());
        assertEquals(0.5f, ad.getMinimumValue());
        assertTrue(ad.isMinimumValueInclusive());
        assertEquals(10.3333333333d, ad.getMaximumValue());
        assertEquals(2.5d, ad.getDefaultValue());

        // Definitions with no template, here just "Color", are returned separately.
        WsAttributeDefinitionListT rest = AttributionUtil.getUntemplatizedDefinitions(null, defs, tmps);
        assertEquals("Color", AttributionUtil.getAttributeDefinition(rest.getElement(0)).getName());
    }

    @Test
    public void updatesListOnlyTheChangedFields() throws Exception
    {
        AttributeDefinitionListUpdater defs = new AttributeDefinitionListUpdater();
        defs.updateAttributeDefinition(id(1)).setDescription("new text");
        defs.updateAttributeDefinition(id(2)).setMaximumValue(null);
        WsUpdAttrDefFieldsT[] upd = AttributionUtil.updateAttributeDefinitions(null, defs).getArray();
        // Each update names only the fields it set, and the updates come back in the order they
        // were made.
        assertArrayEquals(new String[] { "DESCRIPTION" }, upd[0].getUpdateFields().getArray());
        assertEquals(id(1), upd[0].getCen().toCollabId());
        // Setting the maximum to null still counts as a change to MAXIMUM_VALUE.
        assertArrayEquals(new String[] { "MAXIMUM_VALUE" }, upd[1].getUpdateFields().getArray());

        defs.updateAttributeDefinition(id(1)).setAggregate(true);
        // Adding an aggregate change for id(1) makes the whole conversion throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AttributionUtil.updateAttributeDefinitions(null, defs));
    }

    @Test
    public void typeAndRangeAreChecked() throws Exception
    {
        AttributeDefinitionListUpdater defs = new AttributeDefinitionListUpdater();
        AttributeDefinitionUpdater n = defs.createAttributeDefinition("N");
        n.setType(PropertyType.INTEGER);
        n.setMinimumValue(5);
        n.setMaximumValue(5);
        n.setMaximumValueInclusive(false);
        // Minimum 5 and exclusive maximum 5 leave no allowed value, so the definition is rejected.
        assertThrows(IllegalArgumentException.class, () -> AttributionUtil.createAttributeDefinitions(null, defs));
        n.setMaximumValueInclusive(true);
        // The range is valid again once the maximum is inclusive, but a string minimum does not
        // fit an INTEGER type.
        n.setMinimumValue("five");
        assertThrows(IllegalArgumentException.class, () -> AttributionUtil.createAttributeDefinitions(null, defs));
        n.setType(null);
        // A definition with no type is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> AttributionUtil.createAttributeDefinitions(null, defs));
        // A template whose maximum inclusive flag is left unset has no range to check.
        AttributeTemplateListUpdater tmps = new AttributeTemplateListUpdater();
        AttributeTemplateUpdater t = tmps.createAttributeTemplate(id(3));
        t.setMinimumValue(5);
        t.setMaximumValue(5);
        // The same 5..5 range passes here because the template's maximum inclusive flag was never
        // set.
        assertEquals(1, AttributionUtil.createAttributeTemplates(null, tmps).length());
    }

    @Test
    public void valuesAreAppliedAndReadBackPerDefinition() throws Exception
    {
        AttributeApplicationListUpdater values = new AttributeApplicationListUpdater();
        values.setValue(id(7), 42L);
        values.setValue(id(8), null);
        var apps = AttributionUtil.applyValues(null, values).getArray();
        // A null value still yields an application entry, with a null value.
        assertNull(apps[1].getAttrValue());

        WsAttributeDefinitionT def7 = new WsAttributeDefinitionT();
        def7.setCen(new OcsCollabIdT(id(7)));
        WsAttributeDefinitionT def9 = new WsAttributeDefinitionT();
        def9.setCen(new OcsCollabIdT(id(9)));
        WsAttributeDefinitionListT defs = new WsAttributeDefinitionListT(new WsAttributeDefinitionT[] { def7, def9 });
        // With true only definition 7, the one a value was set for, is returned; with false each
        // definition in the list gets an entry.
        List<AttributeApplication> read = AttributionUtil.getAttributeApplications(defs, apps[0].getAttrValue(), true);
        assertEquals(1, read.size());
        assertEquals(42L, read.get(0).getValue());
        assertEquals(id(7), read.get(0).getAttributeDefinition().getCollabId());
        assertEquals(2, AttributionUtil.getAttributeApplications(defs, apps[0].getAttrValue(), false).size());
    }

    @Test
    public void databaseErrorsMapToCsiExceptions() throws Exception
    {
        OcsObjectNotFoundT notFound = new OcsObjectNotFoundT();
        notFound.setEErrm("gone");
        notFound.setCollabId(new OcsCollabIdT(id(3)));
        // A not-found exception becomes a NoSuchEntityException carrying the collab id it names.
        NoSuchEntityException e = assertThrows(NoSuchEntityException.class, () -> AttributionUtil.handleException(notFound));
        assertEquals(id(3), e.getCollabId());
        // The message starts with "Errm:" followed by the database error text.
        assertTrue(e.getMessage().startsWith("Errm:gone"));

        OcsET other = new OcsET();
        other.setEErrm("bad");
        // Any other exception object maps to a plain CsiException whose message is exactly "Errm:"
        // plus its text.
        assertEquals("Errm:bad", assertThrows(CsiException.class, () -> AttributionUtil.handleException(other)).getMessage());
        // A null exception is accepted and nothing is thrown.
        AttributionUtil.handleException(null);
    }
}
