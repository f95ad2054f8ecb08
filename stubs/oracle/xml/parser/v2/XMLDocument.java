// Stand-in for the maker's XML parser document class: a JDK DOM document that can print itself.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public interface XMLDocument extends Document
{
    /** Writes the document as XML text. */
    void print(PrintWriter out) throws IOException;

    /** Wraps a JDK DOM document so that it is also an XMLDocument. */
    static XMLDocument of(Document doc)
    {
        return (XMLDocument) Proxy.newProxyInstance(XMLDocument.class.getClassLoader(),
            new Class<?>[] { XMLDocument.class }, (proxy, m, args) -> {
                if (m.getName().equals("print"))
                {
                    try
                    {
                        TransformerFactory.newDefaultInstance().newTransformer()
                            .transform(new DOMSource(doc), new StreamResult((PrintWriter) args[0]));
                    }
                    catch (TransformerException e)
                    {
                        throw new IOException(e);
                    }
                    ((PrintWriter) args[0]).flush();
                    return null;
                }
                try
                {
                    return m.invoke(doc, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            });
    }
}
