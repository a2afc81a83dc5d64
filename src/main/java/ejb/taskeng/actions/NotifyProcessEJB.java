/*
 * Mails the user assigned to a task register when a workflow step runs this action. The recipient
 * list starts with that user's address and adds the task's mail-to list after a comma. The subject
 * comes from the step parameters and the body is the xml passed in. The method returns 1 whether
 * or not a mail was sent.
 */
package ejb.taskeng.actions;

import ejb.SendMail;
import ejb.taskeng.util.ParamList;
import ejb.taskeng.workflow.Step;
import ejb.taskeng.workflow.Task;

import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.mail.MessagingException;

import jpa.TbSystemUser;
import jpa.TbTask;

@Stateless(mappedName = "ejb/NotifyProcess") 
public class NotifyProcessEJB implements NotifyProcess {
	private static final long serialVersionUID = 1L;
	
	@EJB (mappedName="ejb/sendMail")
	private SendMail mailHandler;
	
    public NotifyProcessEJB() {

	}

	@Override
	public int execute(TbTask taskReg, Task task, Step step, String xml) {
		TbSystemUser user = taskReg.getUser();
		if (user!=null) {
			String destinataries = user.getUserEmail();
			String mailTo = task.getMailTo();
			// With user address U and mail-to list L the recipients become U,L; an empty list
			// leaves only U.
			if ((!"".equals(mailTo)))
				destinataries += ","+mailTo;
			Map<String,Object> stParams = ParamList.getMap(step);
			System.out.println("Email to send: "+destinataries);
			try {
				// The step parameters must contain "subject", or toString throws. The sender goes
				// with its display name; sendMail has no parameter for the step's "priority".
				mailHandler.sendMail("Support Desk <support@helpdesk.example>", destinataries, null, null, stParams.get("subject").toString(), xml);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		else
			System.out.println("Unable to retrieve user data to send email");
		return 1;
	}
}
