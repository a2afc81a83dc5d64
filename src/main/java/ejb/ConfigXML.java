/*
 * Remote contract for e-mail definitions: update an existing type, list all types, add a message
 * to a type, and add a whole new type.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import util.EMailDef;

@Remote
public interface ConfigXML {

    public void editXML(EMailDef mailDef);

    public List<EMailDef> getEMailTypeList();

    public void saveMessage(String type, String name, String content);
    
    public void saveConfigEMail(EMailDef mailDef,String msg, String nameMsg);
}
