/*
 * Every write loads the "email" document, changes its elements, saves it, then calls remove and
 * initialize on ConfigManager so the cached map matches the file. Reads come from that cached map,
 * not the file. Email elements are found by their type attribute through getType. Messages inside
 * a body are addressed by position, and a new message gets an id equal to the body's current child
 * count.
 */
package ejb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Singleton;

import org.jdom.Attribute;
import org.jdom.Element;

import util.ConfigLoader;
import util.EMailDef;
import util.MessageDef;

/**
 * Edits the "email" XML document through ConfigLoader, then has ConfigManager drop and reload its
 * definitions so readers see the change. One instance takes the calls one at a time, so two saves
 * never read the same document.
 */
@Singleton(mappedName = "ejb/xml")
public class ConfigXMLEJB implements ConfigXML {

    private ConfigLoader loader = new ConfigLoader();
    @EJB(mappedName = "ejb/ConfigManager")
    private ConfigManager configManager;

    @Override
    public void editXML(EMailDef mailDef) {
        try {
            org.jdom.Document doc = loader.getDoc("email");
            // getType returns null for an unknown type, so the next line throws, the catch logs
            // it, and nothing is saved.
            Element node = getType(mailDef.getTypeMail(), doc.getRootElement());
            node.getChild("header").getChild("priority").setText(mailDef.getPriority());
            node.getChild("header").getChild("to").getChild("address").setText(mailDef.getAddressTo());
            List<MessageDef> listMsg = mailDef.getMessage();
            
            for (MessageDef def : listMsg) {
                Element e = (Element) node.getChild("body").getChildren().get(Integer.parseInt(def.getId()));
                e.getAttribute("value").setValue(def.getContent());
            } 
            loader.saveDocument(doc, "email");
            // Between these two calls getEmailDef returns null, so initialize must follow remove.
            configManager.remove();
            configManager.initialize();
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigXMLEJB.editXML ] ");
            e.printStackTrace();
        }
    }

    @Override
    public List<EMailDef> getEMailTypeList() {
        List<EMailDef> lista = new ArrayList<EMailDef>();
        try {
            Iterator<Map.Entry<String, EMailDef>> it = configManager.getEmailDef().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, EMailDef> e = it.next();
                lista.add(e.getValue());
            }
            return lista;
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigXMLEJB.getEMailTypeList ] ");
            e.printStackTrace();
        }
        return lista;
    }

    @Override
    public void saveMessage(String type, String name, String content) {
        try {
            org.jdom.Document doc = loader.getDoc("email");
            Element node = getType(type, doc.getRootElement());
            // With three messages holding ids 0 to 2, the new one gets "3", which matches its
            // position, the index editXML uses.
            String id = String.valueOf(node.getChild("body").getChildren().size());
            Element msg = new Element("message");
            msg.setAttribute(new Attribute("id", id));
            msg.setAttribute(new Attribute("name", name));
            msg.setAttribute(new Attribute("value", content));
            node.getChild("body").addContent(msg);
            loader.saveDocument(doc, "email");
            configManager.remove();
            configManager.initialize();

        } catch (Exception e) {
            System.out.println(" [ Error en ConfigXMLEJB.saveMessage ] ");
            e.printStackTrace();
        }
    }

    @Override
    public void saveConfigEMail(EMailDef def, String msg, String nameMsg){
    try {
            org.jdom.Document doc = loader.getDoc("email");
            Element root = doc.getRootElement();
            Element email = new Element("email"); 
            email.setAttribute(new Attribute("type",def.getTypeMail()));
            email.setAttribute(new Attribute("name",def.getNameTypeMail()));
            Element header = new Element("header");
            Element from = new Element("from");
            Element addressfrom = new Element("address");
            addressfrom.addContent(def.getAddressFrom());
            Element addressfromName = new Element("name"); 
            addressfromName.addContent(def.getNameFrom());
            from.addContent(addressfrom);
            from.addContent(addressfromName);
            Element to = new Element("to");
            Element addressTo = new Element("address"); 
            addressTo.addContent(def.getAddressTo());
            to.addContent(addressTo);
            Element subject = new Element("subject");
            subject.setAttribute(new Attribute("id","0"));
            subject.setAttribute(new Attribute("value",def.getSubject()));
            Element priority = new Element("priority");
            priority.addContent(def.getPriority());
            header.addContent(from);
            header.addContent(to);
            header.addContent(subject);
            header.addContent(priority);
            Element body = new Element("body");
            Element message = new Element("message");
            message.setAttribute(new Attribute("id","0"));
            message.setAttribute(new Attribute("name",nameMsg));
            message.setAttribute(new Attribute("value",msg));
            body.addContent(message);
            Element attachment = new Element("attachment");
            email.addContent(header);
            email.addContent(body);
            email.addContent(attachment); 
            root.addContent(email);
            loader.saveDocument(doc, "email");
            configManager.remove();
            configManager.initialize();
        } catch (Exception e) {
            System.out.println(" [ Error en ConfigXMLEJB.saveConfigEMail ] ");
            e.printStackTrace();
        }
    }
    
    /**
     * Linear scan of the root's children that returns the first one whose type attribute matches,
     * or null if none does; a child without that attribute makes the comparison throw
     * NullPointerException.
     */
    private Element getType(String type, Element root) {
        Element node = null;
        for (Object object : root.getChildren()) {
            if (((Element) object).getAttributeValue("type").equals(type)) {
                node = (Element) object;
                break;
            }
        }
        return node;
    }
}
