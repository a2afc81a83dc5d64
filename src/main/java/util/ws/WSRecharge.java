/*
 * Remote EJB contract that builds an ObjectRechage for a user, creates an umbral from account,
 * amounts, end time, resource and process (optionally with account text and minImportsId), and
 * looks up a transaction by umbral or a bank name by account.
 */
package util.ws;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.Remote;

import util.ObjectRechage;

@Remote
public interface WSRecharge {
	
	public ObjectRechage createListObj(Long userId);
	
	public Long createUmbral(Long accountId, BigDecimal amount, BigDecimal minAmount, Timestamp end, Long resource, Long processId);
	
	public Long createUmbral(Long accountId, BigDecimal amount, BigDecimal minAmount, Timestamp end, Long resource, Long processId, String account, Long minImportsId  );
	
	public Long getTransactionByUmbral(Long accountId);
	
	public String getBankNameByAccount(Long bankAccount);

}
