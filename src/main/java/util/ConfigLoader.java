package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads and writes the XML documents of the configuration. A key names the file
 * config/&lt;key&gt;.xml under the working directory, for example config/email.xml.
 */
public class ConfigLoader {

    private static final String DIRECTORY = "config";

    public Document getDoc(String key) throws JDOMException, IOException {
        return new SAXBuilder().build(file(key));
    }

    public void saveDocument(Document doc, String key) throws IOException {
        try (OutputStream out = new FileOutputStream(file(key))) {
            new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
        }
    }

    /**
     * Reads every email element of the "email" document, keyed by its type attribute and in
     * document order. A document that cannot be read is printed and gives what was read so far.
     */
    public Map<String, EMailDef> processEMailDefinition() {
        Map<String, EMailDef> defs = new LinkedHashMap<String, EMailDef>();
        try {
            for (Object object : getDoc("email").getRootElement().getChildren()) {
                Element email = (Element) object;
                Element header = email.getChild("header");
                EMailDef def = new EMailDef();
                def.setTypeMail(email.getAttributeValue("type"));
                def.setNameTypeMail(email.getAttributeValue("name"));
                def.setAddressFrom(header.getChild("from").getChildText("address"));
                def.setNameFrom(header.getChild("from").getChildText("name"));
                def.setAddressTo(header.getChild("to").getChildText("address"));
                def.setSubject(header.getChild("subject").getAttributeValue("value"));
                def.setPriority(header.getChildText("priority"));
                for (Object child : email.getChild("body").getChildren()) {
                    Element message = (Element) child;
                    def.getMessage().add(new MessageDef(message.getAttributeValue("id"), message.getAttributeValue("name"),
                            message.getAttributeValue("value")));
                }
                defs.put(def.getTypeMail(), def);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigLoader.processEMailDefinition ] ");
            e.printStackTrace();
        }
        return defs;
    }

    private File file(String key) {
        return new File(DIRECTORY, key + ".xml");
    }
}
