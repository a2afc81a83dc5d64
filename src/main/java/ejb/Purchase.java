/*
 * Declares the remote contract for purchase handling: consignments and their approval, purchase
 * orders and their details, payments, recharges, and history queries. It also declares the catalog
 * lookups (stations, operation and pay types, banks, accounts, clients, devices) that a client
 * needs to fill those requests in. Most write methods take the client IP and the creating user's
 * id along with their data.
 */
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

@Remote
public interface Purchase {
	
	public Long saveConsignment(Long accountClientId, Long value, String number,
			Date date, String ip, Long consigType, String numCheck,
			Long idBank, String configOffice, Long accountId, String originAccount,Long idCreationUser, String consignmentConcept);
	
	public PurchaseOrder savePuchaseOrder(Long idData, Long transNumber,
			String ip, Long creationUser, Long idStation, List<Order> detailList);
	
	public List<TbStationBO> getRechargeStations();
	
	public List<Order> getOperationTypes();
	
	public Long getNewCardValue();
	
	public List<TbPayType> getPayTypes();
	
	public List<TbBank> getBanks();
	
	public List<TbBankAccount> getAccounts();
	
	/**
	 * The boolean searchByState is passed in along with the order number and state.
	 */
	public PurchaseOrder getPurchaseOrderByState(Long orderNumber, PurchaseOrderState state, boolean searchByState);
	
	public boolean deleteDetail(Long idDetail, String ip, Long creationUser);
	
	public List<TbOperationType> getListOfOperationTypes();
	
	public boolean addOrderDetail(Long idType, Long idOrder, String ip,
			Long creationUser);
	
	public boolean changeOrderClientOffice(Long idData, Long idOrder, String ip,
			Long creationUser);
	
	public boolean saveOrderAccount(Long idOrder, Long creationUser, Long accountId, String ip);
	
	public boolean updateDetail(Long idDetail, Long idDevice, Long idStation,
			Long value, String ip, Long creationUser);
	
	public boolean orderSendTreasury(Long idOrder, String ip, Long creationUser, String invoiceNumber, Long orderValue, Long accountId);
	
	public List<TbConsignment> getConsignmentByState(ConsignmentState state);
	
	public boolean approve(Long idConsig, String ip, Long creationUser);
	
	public List<PurchaseOrder> getPurchaseOrdersByState(PurchaseOrderState state);
	
	public boolean confirmOrder(Long idOrder, Long creationUser, String ip);
	
	public List<ToRecharge> getRechageList();
	
	/**
	 * recharge is overloaded: this form takes a ToRecharge entry with the balances before and
	 * after, while the other takes device, value, account, station and an email.
	 */
	public boolean recharge(ToRecharge toRecharge, Long oldBalance,
			Long newBalance, String ip, Long creationUser);
	
	public List<TbSystemUser> getOrderClients();
	
	public List<TbDevice> getOrderDevices();
	
	/**
	 * Each boolean precedes the value it is named after: checkDate with begDate and endDate,
	 * checkClient with idClient, checkTisc with idDevice, checkValue with value.
	 */
	public List<TbPurchaseOrderDetail> histoConsult(Long idOperationType, boolean checkDate,
			Date begDate, Date endDate, boolean checkClient, Long idClient, boolean checkTisc,
			Long idDevice, boolean checkValue, Long value);
	
	public boolean reject(Long idConsig, String ip, Long creationUser);
	
	public List<TbConsignment> getConsignmentByStateAndClient(ConsignmentState state, Long clientId);
	
	public List<TbConsignment> getConsignmentByClient(Long clientId);
	
	public boolean savePayment(Long accountId, Long deviceId, Long value, String ip, Long creationUser);
	
	public boolean saveRecharge(Long purchaseDetailId,Long accountId, Long value, String ip, Long creationUser,Long stationId);
	public boolean recharge(Long deviceId, Long value, Long accountId, String ip, Long creationUser,Long stationId,String email);
	/**
	 * Unlike the other writes, this returns a String rather than a boolean or an id.
	 */
	public String distributionBalance(TbAccount account,Long value, String ip,Long creationUser);
	/**
	 * Takes the same parameters, in the same order, as the recharge overload above it.
	 */
	public boolean recharge1(Long deviceId, Long value,  Long accountId, String ip, Long creationUser,Long stationId,String email);
	public String selectReAccountDevice(Long deviceId);
	public String getTbVehiclePlate(String idVehicle);
}
