/*
 * Remote contract for listing closed accounts and for closing one account on behalf of a user and
 * ip.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import util.AllInfoAccount;

/**
 * 
 *Interface Servicio de cuenta cerradas.
 */
@Remote
public interface AccountClose {
	
	List<AllInfoAccount> getAllAccountClose();
	
	boolean closeAccount(Long accountId, Long accountBankId, String ip, Long creationUser);

}
