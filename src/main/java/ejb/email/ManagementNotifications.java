/*
 * Declares a remote contract for validating filter strings, finding a user by filters or user id,
 * and reading or saving a client's Notifications list and account string.
 */
package ejb.email;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbSystemUser;

import util.Notifications;

@Remote
public interface ManagementNotifications {
	
	long validateFilters(String[] filters);
	
	TbSystemUser getClientByFilters(String[] filters);
	
	List<Notifications> getListNotificationsByClient(Long clientId);
	
	String getAccountsByClient(Long clientId);
	
	Long saveNotifications(List<Notifications> newList, Long userLogg, String ipLogg);
	
	TbSystemUser getClientByUserId(Long userId);
}
