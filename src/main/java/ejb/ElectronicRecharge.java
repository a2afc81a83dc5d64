/*
 * Remote contract for electronic recharges. It covers prepaid and postpaid scheduling, lookups of
 * frequencies, programming types and client recharges, undoing a recharge, and bank transaction
 * authorization and checks based on URLs. Enums from the constant package select the programming
 * type, person type and processing state, and the acting user id is passed into each write.
 */
package ejb;

import constant.ETbProcessRerchargeAVAL;
import constant.ETypePerson;
import constant.TypeProgramming;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbBankTransact;
import jpa.TbFrequency;
import jpa.TbTypeProgramming;

import util.ClientRecharge;
import util.ReElectronicRecharge;
import util.ServiceResponse;

@Remote
public interface ElectronicRecharge {

	public List<TbFrequency> getListFrequency();

	/**
	 * Unlike the postpaid variant, the prepaid one also takes a process state, an observation, a
	 * frequency id and a day. The postpaid one instead takes a leading query string.
	 */
	public Long insertElectronicRechargePrepaid(Long accountId, Long vehicleId, Long bankId, Long processStateId,
			Long amount, String observation, Long clientId, Date date, Long frequencyId, TypeProgramming typeProgramming, Integer day, Long userId);

	public Long insertElectronicRechargePostpaid(String queryString, Long accountId, Long vehicleId, Long bankId,
			Long amount, Long clientId, Date date, TypeProgramming typeProgramming, Long userId);

	public List<ReElectronicRecharge> getAccountAsociatesByClient(Long clientId);

	public List<ClientRecharge> getAutomaticRechargebyClient(Long id);

	public boolean undoElectronicRecharge(Long elecRechargeId, String cause, Long userId);

	public boolean haveProductDissociation(Long id);

	public List<TbTypeProgramming> getListTypeProgramming();

    public TbBankTransact getBankTransactByURL(String url);

    /**
     * Returns nothing. The sign flag is passed together with the amount and reference for the
     * given recharge and account.
     */
    public void updateElectronicRecharge(Long id, Long accountId, boolean sign, Long amount, String reference, Long userId);

    /**
     * Returns a ServiceResponse rather than an id, as do checkURL and checkMinRechargeValue.
     */
    public ServiceResponse createTransactionAuthorization(String url, String observation, Long accountId,
                                                          Long vehicleId, Long bankId, Long amount, Long clientId,
                                                          TypeProgramming typeProgramming, Long userId,
                                                          ETypePerson typePerson);
    public ServiceResponse checkURL(Long userId, String documentNumber, String listUrl);

    public ServiceResponse checkMinRechargeValue(Long amount, ETbProcessRerchargeAVAL state, Long codeBank, Long userId);
    public String getPrepaidValue();
    public String getPostPaidValue();
}
