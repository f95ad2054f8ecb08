/*
 * Checks the XML form of CollabProperties. Properties are written to a DOM or a string and read
 * back from a reader, a byte stream or a DOM, with a check on input that refuses unknown types and
 * foreign roots. Writing refuses mixed lists and unsupported values. A stylesheet generated from a
 * CollabPropertiesUpdater is compared with applying the same updater to the map, both for content
 * and for key order.
 */
package oracle.ocs.csi.impl.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.CsiException;
import oracle.csi.Eid;
import oracle.csi.controls.DateTimeFactory;
import oracle.csi.updaters.CollabPropertiesUpdater;

import org.junit.jupiter.api.Test;

public class CollabPropertiesXmlUtilsTest
{

    /**
     * Entries are keyed by each property's own name, in argument order.
     */
    private static CollabProperties props(CollabProperty... ps)
    {
        CollabProperties c = new CollabProperties();
        for (CollabProperty p : ps)
            c.put(p.getName(), p);
        return c;
    }

    @Test
    public void everyTypeAndListsRoundTripThroughValidatedXml() throws Exception
    {
        // An eid of Eid.LENGTH bytes with one non-zero byte, used inside the CollabId value below.
        byte[] eid = new byte[Eid.LENGTH];
        eid[3] = 7;
        // One property per value kind the XML form supports. The set also includes a string
        // holding both quote characters, a long beyond int range, a null value and an empty list,
        // so escaping and every type branch are crossed.
        CollabProperties in = props(
            new CollabProperty("s", "a string", "it's \"quoted\""),
            new CollabProperty("l", 1L << 40), new CollabProperty("i", 42),
            new CollabProperty("b", Boolean.TRUE), new CollabProperty("d", new Date(1234567890123L)),
            new CollabProperty("dt", DateTimeFactory.getInstance().createDateTimeFromString("2024-01-02T03:04:05+01:00")),
            new CollabProperty("u", new URI("http://example.com/x?y")), new CollabProperty("db", 2.5d),
            new CollabProperty("f", 1.25f),
            new CollabProperty("c", new CollabId(1, 2, BomTypeId.DM, new Eid(eid))),
            new CollabProperty("n", null), new CollabProperty("ints", Arrays.asList(1, 2, 3)),
            new CollabProperty("empty", Collections.emptyList()));
        String xml = CollabPropertiesXmlUtils.collabPropertiesToXmlString(in);
        CollabProperties out = CollabPropertiesXmlUtils.collabPropertiesFromXml(new StringReader(xml));
        // Equality after the round trip covers every name and value, including the null and the
        // empty list.
        assertEquals(in, out);

        // A stream that breaks the schema (unknown type) is refused.
        String ns = CollabPropertiesXmlUtils.collabPropertiesToXml(null).getDocumentElement().getNamespaceURI();
        // The namespace comes from a document built from null properties, so this hand-written XML
        // differs from a valid one only in its type attribute.
        String bad = "<properties xmlns=\"" + ns + "\"><property name=\"x\" type=\"short\"/></properties>";
        // The schema check applies to byte-stream input as well as to readers.
        assertThrows(CsiException.class, () -> CollabPropertiesXmlUtils.collabPropertiesFromXml(
            new ByteArrayInputStream(bad.getBytes(StandardCharsets.UTF_8))));
        // Another root element is refused with a CsiException.
        assertThrows(CsiException.class, () -> CollabPropertiesXmlUtils.collabPropertiesFromXml(
            CollabPropertiesXmlUtils.collabPropertiesToXml(null).getImplementation()
                .createDocument(ns, "props", null)));
        // EMPTY_PROPERTIES parses to no properties.
        assertEquals(0, CollabPropertiesXmlUtils.collabPropertiesFromXml(new StringReader(
            CollabPropertiesXmlUtils.EMPTY_PROPERTIES)).size());
    }

    @Test
    public void elementsWithoutANamespaceAreNotProperties() throws Exception
    {
        // This document has a single property element, ints, which is the root's first child used
        // below.
        Document doc = CollabPropertiesXmlUtils.collabPropertiesToXml(props(new CollabProperty("ints", Arrays.asList(1, 2))));
        // A root without a namespace is refused like a root in another namespace.
        assertThrows(CsiException.class, () -> CollabPropertiesXmlUtils.collabPropertiesFromXml(
            doc.getImplementation().createDocument(null, "properties", null)));

        // A property or value element without a namespace is skipped.
        Element root = doc.getDocumentElement();
        Element plain = doc.createElementNS(null, "property");
        plain.setAttribute("name", "x");
        root.appendChild(plain);
        // The extra value 3 goes under the ints element, yet the list read back is still 1, 2.
        root.getFirstChild().appendChild(doc.createElementNS(null, "value")).setTextContent("3");
        assertEquals(props(new CollabProperty("ints", Arrays.asList(1, 2))),
            CollabPropertiesXmlUtils.collabPropertiesFromXml(doc));
    }

    @Test
    public void mixedListAndUnsupportedTypeAreRejected()
    {
        // A list mixing Integer and String fails while writing, before any XML exists to read.
        assertThrows(CsiException.class, () -> CollabPropertiesXmlUtils.collabPropertiesToXml(
            props(new CollabProperty("m", Arrays.asList(1, "two")))));
        assertThrows(CsiException.class, () -> CollabPropertiesXmlUtils.collabPropertiesToXml(
            props(new CollabProperty("o", new Object()))));
    }

    @Test
    public void xslUpdaterGivesWhatTheMapUpdaterGives() throws Exception
    {
        // The name it's and the quoted value put both quote characters into the stylesheet's text.
        CollabProperties map = props(new CollabProperty("a", 1), new CollabProperty("it's", "\"b\"", "old"));
        String doc = CollabPropertiesXmlUtils.collabPropertiesToXmlString(map);

        CollabPropertiesUpdater upd = new CollabPropertiesUpdater();
        // The updater replaces it's, adds a list of doubles and removes a.
        upd.addCollabProperty(new CollabProperty("it's", "\"b\"", "new"));
        upd.addCollabProperty(new CollabProperty("c", Arrays.asList(2.5d, 3.5d)));
        upd.removeCollabProperty("a");
        String xsl = CollabPropertiesXmlUtils.collabPropertiesXslUpdater(upd);

        StringWriter result = new StringWriter();
        // The generated stylesheet is applied to the serialized document with the platform's
        // default transformer.
        TransformerFactory.newDefaultInstance().newTransformer(new StreamSource(new StringReader(xsl)))
            .transform(new StreamSource(new StringReader(doc)), new StreamResult(result));
        CollabProperties viaXsl = CollabPropertiesXmlUtils.collabPropertiesFromXml(new StringReader(result.toString()));

        // This updates map in place, which the comparison with the stylesheet result relies on.
        CollabPropertiesUtils.applyCollabPropertyUpdater(map, upd);
        assertEquals(map, viaXsl);
        // After both paths, it's keeps its place, c is appended and a is gone.
        assertEquals(Arrays.asList("it's", "c"), Arrays.asList(viaXsl.keySet().toArray()));
    }
}
