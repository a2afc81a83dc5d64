/*
 * Builds mail and sends it through the injected session, from raw fields, from an email-document
 * definition that supplies subject and sender, from a numbered message of that document joined to
 * a task name, or as a deadline notice. sendMailtoOutBox only inserts a row. Each of the three
 * built kinds ends in the six-argument sendMail and turns any failure into false.
 */
package ejb;

import constant.EmailSubject;
import constant.EmailType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbSystemUser;
import jpa.TbTask;

import org.jdom.Element;

import util.ConfigLoader;

/**
 * Sends mail through the container's mail session; a null sender takes the session's mail.from.
 * The subjects and senders of the typed mails come from the "email" document (util.ConfigLoader).
 */
@Stateless(mappedName = "ejb/sendMail")
public class SendMailEJB implements SendMail {

	@Resource
	private Session mailSession;

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	@Override
	public void sendMail(String from, String to, String cc, String bcc, String subject, String body) throws MessagingException {
		MimeMessage msg = new MimeMessage(mailSession);
		// An empty sender is treated like a null one.
		if (from == null || from.isEmpty()) {
			msg.setFrom();
		} else {
			msg.setFrom(new InternetAddress(from));
		}
		// InternetAddress.parse splits a comma-separated list, so "a,b" yields two recipients.
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		if (cc != null && !cc.isEmpty()) {
			msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
		}
		if (bcc != null && !bcc.isEmpty()) {
			msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
		}
		// Subject and body are encoded as UTF-8; a null body is sent as empty text.
		msg.setSubject(subject, "UTF-8");
		msg.setText(body == null ? "" : body, "UTF-8");
		Transport.send(msg);
	}

	/**
	 * The subject is the one of the given id in the definition whose type is the EmailType's name.
	 */
	@Override
	public boolean sendMail(EmailType emailType, String to, EmailSubject subject, String body) {
		try {
			// An unknown type makes definition throw, which the catch below turns into false.
			Element header = definition(emailType.name()).getChild("header");
			String text = null;
			// The loop has no break, so when several subjects share the id the last one wins; with
			// no match the subject stays null.
			for (Object o : header.getChildren("subject")) {
				Element s = (Element) o;
				if (String.valueOf(subject.getId()).equals(s.getAttributeValue("id"))) {
					text = s.getAttributeValue("value");
				}
			}
			Element from = header.getChild("from");
			// The two-argument InternetAddress joins the sender's name and address into a display
			// form such as Name <address>, which sendMail parses again.
			sendMail(new InternetAddress(from.getChildText("address"), from.getChildText("name")).toString(), to, null,
					null, text, body);
			return true;
		} catch (Exception e) {
			System.out.println("[ Error en SendMailEJB.sendMail ]");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Mails the message numemail of the "email" document, with the task's name, to the address and
	 * to the task's mailTo list.
	 */
	@Override
	public boolean sendMail(String to, String subject, ejb.taskeng.workflow.Task task, int numemail) {
		try {
			String body = task.getName();
			// Every definition is searched and the last message whose id equals numemail wins. For
			// example, numemail 3 matches id="3" and gives that text, a newline, then the task
			// name. A definition with no body child throws, and the result is false.
			for (Object d : definitions()) {
				for (Object m : ((Element) d).getChild("body").getChildren("message")) {
					if (String.valueOf(numemail).equals(((Element) m).getAttributeValue("id"))) {
						body = ((Element) m).getAttributeValue("value") + "\n" + task.getName();
					}
				}
			}
			String mailTo = task.getMailTo();
			// The task's mailTo is appended after a comma, e.g. to a and mailTo b give "a,b", two
			// recipients.
			sendMail(null, mailTo == null || mailTo.isEmpty() ? to : to + "," + mailTo, null, null, subject, body);
			return true;
		} catch (Exception e) {
			System.out.println("[ Error en SendMailEJB.sendMail ]");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Tells the task's user, the users the workflow task is assigned to and its mailTo list that
	 * the task's deadline has passed.
	 */
	@Override
	public boolean notifyAdsPastTime(TbTask task, ejb.taskeng.workflow.Task workflowTask) {
		try {
			List<String> to = new ArrayList<String>();
			if (task.getUser() != null) {
				to.add(task.getUser().getUserEmail());
			}
			if (workflowTask.getAssignedTo() != null) {
				// assignedTo holds comma-separated user ids, and the trim and the pattern drop the
				// spaces, so " 12 , 7 " gives 12 and 7. An empty entry is skipped, and a
				// non-numeric id throws NumberFormatException, ending in false.
				for (String id : workflowTask.getAssignedTo().trim().split("\\s*,\\s*")) {
					TbSystemUser user = id.isEmpty() ? null : em.find(TbSystemUser.class, Long.valueOf(id));
					if (user != null && !to.contains(user.getUserEmail())) {
						to.add(user.getUserEmail());
					}
				}
			}
			if (workflowTask.getMailTo() != null && !workflowTask.getMailTo().isEmpty()) {
				to.add(workflowTask.getMailTo());
			}
			if (to.isEmpty()) {
				return false;
			}
			Timestamp ads = task.getTaskAdsDate();
			// The deadline is printed with Timestamp.toString, as yyyy-mm-dd hh:mm:ss.fffffffff,
			// or as null when unset.
			sendMail(null, String.join(",", to), null, null, "Tarea vencida: " + workflowTask.getName(), "La tarea "
					+ task.getTaskId() + " (" + workflowTask.getName() + ") vencio el " + ads + ".");
			return true;
		} catch (Exception e) {
			System.out.println("[ Error en SendMailEJB.notifyAdsPastTime ]");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Queues the mail in TB_OUTBOX, where the TimerEmailTransaction timer sends it.
	 */
	@Override
	public boolean sendMailtoOutBox(String from, String to, String cc, String bcc, String subject, String body) throws MessagingException {
		// Failures here are not caught and reach the caller; whenever the insert runs the result
		// is true, and the row's date is the database's systimestamp.
		em.createNativeQuery("insert into TB_OUTBOX (OUTBOX_FROM, OUTBOX_TO, OUTBOX_CC, OUTBOX_BCC, OUTBOX_SUBJECT, OUTBOX_BODY, OUTBOX_DATE) values (?1, ?2, ?3, ?4, ?5, ?6, systimestamp)")
				.setParameter(1, from).setParameter(2, to).setParameter(3, cc).setParameter(4, bcc)
				.setParameter(5, subject).setParameter(6, body).executeUpdate();
		return true;
	}

	/**
	 * Each child of the email document's root is one definition, read through ConfigLoader on
	 * every call.
	 */
	private static List<?> definitions() throws Exception {
		return new ConfigLoader().getDoc("email").getRootElement().getChildren();
	}

	private static Element definition(String type) throws Exception {
		for (Object d : definitions()) {
			if (type.equals(((Element) d).getAttributeValue("type"))) {
				return (Element) d;
			}
		}
		throw new IllegalArgumentException("No email definition of type " + type);
	}
}
