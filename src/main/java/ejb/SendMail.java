/*
 * Declares remote e-mail operations. The forms that take explicit from, to, cc and bcc addresses
 * declare MessagingException, and the others report their outcome only through a boolean result.
 */
package ejb;

import constant.EmailSubject;
import constant.EmailType;

import javax.ejb.Remote;
import javax.mail.MessagingException;

import jpa.TbTask;

@Remote
public interface SendMail
{

    public void sendMail(String from, String to, String cc, String bcc, String subject, String body) throws MessagingException;
    public boolean sendMail(EmailType emailType, String to, EmailSubject subject, String body);
    /**
     * The type is fully qualified because the simple name Task in this package means ejb.Task.
     */
    public boolean sendMail(String to, String subject, ejb.taskeng.workflow.Task task,int numemail);
    public boolean notifyAdsPastTime(TbTask task,ejb.taskeng.workflow.Task workflowTask);
   

public boolean sendMailtoOutBox(String from, String to, String cc, String bcc, String subject, String body) throws MessagingException;

}
