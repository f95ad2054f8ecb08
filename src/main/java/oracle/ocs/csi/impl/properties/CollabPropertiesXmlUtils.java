/*
 * Converts collaboration property maps to and from a namespaced XML form, and builds an XSLT
 * stylesheet that applies a batch of property changes to such XML. Writing flows from
 * collabPropertiesToXml through collabPropertyToXml to appendCollabPropertyValueToXml, which picks
 * a type token from each value's runtime class; collabPropertiesToXmlString then serializes the
 * result with indentation. Reading parses a stream or reader, validating against the schema loaded
 * once at class load when that load succeeded, then walks the DOM through collabPropertyFromXml
 * and parseCollabPropertyValue, which map each type token back to a Java value. The updater path
 * parses the UPDATER_XSL template and adds xsl:when and xsl:if elements for each queued change.
 * The only shared state is the static logger and schema, which are set at class load and only read
 * afterwards.
 */
package oracle.ocs.csi.impl.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.csi.CollabId;
import oracle.csi.CollabProperties;
import oracle.csi.CollabProperty;
import oracle.csi.CsiException;
import oracle.csi.DateTime;
import oracle.csi.controls.DateTimeFactory;
import oracle.csi.updaters.CollabPropertiesUpdater;
import oracle.ocs.csi.impl.util.ErrorCodeUtils;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.jaxp.JXSAXTransformerFactory;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static-only helper: the private constructor blocks instances, and every public entry point is
 * static.
 */
public class CollabPropertiesXmlUtils {
    private static final Logger s_logger =
        Logger.getLogger(CollabPropertiesXmlUtils.class.getName());

    /**
     * Pattern for Date values; its Z field writes the zone as +hhmm, which javaDate2DateTime turns
     * into +hh:mm and dateTime2javaDate turns back.
     */
    private static final String s_dateTimeFormat =
        new String("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Namespace in which every element is created on writing; on reading, the root must be in it
     * and child elements of any other namespace are skipped.
     */
    private static final String OCSPROPSNSURI =
        "http://xmlns.oracle.com/2006/Beehive/BOM/collab-properties";
    /**
     * Local names for the root, property and value elements and for the property attributes; the
     * attributes are set without a namespace.
     */
    private static final String PROPERTIES = "properties";
    private static final String PROPERTY = "property";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String TYPE = "type";
    private static final String ISLIST = "isList";
    private static final String VALUE = "value";

    /**
     * XSLT namespace, used to locate the choose and otherwise elements inside the parsed
     * UPDATER_XSL.
     */
    private static final String XSLNSURI = "http://www.w3.org/1999/XSL/Transform";
    /**
     * For each cp:property under the root cp:properties, the template rebuilds the property with
     * its attributes and value texts inside an xsl:choose that holds only xsl:otherwise.
     * collabPropertiesXslUpdater adds xsl:when branches ahead of that otherwise to replace or drop
     * named properties, and appends xsl:if blocks after the for-each to add properties that are
     * absent; it relies on these elements being present.
     */
    private static final String UPDATER_XSL =
        "<?xml version=\"1.0\" encoding=\"US-ASCII\" ?>\n" +
        "<xsl:stylesheet version=\"1.0\" \n" +
        "                xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n" +
        "                xmlns:cp=\"" + OCSPROPSNSURI + "\">\n" +
        "  <xsl:output method=\"xml\"/>\n" +
        "  <xsl:template match=\"/cp:properties\">\n" +
        "    <cp:properties xmlns:cp=\"" + OCSPROPSNSURI + "\">\n" +
        "      <xsl:for-each select=\"cp:property\">\n" +
        "        <xsl:choose>\n" +
        "          <xsl:otherwise>\n" +
        "            <cp:property>\n" +
        "              <xsl:attribute name=\"name\"><xsl:value-of select=\"@name\"/></xsl:attribute>\n" +
        "              <xsl:attribute name=\"description\"><xsl:value-of select=\"@description\"/></xsl:attribute>\n" +
        "              <xsl:attribute name=\"type\"><xsl:value-of select=\"@type\"/></xsl:attribute>\n" +
        "              <xsl:if test=\"@isList\">\n" +
        "                <xsl:attribute name=\"isList\"><xsl:value-of select=\"@isList\"/></xsl:attribute>\n" +
        "              </xsl:if>\n" +
        "              <xsl:for-each select=\"cp:value\">\n" +
        "                <cp:value><xsl:value-of select=\"text()\"/></cp:value>\n" +
        "              </xsl:for-each>\n" +
        "            </cp:property>\n" +
        "          </xsl:otherwise>\n" +
        "        </xsl:choose>\n" +
        "      </xsl:for-each>\n" +
        "    </cp:properties>\n" +
        "  </xsl:template>\n" +
        "</xsl:stylesheet>\n";

    /**
     * Set once by the static initializer; it stays null if loading fails, and the stream and
     * reader parsers then skip validation.
     */
    private static XMLSchema s_collabPropsXsd = null;

    // Empty properties document, with the namespace declared
    public static final String EMPTY_PROPERTIES =
        "<?xml version=\"1.0\" encoding=\"US-ASCII\"?><properties " +
        "xmlns=\"http://xmlns.oracle.com/2006/Beehive/BOM/collab-properties\" " +
        "/>";

    // XML Schema Definition file for CollabProperties
    static {
        try {
            XSDBuilder builder = new XSDBuilder();
            // Use the thread's context class loader
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Resolving through the thread's context class loader finds the schema on the class
            // path visible to the thread that loads this class.
            URL xsdUrl =
                cl.getResource("oracle/ocs/csi/impl/properties/collab-properties.xsd");
            s_collabPropsXsd = builder.build(xsdUrl);
        } catch (Exception e) {
            // Any failure, including a missing resource, is only logged, so the class still loads
            // and later reads run without validation.
            s_logger.log(Level.SEVERE, "Cannot load CollabProperties Schema", e);
        }
    }

    // Allow hassle-less serialization of property types
    enum PROP_TYPE {
        /**
         * Each constant carries the token written to the type attribute; reading maps a token back
         * with valueOf on its upper-cased form, so a token must upper-case to its constant's name,
         * e.g. "dateTime" to DATETIME.
         */
        NULL("null"), STRING("string"), LONG("long"), INT("int"),
        BOOLEAN("boolean"), DATETIME("dateTime"), CSIDATETIME("csidatetime"),
        ANYURI("anyURI"), DOUBLE("double"), FLOAT("float"),
        COLLABID("collabid");

        /**
         * Serialized type token, returned by toString.
         */
        private String m_type;

        private PROP_TYPE(String type) {
            this.m_type = type;
        }

        /**
         * Returns the token rather than the constant name, so the type attribute reads "dateTime",
         * not "DATETIME".
         */
        public String toString() {
            return this.m_type;
        }
    }

    private CollabPropertiesXmlUtils() {
    }

    /**
     * Converts the CollabProperties into an XML string.<br><br>
     * Serialized Properties are kept in a "properties" element
     *  each of which contains a list of "property" sub-elements.
     *  For example:
     *  <pre>
     *    <properties>
     *      <property name="colabProp1" type="string">
     *        <value>Sample</value>
     *      </property>
     *      <property name="colabProp2" type="int" isList="true">
     *        <value>1</value>
     *        <value>2</value>
     *        <value>3</value>
     *      </property>
     *    </properties>
     *  </pre>
     * Each "property" xml element has the property name and  property
     *  description (optional) as attribute values
     * @param collabProps the input CollabProperties
     * @return String the CollabProperties xml string
     * @throws TransformerConfigurationException from TransformerFactory.newTransformer()
     * @throws TransformerException from Transformer.transform() call
     * @throws ParserConfigurationException from DocumentBuilderFactory.newDocumentBuilder() call
     */
    public static String collabPropertiesToXmlString(CollabProperties collabProps) throws TransformerConfigurationException,
                                                                                          TransformerException,
                                                                                          ParserConfigurationException,
                                                                                          CsiException {
        // Builds the DOM without number formatting, then serializes it with indentation via
        // printDocument.
        Document docCollabProps = collabPropertiesToXml(collabProps);
        return printDocument(docCollabProps);
    }

    /**
     * Converts the CollabProperties to an XML document.<br><br>
     * Serialized Properties are kept in a "properties" element
     *  each of which contains a list of "property" sub-elements.
     *  For example:
     *  <pre>
     *    <properties>
     *      <property name="colabProp1" type="string">
     *        <value>Sample</value>
     *      </property>
     *      <property name="colabProp2" type="int" isList="true">
     *        <value>1</value>
     *        <value>2</value>
     *        <value>3</value>
     *      </property>
     *    </properties>
     *  </pre>
     * Each "property" xml element has the property name and  property
     *  description (optional) as attribute values
     * @param collabProps the CollabProperties object to convert
     * @return Document the collab properties xml document
     * @throws ParserConfigurationException from DocumentBuilderFactory.newDocumentBuilder() call
     */
    public static Document collabPropertiesToXml(CollabProperties collabProps) throws ParserConfigurationException,
                                                                                         CsiException {
        // A null format makes double and float values use String.valueOf.
        return collabPropertiesToXml(collabProps, null);
    }

    /**
     * Converts the CollabProperties to an XML document.<br><br>
     * Serialized Properties are kept in a "properties" element
     *  each of which contains a list of "property" sub-elements.
     *  For example:
     *  <pre>
     *    <properties>
     *      <property name="colabProp1" type="string">
     *        <value>Sample</value>
     *      </property>
     *      <property name="colabProp2" type="int" isList="true">
     *        <value>1</value>
     *        <value>2</value>
     *        <value>3</value>
     *      </property>
     *    </properties>
     *  </pre>
     * Each "property" xml element has the property name and  property
     *  description (optional) as attribute values
     * @param collabProps the CollabProperties object to convert
     * @param fpNumFormat format floating point numbers
     * @return Document the collab properties xml document
     * @throws ParserConfigurationException from DocumentBuilderFactory.newDocumentBuilder() call
     */
    public static Document collabPropertiesToXmlFormatFPNos(CollabProperties collabProps,
                                                            NumberFormat fpNumFormat) throws ParserConfigurationException, CsiException {
        // Same as collabPropertiesToXml, except that double and float value texts go through
        // fpNumFormat.
        return collabPropertiesToXml(collabProps, fpNumFormat);
    }

    /**
     * Shared builder: creates an empty document with the namespaced root and appends one property
     * element per map value, in the order values() gives; a null map yields just the empty root.
     */
    private static Document collabPropertiesToXml(CollabProperties collabProps,
                                                  NumberFormat fpNumFormat) throws ParserConfigurationException, CsiException {
        // Instantiating the Oracle JAXP factory directly bypasses the platform's
        // DocumentBuilderFactory lookup, so the DOM implementation is fixed.
        DocumentBuilderFactory docBldrFac = new oracle.xml.jaxp.JXDocumentBuilderFactory();
        DocumentBuilder docBldr = docBldrFac.newDocumentBuilder();
        Document docProps = docBldr.newDocument();

        // Add properties root element to the xml document
        Element elAllProps =
            docProps.createElementNS(OCSPROPSNSURI, PROPERTIES);
        docProps.appendChild(elAllProps);

        // A null map is not an error; the result then matches an empty properties document.
        if (collabProps != null) {
            Collection allProps = collabProps.values();
            for (Object collabProp : allProps) {
                // Throws if a value has an unsupported class or a list mixes types, so no partial
                // document is returned.
                Element elemProp =
                    collabPropertyToXml(docProps, (CollabProperty) collabProp,
                                        fpNumFormat);
                elAllProps.appendChild(elemProp);
            }
        }
        return docProps;
    }

    /**
     * Create a <code>CollabProperties</code> object from an input stream with
     * the xml representation of the properties.
     *
     * @param is input stream containing the xml representation of
     * the CollabProperties object
     * @return CollabProperties object resulting from the xml conversion
     * @exception IOException If any IO or parsing errors occur
     */
    public static CollabProperties collabPropertiesFromXml(InputStream is) throws CsiException,
                                                                                       XMLParseException,
                                                                                       SAXException,
                                                                                       IOException,
                                                                                       URISyntaxException,
                                                                                       ParseException {
        DOMParser domParser = new DOMParser();
        // The handler records errors instead of throwing, so parse runs to its end and the outcome
        // is checked afterwards.
        XsdValidator handler = new XsdValidator();

        // The choice is made per call, but the schema field does not change after class load.
        if (s_collabPropsXsd == null) {
            s_logger.warning("CollabProperties XSD Schema is null. Skipping validation");
            // Without a schema the parser still rejects input that is not well-formed; the DOM
            // walk then applies its own structural checks.
            domParser.parse(is);
        } else {
            // schema validation
            domParser.setValidationMode(3);
            domParser.setXMLSchema(s_collabPropsXsd);
            // The handler must be set before parse so that it receives the validation errors.
            domParser.setErrorHandler(handler);

            domParser.parse(is);

            // Any recorded error or fatal error aborts the read; only the last recorded exception
            // is passed on as the cause.
            if (handler.validationError == true) {
                throw ErrorCodeUtils.newInternalCsiException("Error parsing CollabProperties",
                                                             handler.saxParseException);
            }
        }

        // Reached only after a clean validation, or when no schema is loaded.
        return collabPropertiesFromXml(domParser.getDocument());
    }

    /**
     * Create a <code>CollabProperties</code> object from an input reader with
     * the xml representation of the properties.
     *
     * @param reader input reader containing the xml representation of
     * the CollabProperties object
     * @return CollabProperties object resulting from the xml conversion
     * @exception IOException If any IO or parsing errors occur
     */
    public static CollabProperties collabPropertiesFromXml(Reader reader) throws CsiException,
                                                                                       XMLParseException,
                                                                                       SAXException,
                                                                                       IOException,
                                                                                       URISyntaxException,
                                                                                       ParseException {
        // Same validation flow as the stream overload, but the characters come from the reader.
        DOMParser domParser = new DOMParser();
        XsdValidator handler = new XsdValidator();

        if (s_collabPropsXsd == null) {
            s_logger.warning("CollabProperties XSD Schema is null. Skipping validation");
            domParser.parse(reader);
        } else {
            // schema validation
            domParser.setValidationMode(3);
            domParser.setXMLSchema(s_collabPropsXsd);
            domParser.setErrorHandler(handler);

            domParser.parse(reader);

            // As with the stream overload, a single recorded validation error rejects the whole
            // input.
            if (handler.validationError == true) {
                throw ErrorCodeUtils.newInternalCsiException("Error parsing CollabProperties",
                                                             handler.saxParseException);
            }
        }

        return collabPropertiesFromXml(domParser.getDocument());
    }

    /**
     * Create a <code>CollabProperties</code> object from an input document
     * containing the xml representation of the properties.
     *
     * @param docProps the document containing the xml representation of
     * the CollabProperties object
     * @return CollabProperties object resulting from the xml conversion
     */
    public static CollabProperties collabPropertiesFromXml(Document docProps) throws CsiException,
                                                                                             URISyntaxException,
                                                                                             ParseException {
        // Finds the first namespaced properties element among the document's direct children; a
        // document with any other root yields null here and is rejected.
        Element elAllProps = getFirstChildElement(docProps, PROPERTIES);
        if (elAllProps == null || !elAllProps.getNamespaceURI().equals(OCSPROPSNSURI) ||
            !elAllProps.getLocalName().equals(PROPERTIES)) {
            throw ErrorCodeUtils.newInternalCsiException("Invalid CollabPropeties XML syntax",
                                                         null);
        }

        // Properties are keyed by name, so when two property elements share a name, the later one
        // in document order replaces the earlier.
        CollabProperties collabProps = new CollabProperties();

        NodeList nlChildren = elAllProps.getChildNodes();
        for (int i = 0; i < nlChildren.getLength(); i++) {
            Node n = nlChildren.item(i);
            // Text, comments and elements with other names or namespaces between the properties
            // are skipped, not rejected.
            if (n.getNodeType() != Node.ELEMENT_NODE ||
                !OCSPROPSNSURI.equals(n.getNamespaceURI()) ||
                !n.getLocalName().equals(PROPERTY)) {
                continue;
            }
            Element elProp = (Element) nlChildren.item(i);
            // A failure in a single property, such as an unknown type token or unreadable number,
            // propagates and aborts the whole read.
            CollabProperty collabProp = collabPropertyFromXml(elProp);
            if (collabProp != null)
                collabProps.put(collabProp.getName(), collabProp);
        }
        return collabProps;
    }

    /**
     * Builds the text of an XSLT stylesheet that, applied to a properties document, carries out
     * the changes queued in the updater; value texts are written without number formatting.
     */
    public static String collabPropertiesXslUpdater(CollabPropertiesUpdater cpui) throws ParserConfigurationException,
                                                                                         SAXException,
                                                                                         IOException,
                                                                                         CsiException,
                                                                                         TransformerConfigurationException,
                                                                                         TransformerException {
        return collabPropertiesXslUpdater(cpui, null);
    }

    /**
     * Same as collabPropertiesXslUpdater, except that double and float values written into the
     * stylesheet go through fpNumFormat.
     */
    public static String collabPropertiesXslUpdaterFormatFPNos(CollabPropertiesUpdater cpui,
                                                               NumberFormat fpNumFormat) throws ParserConfigurationException,
                                                                                                SAXException,
                                                                                                IOException,
                                                                                                CsiException,
                                                                                                TransformerConfigurationException,
                                                                                                TransformerException {
        return collabPropertiesXslUpdater(cpui, fpNumFormat);
    }

    /**
     * Parses the fixed template, locates its choose, otherwise and output properties elements,
     * adds branches for each changed property name, and prints the modified stylesheet.
     */
    private static String collabPropertiesXslUpdater(CollabPropertiesUpdater cpui,
                                                     NumberFormat fpNumFormat) throws ParserConfigurationException,
                                                                                     SAXException,
                                                                                     IOException,
                                                                                     CsiException,
                                                                                     TransformerConfigurationException,
                                                                                     TransformerException {
        DocumentBuilderFactory docBldrFac =
            new oracle.xml.jaxp.JXDocumentBuilderFactory();
        DocumentBuilder docBldr = docBldrFac.newDocumentBuilder();

        // A fresh copy of the template is parsed on every call, so insertions never carry over
        // between calls.
        Document xslUpdater =
            docBldr.parse(new InputSource(new java.io.StringReader(UPDATER_XSL)));

        // Get to the <xsl:choose> node
        NodeList nl =
            xslUpdater.getElementsByTagNameNS(XSLNSURI, "choose");
        // Each of these lookups takes the first match in document order and fails with an internal
        // error if the template lacks the element.
        if (nl == null || nl.getLength() == 0) {
            throw ErrorCodeUtils.newInternalCsiException("Invalid CollabProperties XSL Updater template",
                                                         null);
        }
        Element elChoose = (Element) nl.item(0);

        // Get to the <xsl:otherwise> node
        nl =
                xslUpdater.getElementsByTagNameNS(XSLNSURI, "otherwise");
        if (nl == null || nl.getLength() == 0) {
            throw ErrorCodeUtils.newInternalCsiException("Invalid CollabProperties XSL Updater template",
                                                         null);
        }
        Element elOtherwise = (Element) nl.item(0);

        // Get to the <cp:properties> node
        nl =
                xslUpdater.getElementsByTagNameNS(OCSPROPSNSURI, PROPERTIES);
        if (nl == null || nl.getLength() == 0) {
            throw ErrorCodeUtils.newInternalCsiException("Invalid CollabProperties XSL Updater template",
                                                         null);
        }
        // The first namespaced properties element is the literal output root inside the template,
        // where the xsl:if blocks for new properties are appended.
        Element elProperties = (Element) nl.item(0);

        // Aggregate all changes per CollabProperty name; the last change wins.
        HashMap<String, CollabPropertiesUpdater.PropMod> propMap =
            new HashMap<String, CollabPropertiesUpdater.PropMod>();
        // Because changes are put in queue order, the last change per name wins; an ADD followed
        // by a REMOVE of the same name leaves only the REMOVE.
        for (CollabPropertiesUpdater.PropMod propMod : cpui.getPropMods()) {
            propMap.put(propMod.getPropertyName(), propMod);
        }

        // HashMap order is unspecified, so neither the when branches nor the appended properties
        // follow the queue order.
        Iterator<CollabPropertiesUpdater.PropMod> allProps = propMap.values().iterator();
        while (allProps.hasNext()) {
            CollabPropertiesUpdater.PropMod propMod = allProps.next();

            // Only ADD and REMOVE change the stylesheet.
            switch (propMod.getOperation()) {
            case ADD:
              /*
               * Add new property value. To implement as XSLT update template,
               * simply add the following <xsl:when> nodes to the beginning
               * of the <xsl:choose> element:
               *
               * <xsl:when test="@name='STRING_VALUE'">
               *   <cp:property name="STRING_VALUE" description="This is a string property">
               *     <cp:value>Test 1</cp:value>
               *     <cp:value>Test 2</cp:value>
               *   </cp:property>
               * </xsl:when>
               */
                CollabProperty cp = propMod.getCollabProperty();
                // A when branch is tested before otherwise, so it replaces a matching existing
                // property, values included, with the new element.
                Element elWhen = xslUpdater.createElement("xsl:when");
                // The name goes through toXPathLiteral so that quotes in it cannot end the string
                // literal early.
                elWhen.setAttribute("test", "@name=" + toXPathLiteral(cp.getName()));
                // Uses the same serializer as the document writer, so type tokens and value texts
                // match what collabPropertiesFromXml expects; it throws on unsupported value
                // types.
                Element elProp = collabPropertyToXml(xslUpdater, cp, fpNumFormat);
                elWhen.appendChild(elProp);
                // Insert it before <xsl:otherwise>
                elChoose.insertBefore(elWhen, elOtherwise);

                // Also add the property if it does not exist yet.
                // To implement as XSLT template, let the following
                // <xsl:if> element as last node under <cp:properties>:
                //
                // <xsl:if test="not(cp:property[@name='integer.list.property'])">
                //   <cp:property xmlns:cp="http://xmlns.oracle.com/2006/Beehive/BOM/collab-properties" name="integer.list.property" description="This is a list of integers" type="int" isList="true">
                //     <cp:value>5</cp:value>
                //     <cp:value>6</cp:value>
                //   </cp:property>
                // </xsl:if>

                Element elIf = xslUpdater.createElement("xsl:if");
                // The xsl:if sits after the for-each in the output root, so a property that did
                // not exist is appended after all existing ones; when it does exist, the when
                // branch has already replaced it.
                elIf.setAttribute("test",
                                  "not(cp:property[@name=" + toXPathLiteral(cp.getName()) +
                                  "])");
                // A deep clone is needed because a DOM node has one parent; appending elProp
                // itself would move it out of the when branch.
                elIf.appendChild(elProp.cloneNode(true));
                elProperties.appendChild(elIf);
                break;
            case REMOVE:
                /*
                 * Remove property value. To implement as XSLT update template,
                 * simply add the following <xsl:when> node to the beginning
                 * of the <xsl:choose> element:
                 *
                 * <xsl:when test="@name='DELETE_ME'"/>
                 */
                String cpName = propMod.getPropertyName();
                // An empty when branch outputs nothing for a matching property, which drops it
                // from the result.
                Element elWhenRm = xslUpdater.createElement("xsl:when");
                elWhenRm.setAttribute("test", "@name=" + toXPathLiteral(cpName));
                elChoose.insertBefore(elWhenRm, elOtherwise);
                break;
            // Operations other than ADD and REMOVE add no branch, so the template leaves those
            // properties unchanged.
            default:
                // Other operations are ignored
            }
        }

        // Finally: return the constructed XSL updater as a string
        StringWriter swOut = new StringWriter();
        // The cast depends on the Oracle factory producing XMLDocument instances; print writes the
        // whole modified stylesheet into the string buffer.
        try {
            ((XMLDocument) xslUpdater).print(new PrintWriter(swOut));
        } catch (IOException ioe) {
            // Write errors are wrapped in a CsiException that keeps the original as its cause.
            throw ErrorCodeUtils.newInternalCsiException(ioe.getMessage(), ioe);
        }


        return swOut.toString();
    }

    // Quotes a value as an XPath string literal, so that quotes in it
    // cannot break out of the expression.
    private static String toXPathLiteral(String value) {
        // String.valueOf turns a null name into the text "null" rather than failing.
        String s = String.valueOf(value);
        // Examples: abc gives 'abc'; it's gives "it's"; a'b"c, which has both kinds of quote,
        // becomes concat('a', "'", 'b"c').
        if (s.indexOf('\'') < 0) {
            return "'" + s + "'";
        }
        if (s.indexOf('"') < 0) {
            return "\"" + s + "\"";
        }
        // XPath 1.0 string literals have no escape sequence, so each single quote is split out as
        // its own double-quoted literal and the pieces are joined with concat.
        return "concat('" + s.replace("'", "', \"'\", '") + "')";
    }

    /**
     * Builds one property element with a name, an optional description, a type and value children;
     * a List value gets isList="true" and one value element per item.
     */
    private static Element collabPropertyToXml(Document docProps,
                                               CollabProperty collabProp,
                                               NumberFormat fpNumFormat) throws CsiException {
        Element elProp =
            docProps.createElementNS(OCSPROPSNSURI, PROPERTY);
        // Convert a null name to an empty string
        elProp.setAttribute(NAME, collabProp.getName() != null ? collabProp.getName()
                                                               : "");
        // The description attribute is written only when one is set, and reading treats its
        // absence as a null description.
        if (collabProp.getDescription() != null) {
            elProp.setAttribute(DESCRIPTION, collabProp.getDescription());
        }

        // Now deal with the value(s)
        Object propValue = collabProp.getValue();
        // Only List values become lists; any other value, null included, goes through the
        // single-value branch.
        if (propValue != null && propValue instanceof List) {
            String type = null;
            elProp.setAttribute(ISLIST, "true");
            List lsValue = (List) propValue;
            if (lsValue.size() > 0) {
                Iterator iter = lsValue.iterator();
                while (iter.hasNext()) {
                    Object item = iter.next();
                    String typeTmp =
                        appendCollabPropertyValueToXml(docProps, elProp, item,
                                                       fpNumFormat);
                    // enforce that all list items are of the same type
                    if (type == null) {
                        // The first item's token becomes the list type, and every later item must
                        // yield the same token; a null item yields "null", so [1, null] fails with
                        // int against null.
                        type = typeTmp;
                        continue;
                    }
                    if (!type.equals(typeTmp))
                        throw ErrorCodeUtils.newInternalCsiException("List values cannot contain more than one type. Found " +
                                                                     type + " and " +
                                                                     typeTmp, null);
                }
            } else {
                // an empty list gets the null type
                type = PROP_TYPE.NULL.toString();
            }
            // Set after the values are written: [1, 2, 3] gives type int with three value
            // elements, and an empty list gives type null with none.
            elProp.setAttribute(TYPE, type);
        } else {
            String type =
                appendCollabPropertyValueToXml(docProps, elProp, propValue,
                                               fpNumFormat);
            // A null single value gives type "null" with an empty value element.
            elProp.setAttribute(TYPE, type);
        }
        return elProp;
    }


    /**
     * Appends exactly one value element to elProp and returns the type token chosen by the value's
     * runtime class; the caller sets the type attribute from it.
     */
    private static String appendCollabPropertyValueToXml(Document docProps,
                                                   Element elProp,
                                                   Object propValue,
                                                   NumberFormat fpNumFormat) throws CsiException {
        Element elValue =
            docProps.createElementNS(OCSPROPSNSURI, VALUE);
        elProp.appendChild(elValue);

        // Generate Text Node with property type info
        String type = null;
        Node nValue = null;
        if (propValue == null) {
            type = PROP_TYPE.NULL.toString();
            // Null still produces a value element, so a single-value property always carries one.
            nValue = docProps.createTextNode("");
        } else if (propValue instanceof String) {
            type = PROP_TYPE.STRING.toString();
            nValue = docProps.createTextNode((String) propValue);
        } else if (propValue instanceof Long) {
            type = PROP_TYPE.LONG.toString();
            // Long, Integer and Boolean use their standard text forms, e.g. 42 or true, which the
            // matching valueOf calls read back.
            nValue =
                    docProps.createTextNode(String.valueOf((Long) propValue).toString());
        } else if (propValue instanceof Integer) {
            type = PROP_TYPE.INT.toString();
            nValue =
                    docProps.createTextNode(String.valueOf((Integer) propValue).toString());
        } else if (propValue instanceof Boolean) {
            type = PROP_TYPE.BOOLEAN.toString();
            nValue =
                    docProps.createTextNode(String.valueOf((Boolean) propValue).toString());
        } else if (propValue instanceof Date) {
            // A java.util.Date gets the dateTime token and its text from javaDate2DateTime; the
            // library DateTime uses its own toString and the csidatetime token.
            type = PROP_TYPE.DATETIME.toString();
            nValue =
                    docProps.createTextNode(javaDate2DateTime((Date) propValue));
        } else if (propValue instanceof DateTime) {
            type = PROP_TYPE.CSIDATETIME.toString();
            nValue =
                    docProps.createTextNode(((DateTime) propValue).toString());
        } else if (propValue instanceof Double) {
            type = PROP_TYPE.DOUBLE.toString();
            // Without a format, a Double is written by Double.toString, e.g. 1.0E10 for ten
            // billion; with one, the caller's format decides the text.
            if (fpNumFormat == null)
                nValue =
                        docProps.createTextNode(String.valueOf((Double) propValue).toString());
            else
                nValue =
                        docProps.createTextNode(fpNumFormat.format((Double) propValue).toString());
        } else if (propValue instanceof Float) {
            type = PROP_TYPE.FLOAT.toString();
            if (fpNumFormat == null)
                nValue =
                        docProps.createTextNode(String.valueOf((Float) propValue).toString());
            else
                nValue =
                        docProps.createTextNode(fpNumFormat.format((Float) propValue).toString());
        } else if (propValue instanceof URI) {
            type = PROP_TYPE.ANYURI.toString();
            nValue = docProps.createTextNode(String.valueOf((URI) propValue));
        } else if (propValue instanceof CollabId) {
            type = PROP_TYPE.COLLABID.toString();
            nValue =
                    docProps.createTextNode(((CollabId) propValue).toString());
        } else {
            // Any other class is rejected with its class name in the message, including a List
            // nested inside a list value.
            throw ErrorCodeUtils.newInternalCsiException("Unsupported Property Type: " +
                                                         propValue.getClass().getName(), null);
        }
        // The value element was already appended to elProp when this method began, before the type
        // was chosen.
        elValue.appendChild(nValue);
        return type;
    }


    /**
     * Reads the name, description, isList and type attributes, then builds the value either as a
     * list of all value children or from the first value child.
     */
    private static CollabProperty collabPropertyFromXml(Element elProp) throws CsiException,
                                                                                        URISyntaxException,
                                                                                        ParseException {
        if (elProp.getNamespaceURI().equals(OCSPROPSNSURI) &&
            elProp.getNamespaceURI().equals(PROPERTY)) {
            throw ErrorCodeUtils.newInternalCsiException("Invalid CollabPropeties XML syntax",
                                                         null);
        }

        // A missing name attribute reads as an empty string, the same text that is written for a
        // null name.
        String name = elProp.getAttribute(NAME);
        String type = elProp.getAttribute(TYPE);
        // DOM getAttribute returns an empty string for a missing attribute, and parseBoolean is
        // true only for "true" in any case, so a missing isList means a single value.
        String isList = elProp.getAttribute(ISLIST);
        boolean bIsList =
            (isList == null) ? false : Boolean.parseBoolean(isList);

        String description = null;
        if (elProp.hasAttribute(DESCRIPTION)) {
            description = elProp.getAttribute(DESCRIPTION);
        }

        // Locale.ENGLISH keeps upper-casing independent of the default locale; Turkish rules, for
        // example, would map the i in int or collabid to a dotted capital and valueOf would fail.
        // An unknown or empty type token makes valueOf throw IllegalArgumentException.
        PROP_TYPE propType =
            PROP_TYPE.valueOf(type.toUpperCase(Locale.ENGLISH));
        Object propValue;
        if (bIsList) {
            // A list collects only value children in the namespace, so an empty list written with
            // type null reads back as an empty ArrayList.
            List lsPropValue = new ArrayList();
            propValue = lsPropValue;

            // Collect the value elements of the target namespace
            NodeList nlChildren = elProp.getChildNodes();
            for (int i = 0; i < nlChildren.getLength(); i++) {
                Node n = nlChildren.item(i);
                if (n.getNodeType() != Node.ELEMENT_NODE ||
                    !OCSPROPSNSURI.equals(n.getNamespaceURI()) ||
                    !n.getLocalName().equals(VALUE)) {
                    continue;
                }
                Element elValue = (Element) nlChildren.item(i);
                // Every item is parsed with the single type from the property element, matching
                // the writer's one-type-per-list rule.
                Object value = parseCollabPropertyValue(propType, elValue);
                lsPropValue.add(value);
            }
        } else {
            // A single-value property uses only the first value child; if there is none, the
            // element is null and getTextValue returns null text.
            Element elValue = getFirstChildElement(elProp, VALUE);
            propValue = parseCollabPropertyValue(propType, elValue);
        }

        return new CollabProperty(name, description, propValue);
    }

    /**
     * Maps a type token to a Java value by reading the element's first text node; NULL ignores the
     * element.
     */
    private static Object parseCollabPropertyValue(PROP_TYPE propType,
                                                   Element elValue) throws CsiException,
                                                                                   URISyntaxException,
                                                                                   ParseException {
        String data;
        Object propValue;

        switch (propType) {
        case NULL:
            propValue = null;
            break;
        case STRING:
            data = getTextValue(elValue);
            propValue = data;
            break;
        case LONG:
            data = getTextValue(elValue);
            // The number parsers throw NumberFormatException on text they cannot read, e.g. "abc",
            // and it reaches the caller unwrapped.
            propValue = Long.valueOf(data);
            break;
        case INT:
            data = getTextValue(elValue);
            propValue = Integer.valueOf(data);
            break;
        case BOOLEAN:
            data = getTextValue(elValue);
            // Boolean.valueOf does not throw: any text other than "true", in any case, gives
            // false.
            propValue = Boolean.valueOf(data);
            break;
        case DATETIME:
            data = getTextValue(elValue);
            // Reverses javaDate2DateTime, so the text must end in an offset written as +hh:mm or
            // -hh:mm.
            propValue = dateTime2javaDate(data);
            break;
        case CSIDATETIME:
            data = getTextValue(elValue);
            // The library's factory parses the same text that DateTime.toString produced on
            // writing.
            propValue =
                    DateTimeFactory.getInstance().createDateTimeFromString(data);
            break;
        case DOUBLE:
            data = getTextValue(elValue);
            propValue = Double.valueOf(data);
            break;
        case FLOAT:
            data = getTextValue(elValue);
            propValue = Float.valueOf(data);
            break;
        case ANYURI:
            data = getTextValue(elValue);
            // A malformed URI text throws URISyntaxException, which the method declares.
            propValue = new URI(data);
            break;
        case COLLABID:
            data = getTextValue(elValue);
            propValue = CollabId.parseCollabId(data);
            break;
        default:
            // Every current constant has a case, so this branch is reached only by a constant
            // added without one.
            throw ErrorCodeUtils.newInternalCsiException("Unknown Type: " + propType, null);
        }

        return propValue;
    }

    /**
     * Returns the first direct child element with the given local name in the properties
     * namespace, or null; deeper descendants are not searched.
     */
    private static Element getFirstChildElement(Node nParent, String elName) {
        NodeList nlChildren = nParent.getChildNodes();
        for (int i = 0; i < nlChildren.getLength(); i++) {
            Node n = nlChildren.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE &&
                OCSPROPSNSURI.equals(n.getNamespaceURI()) &&
                n.getLocalName().equals(elName)) {
                return (Element) n;
            }
        }

        return null;
    }

    /**
     * Returns the first text child's data, or null when the element is null or has no text child;
     * only that one text node is read.
     */
    private static String getTextValue(Element elValue) {
        if (elValue == null)
            return null;

        String data = null;

        // Take the first text node
        NodeList nlChildren = elValue.getChildNodes();
        for (int i = 0; i < nlChildren.getLength(); i++) {
            Node n = nlChildren.item(i);
            if (n.getNodeType() != Node.TEXT_NODE) {
                continue;
            }
            Text t = (Text) n;
            data = t.getData();
            break;
        }

        return data;
    }

    // Conversion between java.util.Date and xsd:dateTime strings
    // (time zone offset written as +hh:mm)
    private static String javaDate2DateTime(Date d) {
        // SimpleDateFormat is not thread-safe, which is why a new instance is made on each call
        // rather than shared statically.
        SimpleDateFormat sdf = new SimpleDateFormat(s_dateTimeFormat);
        StringBuffer sb =
            sdf.format(d, new StringBuffer(), new FieldPosition(17));
        // The Z field writes an offset such as +0530; inserting a colon two characters from the
        // end gives +05:30.
        sb.insert(sb.length() - 2, ":");
        return sb.toString();
    }

    private static Date dateTime2javaDate(String s) throws ParseException {
        // Texts shorter than three characters cannot hold the colon removed below, so they fail
        // early with error offset 2.
        if (s.length() < 3)
            throw new ParseException(s, 2);
        StringBuffer sb = new StringBuffer(s);
        // Deletes the character third from the end, the colon in +05:30, so that the Z field can
        // parse +0530.
        sb = sb.deleteCharAt(sb.length() - 3);
        SimpleDateFormat sdf = new SimpleDateFormat(s_dateTimeFormat);
        return sdf.parse(sb.toString());
    }

    /**
     * Serializes the document to a string through an identity transformer from the Oracle JAXP
     * factory, with indentation turned on.
     */
    private static String printDocument(Document xmldoc) throws TransformerConfigurationException,
                                                                   TransformerException,
                                                                   CsiException {
        DOMSource domSrc = new DOMSource(xmldoc);

        StringWriter swOut = new StringWriter();
        StreamResult res = new StreamResult(swOut);

        TransformerFactory transFac =
            new oracle.xml.jaxp.JXSAXTransformerFactory();
        Transformer trans = transFac.newTransformer();
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        trans.transform(domSrc, res);

        return swOut.toString();
    }

    /**
     * Error handler that records problems instead of throwing; each error or fatal error
     * overwrites the kept exception, so after parsing only the last one is available.
     */
    private static class XsdValidator extends DefaultHandler {
        /**
         * Read by the stream and reader parsers right after parse returns.
         */
        public boolean validationError = false;
        public SAXParseException saxParseException = null;

        @Override
        public void error(SAXParseException exception) throws SAXException {
            validationError = true;
            saxParseException = exception;
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException {
            validationError = true;
            saxParseException = exception;
        }

        /**
         * Warnings do not fail a read.
         */
        @Override
        public void warning(SAXParseException exception) throws SAXException {
            // ignore warnings
        }
    }
}
