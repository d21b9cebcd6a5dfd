package epic.mychart.android.library.utilities;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Builds an XML request body whose root element is in the service's namespace; text is escaped.
 */
public class XmlRequestBuilder {
    private final String namespaceUri;
    private final StringWriter writer = new StringWriter();
    private final XmlSerializer serializer = Xml.newSerializer();

    public XmlRequestBuilder(CustomAsyncTask.Namespace namespace) throws IOException {
        namespaceUri = XmlParserUtil.getNamespaceUri(namespace);
        serializer.setOutput(writer);
    }

    public void startDocument() throws IOException {
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("", namespaceUri);
    }

    public void startElement(String name) throws IOException {
        serializer.startTag(namespaceUri, name);
    }

    /** An element with the value as its text; a null value gives an empty element. */
    public void addElement(String name, String value) throws IOException {
        serializer.startTag(namespaceUri, name);
        if (value != null) {
            serializer.text(value);
        }
        serializer.endTag(namespaceUri, name);
    }

    public void endElement(String name) throws IOException {
        serializer.endTag(namespaceUri, name);
    }

    public void endDocument() throws IOException {
        serializer.endDocument();
    }

    @Override
    public String toString() {
        return writer.toString();
    }
}
