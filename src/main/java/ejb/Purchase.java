package ejb;

import constant.ConsignmentState;
import constant.PurchaseOrderState;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbAccount;
import jpa.TbBank;
import jpa.TbBankAccount;
import jpa.TbConsignment;
import jpa.TbDevice;
import jpa.TbOperationType;
import jpa.TbPayType;
import jpa.TbPurchaseOrderDetail;
import jpa.TbStationBO;
import jpa.TbSystemUser;

import util.Order;
import util.PurchaseOrder;
import util.device.ToRecharge;

/**
 * Remote view of the purchase flow. Arguments and results are passed by value, so entities
 * returned here are detached copies. Changing them on the caller's side does not update the
 * database.
 */
@Remote
public interface Purchase {
	
	public Long saveConsignment(Long clientId, Long officeId, String reference,
			Date date, String observation, Long operationTypeId, String country,
			Long bankId, String number, Long bankAccount, String description,Long amount, String remarks);
	
	public PurchaseOrder savePuchaseOrder(Long clientId, Long officeId,
			String reference, Long paymentType, Long amount, List<Order> orders);
	
	public List<TbStationBO> getRechargeStations();
	
	public List<Order> getOperationTypes();
	
	public Long getNewCardValue();
	
	public List<TbPayType> getPayTypes();
	
	public List<TbBank> getBanks();
	
	public List<TbBankAccount> getAccounts();
	
	public PurchaseOrder getPurchaseOrderByState(Long officeId, PurchaseOrderState state, boolean hasState);
	
	public boolean deleteDetail(Long detailId, String cardNumber, Long type);
	
	public List<TbOperationType> getListOfOperationTypes();
	
	public boolean addOrderDetail(Long orderId, Long quantity, String number,
			Long operationTypeId);
	
	public boolean changeOrderClientOffice(Long orderId, Long clientId, String orderNumber,
			Long paymentId);
	
	public boolean saveOrderAccount(Long orderId, Long accountId, Long amount, String number);
	
	public boolean updateDetail(Long orderId, Long amount, Long cardNumber,
			Long amount2, String orderNumber, Long paymentId);
	
	public boolean orderSendTreasury(Long orderId, String number, Long typePaymentId, String job, Long jobId, Long amount);
	
	public List<TbConsignment> getConsignmentByState(ConsignmentState state);
	
	public boolean approve(Long consignamentId, String reason, Long accountId);
	
	public List<PurchaseOrder> getPurchaseOrdersByState(PurchaseOrderState state);
	
	public boolean confirmOrder(Long orderId, Long userId, String remarks);
	
	public List<ToRecharge> getRechageList();
	
	/**
	 * Overload picked by argument types; the Long-based recharge below and recharge1 take
	 * identical parameter lists under different names.
	 */
	public boolean recharge(ToRecharge toRecharge, Long typeOperationId,
			Long amount, String number, Long officeId);
	
	public List<TbSystemUser> getOrderClients();
	
	public List<TbDevice> getOrderDevices();
	
	/**
	 * Each boolean precedes the value it is named after: byOrderId with orderId, hassState with
	 * stateId, byClient with client, hasOffice with officeId.
	 */
	public List<TbPurchaseOrderDetail> histoConsult(Long orderId, boolean byOrderId,
			Date from, Date to, boolean hassState, Long stateId, boolean byClient,
			Long client, boolean hasOffice, Long officeId);
	
	public boolean reject(Long consignamentId, String reason, Long accountId);
	
	public List<TbConsignment> getConsignmentByStateAndClient(ConsignmentState state, Long clientId);
	
	public List<TbConsignment> getConsignmentByClient(Long clientId);
	
	/**
	 * Amounts are Long, so they carry no fractional part.
	 */
	public boolean savePayment(Long clientId, Long amount, Long paymentId, String number, Long officeId);
	
	public boolean saveRecharge(Long accountId,Long userId, Long amount, String paymentSystmanNumber, Long paymentId,Long officeId);
	public boolean recharge(Long usrId, Long accId, Long amount, String number, Long officeId,Long typeOperationId,String description);
	public String distributionBalance(TbAccount account,Long amount, String scEnterpriseCode,Long deviceId);
	public boolean recharge1(Long usrId, Long accId,  Long amount, String number, Long officeId,Long typeOperationId,String description);
	public String selectReAccountDevice(Long officeId);
	public String getTbVehiclePlate(String plate);
}
