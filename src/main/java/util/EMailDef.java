/*
 * Serializable description of one email. Sender, recipient, subject, priority and type are
 * Strings, alongside lists of MessageDef and AttachmentDef entries and a selectedMsg marker. Both
 * lists start empty rather than null, so callers can add to them straight away. setMessage and
 * setAttachments replace the list reference with whatever is passed, null included.
 */
package util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EMailDef implements Serializable {

    private static final long serialVersionUID = 3814302977873312692L;

    private String typeMail;
    private String nameTypeMail;
    private String addressFrom;
    /**
     * addressTo is a single String; this class neither splits nor checks it.
     */
    private String addressTo;
    private String nameFrom;
    private String subject;
    private String priority;
    /**
     * getMessage and getAttachments return these same list objects, so adding to a returned list
     * changes this bean directly.
     */
    private List<MessageDef> message = new ArrayList<MessageDef>();
    private List<AttachmentDef> attachments = new ArrayList<AttachmentDef>();

    /**
     * selectedMsg starts as the String "0". This class does not tie it to any position in the
     * message list or check it against the list's size.
     */
    private String selectedMsg = "0";


    public String getTypeMail() {
        return typeMail;
    }

    public void setTypeMail(String typeMail) {
        this.typeMail = typeMail;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }

    public String getNameFrom() {
        return nameFrom;
    }

    public void setNameFrom(String nameFrom) {
        this.nameFrom = nameFrom;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setAddressTo(String addressTo) {
        this.addressTo = addressTo;
    }

    public String getAddressTo() {
        return addressTo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setMessage(List<MessageDef> message) {
        this.message = message;
    }

    public List<MessageDef> getMessage() {
        return message;
    }

    public void setSelectedMsg(String selectedMsg) {
        this.selectedMsg = selectedMsg;
    }

    public String getSelectedMsg() {
        return selectedMsg;
    }


    public void setNameTypeMail(String nameTypeMail) {
        this.nameTypeMail = nameTypeMail;
    }

    public String getNameTypeMail() {
        return nameTypeMail;
    }

    public void setAttachments(List<AttachmentDef> attachments) {
        this.attachments = attachments;
    }

    public List<AttachmentDef> getAttachments() {
        return attachments;
    }
}
