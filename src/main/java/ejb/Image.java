/*
 * Remote contract for transit images, rejection codes, client notifications, objections and
 * transaction validation. Notification and objection writes take both the creating user id and a
 * client id.
 */
package ejb;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbCodeImagesRejected;
import jpa.TbTransactionState;

import util.Images;
import util.NotificationsList;

@Remote
public interface Image {
	public List<Images> getImages(String code, String plate);

	public List<TbCodeImagesRejected> getCodesImagesRejected();

	public boolean createNotification(String code, Date dateOfConsult,  String message, String observation, Long typeId,
			String state, Long createdId, Long clientId, String reason);

	public List<NotificationsList> getNotifications(Long clientId);

	/**
	 * getCodesImagesRejected2 and getNotifications2 have the same signatures as their unnumbered
	 * counterparts.
	 */
	public List<TbCodeImagesRejected> getCodesImagesRejected2();

	public List<NotificationsList> getNotifications2(Long clientId);

    public boolean createObjection(Date startDate, Date endDate, String dispositive, String reason, Long transactionState,
                                   String route, Long clientId, Long createdId, Long stateId, Long typeId);

    /**
     * Takes the createNotification parameters without clientId and reason, and returns a String
     * instead of a boolean.
     */
    public String createNotificationRejected(String code, Date dateOfConsult,  String message, String observation, Long typeId,
			 String state, Long createdId);

	public List<TbTransactionState> getStateTransaction();

	/**
	 * Records a validation message and state for one transaction. getInfoTransactionValidate reads
	 * data for a transaction id as a list of strings.
	 */
	public boolean crateValidation(Long transactionId, String message, Long stateId, Long createdId);

	public List<String> getInfoTransactionValidate(Long transactionId);
}
