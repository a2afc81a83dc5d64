/*
 * Back-office service for client consignments, purchase orders and moving account balance onto tag
 * devices, all read and written through one container-managed EntityManager. A consignment is
 * saved in state NEW along with process-track entries and a task whose referenced id is the
 * consignment id. Later, approve or reject changes its state and closes that task; on approval the
 * account is credited and the value may go to distributionBalance, which splits it across tags
 * through the seven-argument recharge. Purchase orders are created with empty details, edited by
 * the detail, account and office methods, then moved forward by orderSendTreasury, confirmOrder
 * and the recharge methods. Write paths rebuild the shared emObj wrapper before use, and most
 * methods catch their own exceptions, print them and return null, false or a list that is empty or
 * partly filled.
 */
package ejb;

import constant.ConsignmentState;
import constant.DeviceType;
import constant.DistributionType;
import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.OperationType;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;
import constant.PurchaseOrderDetailState;
import constant.PurchaseOrderState;
import constant.StationType;
import constant.TransactionType;
import constant.TypeTask;

import crud.ObjectEM;

import ejb.email.Outbox;
import ejb.taskeng.TransitTask;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReAccountDevice;
import jpa.ReAccountPurchaseOrder;
import jpa.TbAccount;
import jpa.TbBank;
import jpa.TbBankAccount;
import jpa.TbConsignment;
import jpa.TbConsignmentState;
import jpa.TbDevice;
import jpa.TbDeviceState;
import jpa.TbOperationType;
import jpa.TbPayType;
import jpa.TbProcessTrack;
import jpa.TbProcessTrackDetailType;
import jpa.TbPurchaseOrder;
import jpa.TbPurchaseOrderDetail;
import jpa.TbStationBO;
import jpa.TbSystemParameter;
import jpa.TbSystemUser;
import jpa.TbTag;
import jpa.TbTask;
import jpa.TbTransaction;
import jpa.TbTransactionType;
import jpa.TbUserData;

import util.Order;
import util.OrderDetail;
import util.PurchaseOrder;
import util.TimeUtil;
import util.device.ToRecharge;

/**
 * Registered under the mapped name ejb/Purchase, the same kind of name this class uses to inject
 * its own collaborators. As a stateless bean, one instance may serve different callers in turn, so
 * its fields must not carry meaning from one call to the next.
 */
@Stateless(mappedName = "ejb/Purchase")
public class PurchaseEJB implements Purchase{

	/**
	 * Container-managed context for the bo persistence unit; every find, JPQL and native query
	 * below runs through it inside the caller's container transaction, so the em.flush calls push
	 * pending changes to the database before the method returns instead of at commit.
	 */
	@PersistenceContext(unitName="bo") 
	private EntityManager em;
	
	/**
	 * Audit writer: each insertLog call pairs a message with a LogReference entity kind and a
	 * LogAction outcome, plus the caller's ip and user id.
	 */
	@EJB(mappedName="ejb/Log")
    private Log log;
	
	/**
	 * Process-track service: searchProcess finds a track by type and referenced id,
	 * createProcessTrack opens one, and createProcessDetail appends an entry of a given detail
	 * type; every call here also passes a failure message as a later argument.
	 */
	@EJB(mappedName="ejb/Process")
    private Process process;
	
	/**
	 * Task service; saveConsignment creates through it the review task that approve and reject
	 * later close by querying TbTask directly.
	 */
	@EJB(mappedName="ejb/Task")
    private Task task;
	
	@EJB(mappedName="ejb/sendMail")
    private SendMail sendMail;
	
	/**
	 * Email outbox; savePayment queues a PAYMENT_DEVICE message through it.
	 */
	@EJB(mappedName="ejb/email/Outbox")
	private Outbox outbox;
	
	/**
	 * Account-transaction service: approve and savePayment record balance movements through it,
	 * and getPurchaseOrderByState reads an account's available balance from it.
	 */
	@EJB(mappedName="ejb/Transaction")
    private Transaction transaction;
	
	/**
	 * Creates transit tasks keyed by account id, called from savePayment and from
	 * distributionBalance for bag-money accounts.
	 */
	@EJB(mappedName = "ejb/TransitTask")
	private TransitTask transitTask;
	
	/**
	 * Supplies the plate linked to an account and device, used only in savePayment's message text.
	 */
	@EJB(mappedName = "ejb/EnrollDevice")
	private EnrollDevice enrollDevice;
	
	/**
	 * Wrapper over em whose create, update and delete return booleans that decide which log branch
	 * runs. Each write path assigns a fresh ObjectEM(em) before its first create, update or
	 * delete, so no method depends on a value another call left behind.
	 */
	private ObjectEM emObj;

	/**
	 * Records a client's bank consignment and opens its review work. The consignment gets state
	 * NEW and the current time as register date. The account owner's user id then selects the
	 * CLIENT and MY_CLIENT_PROCESS tracks; when the CLIENT track exists, both tracks receive a
	 * registration entry and a task is created. Returns the new consignment id, or null when
	 * creation fails or anything throws, including a null pay-type id or an unknown account.
	 */
	public Long saveConsignment(Long accountClientId, Long value, String number, Date date,String ip,Long consigType,
							String numCheck,Long idBank,String configOffice,Long accountId, String originAccount,
							Long idCreationUser,String consignmentConcept) 
		{
		
		try{
		TbConsignment consignment = new TbConsignment(); 
		// The deposit date is optional: null leaves it unset, while the register date below is
		// always the current time.
		if(date != null)
			consignment.setConsignmentDate(new Timestamp(date.getTime()));
		consignment.setConsignmentNumber(number);
		// em.find rejects a null key with IllegalArgumentException, so consigType must be
		// non-null; the outer catch turns that into a null return.
		consignment.setTbPayType(em.find(TbPayType.class, consigType));
		consignment.setConsignmentRegisterDate(new Timestamp(System.currentTimeMillis()));
		consignment.setTbConsignmentState(em.find(TbConsignmentState.class, ConsignmentState.NEW.getId()));
		consignment.setConsignmentValue(value);
		consignment.setConsignmentConcept(consignmentConcept);
		TbAccount account = em.find(TbAccount.class, accountClientId);
		consignment.setTbAccount(account);
		consignment.setConsignmentCheckNumber(numCheck);
		// Bank and bank account are looked up only when their ids are given, because a null key
		// would make em.find throw.
		if(idBank != null)
			consignment.setTbBank(em.find(TbBank.class, idBank));
		consignment.setConsignmentOffice(configOffice);
		if(accountId != null)
			consignment.setTbBankAccount(em.find(TbBankAccount.class, accountId));
		consignment.setOriginAccountNumber(originAccount);
		emObj =  new ObjectEM(em);
		// The consignment id is read only after a successful create; the messages and the task
		// reference below depend on it.
		if(emObj.create(consignment))
		{
			// Both tracks are found by the account owner's user id; the MY_CLIENT_PROCESS one is
			// used only inside the branch below, which checks just the CLIENT track.
			TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,
					account.getTbSystemUser().getUserId());
			TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,
					account.getTbSystemUser().getUserId());
			if(pt != null)
			{
				String msg = "Se ha creado la Consignación por valor: "+
						" $"+consignment.getConsignmentValue()+", por concepto de: "
						+consignmentConcept+".";
				// Only this entry's id is kept: the task created below hangs off the CLIENT track
				// entry, not the MY_CLIENT_PROCESS one.
				Long processDetailId =  process.createProcessDetail(pt.getProcessTrackId(),
								ProcessTrackDetailType.CLIENT_CONSIGMENT_REGISTER,
								msg, idCreationUser, ip,new Integer(1),
								"No se pudo registar en el proceso la consignación ID: "+consignment.getConsignmentId()+". ID. Proceso :"+pt.getProcessTrackId(), null,null,null,null);
				process.createProcessDetail(ptClient.getProcessTrackId(),
						ProcessTrackDetailType.CLIENT_CONSIGMENT_REGISTER,
						msg, idCreationUser, ip,new Integer(1),
						"No se pudo registar en el proceso la consignación ID: "+consignment.getConsignmentId()+". ID. Proceso :"+ptClient.getProcessTrackId(),null,null,null,null);
				
				// The client named in the task text is the user the CLIENT track references, not
				// one read from the account.
				TbSystemUser su = em.find(TbSystemUser.class, pt.getProcessTrackReferencedId());
				String name = ". Cliente: "+su.getUserNames();
				// Second names are appended for every code type except id 3, e.g. names plus
				// second names for type 1, names alone for type 3.
				if(su.getTbCodeType().getCodeTypeId() != 3)
					name+=" "+su.getUserSecondNames();
				// The registration detail type supplies the task's ads time, priority and task
				// type, so changing those settings changes every new consignment task.
				TbProcessTrackDetailType dt = em.find(TbProcessTrackDetailType.class, 
						ProcessTrackDetailType.CLIENT_CONSIGMENT_REGISTER.getId());
				// The last argument makes the consignment id the task's referenced id; approve and
				// reject locate the task by exactly that value with getSingleResult, so one such
				// task must exist per consignment.
				task.createTask(processDetailId, 0,new Timestamp(System.currentTimeMillis()),
						TimeUtil.calculateAds(dt.getAdsTime()), dt.getDetailTypePriority(), msg+name+".", 
						dt.getTbTaskType().getTaskTypeId(), idCreationUser, ip, consignment.getConsignmentId());
			}else
			{
				log.insertLog("No se encontró un proceso para el Cliente ID: "+account.getTbSystemUser().getUserId(), LogReference.PROCESS, LogAction.NOTFOUND, ip, idCreationUser);
			}
			// Logged on every successful create, whether or not a process track was found.
			log.insertLog("Se Ha Creado la consignación ID: "+consignment.getConsignmentId(), LogReference.CONSIGNMENT, LogAction.CREATE, ip, idCreationUser);
			return consignment.getConsignmentId();
		}else
			log.insertLog("No se ha podido crear la concignación al cliente ID: "+account.getTbSystemUser().getUserId(), LogReference.CONSIGNMENT, LogAction.CREATEFAIL, ip, idCreationUser);
		}catch(Exception e)
		{
			// Any failure, including one in the process or task calls after the create succeeded,
			// ends here and gives null even though the consignment may already be stored.
			System.out.println(" [ Error en PurchaseEJB.saveConsignment ] ");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Opens a purchase order for a client office record and pre-creates one empty detail per
	 * requested operation. The order starts NEW with value 0, the requested transaction count and
	 * the given station. After creation, its database-assigned number is loaded, details are
	 * created, and a PURCHASE_ORDER process track is opened with a creation entry. The order and
	 * the details that were stored come back wrapped in PurchaseOrder. Returns null for an unknown
	 * idData, a failed create or any exception.
	 */
	public PurchaseOrder savePuchaseOrder(Long idData,Long transNumber,
										String ip, Long creationUser,Long idStation,List<Order> detailList)
	{
		try{
		TbUserData data =  em.find(TbUserData.class, idData); 
		// An unknown office record returns null without any log entry.
		if(data != null)
		{
			emObj = new ObjectEM(em);
			TbPurchaseOrder order = new TbPurchaseOrder();
			order.setPurchaseOrderDate(new Timestamp(System.currentTimeMillis()));
			order.setPurchaseOrderState(PurchaseOrderState.NEW.getId());
			order.setTbUserData(data);
			order.setTransactionsToDo(transNumber);
			order.setTbStationBO(em.find(TbStationBO.class, idStation));
			// Value starts at 0; orderSendTreasury later sets the real total.
			order.setPurchaseOrderValue(new BigDecimal(0));
			if(emObj.create(order))
			{
				log.insertLog("Se ha creado la orden de pedido ID: "+order.getPurchaseOrderId(),
							LogReference.PURCHASEORDER, LogAction.CREATE, ip, creationUser);
				//Se busca el numero de orden asignado en la base de datos
				Query q = em.createNativeQuery("SELECT po.PURCHASE_ORDER_NUMBER FROM Tb_Purchase_Order po WHERE po.purchase_order_id = ?1");
				// The result is parsed from its string form, so any numeric type the driver
				// returns works; the number is set on the managed order so the process message
				// below can show it.
				q.setParameter(1,order.getPurchaseOrderId());
				order.setPuchaseOrderNumber(Long.parseLong(q.getSingleResult().toString()));
				List<TbPurchaseOrderDetail> details = new ArrayList<TbPurchaseOrderDetail>();
				//Creacion de detalle de Orden. Se propagará la misma cantidad de registros que la interface Order 
				//pero sin valor asignado.
				for(Order orderItem:detailList)
				{
					// Items with a count of 0, the value getOperationTypes starts each with, add
					// nothing. For items with counts 2 and 0, the loop creates two details of the
					// first item's operation type.
					if(orderItem.getNumberOfOperations() > 0)
					{
						// Value stays null on every pre-created detail; updateDetail later sets
						// value, device and station, and getPurchaseOrderByState skips null values
						// when summing.
						BigDecimal value = null;
						for(int i=0;i<orderItem.getNumberOfOperations();i++)
						{
							TbPurchaseOrderDetail detail = new TbPurchaseOrderDetail();
							detail.setDetailState(PurchaseOrderDetailState.NEW.getId());
							detail.setTbOperationType(em.find(TbOperationType.class, orderItem.getOperType().getOperationTypeId()));
							detail.setTbPurchaseOrder(order);
							detail.setDetailOperationValue(value);
							// A detail that fails to save is logged and left out of the returned
							// list, so the list can be shorter than the requested total.
							if(!emObj.create(detail))
							{	
							 log.insertLog("No Se ha podido crear el detalle de la orden de Pedido ID: "+
									 		order.getPurchaseOrderId()+", Tipo Operación: "+orderItem.getOperType().getOperationTypeName(), 
											LogReference.PURCHASEORDERDETAIL, LogAction.CREATEFAIL, ip, creationUser);
							}else
								details.add(detail);
						}
					}
				} 
				// The track is referenced by the order id, which orderSendTreasury uses to find it
				// again.
				Long orderProcessId = process.createProcessTrack(ProcessTrackType.PURCHASE_ORDER,
										order.getPurchaseOrderId(), ip, creationUser);
				// A null track id only skips the creation entry; the order is still returned.
				if(orderProcessId != null)
				{
					process.createProcessDetail(orderProcessId,
							ProcessTrackDetailType.PURCHASE_ORDER_CREATION, "Se ha realizado una Orden de Pedido Número: "+order.getPuchaseOrderNumber()+".", creationUser, ip, new Integer(1), 
								" No Se ha podido crear el detalle del proceso ID: "+orderProcessId+", Tipo detalle: PURCHASE_ORDER_CREATION.", null,null,null,null);
				}
				PurchaseOrder po = new PurchaseOrder();
				po.setOrder(order);
				po.setDetails(details);
				return po;
			}else
			{
				log.insertLog("No se pudo crear la Orden de Pedido (No. Trans: "+transNumber+") del cliente ID Data: "+data.getUserDataId(),
						LogReference.PURCHASEORDER, LogAction.CREATEFAIL, ip, creationUser);
			}
		}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.savePuchaseOrder ] ");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Stations whose type is RECHARGE_STATION, in database order; an empty list on error.
	 */
	public List<TbStationBO> getRechargeStations() 
	{
		List<TbStationBO> list = new ArrayList<TbStationBO>();
		try{
			Query q = em.createQuery("SELECT ts FROM TbStationBO ts WHERE ts.tbStationType.stationTypeId = ?1");
			q.setParameter(1, StationType.RECHARGE_STATION.getId());
			for(Object obj:q.getResultList())
			{
				list.add((TbStationBO) obj);
			}
			return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getRechargeStations ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds the operation picker for a new order: only the RECHARGE type is selected. Each match
	 * is wrapped in an Order with count 0 for the caller to fill in before savePuchaseOrder.
	 */
	public List<Order> getOperationTypes() 
	{
		List<Order> list = new ArrayList<Order>();
		try{
			Query q = em.createQuery("SELECT ot FROM TbOperationType ot "+
											"WHERE ot.operationTypeId = ?1 ORDER BY ot.operationTypeId ");
			q.setParameter(1, OperationType.RECHARGE.getId());
			for(Object object:q.getResultList())
			{
				Order order = new Order();
				order.setOperType((TbOperationType) object);
				order.setNumberOfOperations(new Long(0));
				list.add(order);
			}
			return list;
			
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getOperationTypes ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the system parameter with that fixed name and parses its value as a Long. Returns null
	 * when the row is missing or duplicated, since getSingleResult throws, or when the value is
	 * not a whole number such as 1500.50.
	 */
	public Long getNewCardValue() 
	{
		Long value = null;
		try{
		Query q = em.createQuery("SELECT sp FROM TbSystemParameter sp WHERE sp.systemParameterName = 'Valor Tarjeta Nueva'");
		TbSystemParameter sp = (TbSystemParameter) q.getSingleResult();
		return Long.parseLong(sp.getSystemParameterValue());
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getNewCardValue ] ");
			e.printStackTrace();
		}
		return value;
	}

	//Consigna
	public List<TbPayType> getPayTypes() 
	{
		// All pay types ordered by id. Unlike its neighbours, a failure here prints one line
		// without a stack trace.
		List<TbPayType> list = new ArrayList<TbPayType>();
		try{
			Query q = em.createQuery("SELECT ct FROM TbPayType ct "+
													"ORDER BY ct.payTypeId");
			for(Object obj:q.getResultList())
			{
				list.add((TbPayType) obj);
			}
			return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getConsigTypes ] ");
		}
		return list;
	}
	
	/**
	 * Every bank, with no ORDER BY, so the order is whatever the database returns; empty on error.
	 */
	public List<TbBank> getBanks() 
	{
		List<TbBank> list = new ArrayList<TbBank>();
		try{
			Query q = em.createQuery("SELECT tb FROM TbBank tb");
			for(Object obj:q.getResultList())
			{
				list.add((TbBank) obj);
			}
			return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getBanks ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Every bank account, in database order; empty on error.
	 */
	@SuppressWarnings("unchecked")
	public List<TbBankAccount> getAccounts() 
	{
		List<TbBankAccount> list = new ArrayList<TbBankAccount>();
		try{
			Query q = em.createQuery("SELECT ba FROM TbBankAccount ba");
			for(Object obj:q.getResultList())
			{
				list.add((TbBankAccount) obj);
			}
			return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getAccounts ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads one order by number, optionally also by state, together with its details, and derives
	 * the values the detailing step needs. It sums detail values into valueTo, sets transfer or
	 * account from the detail types, then looks for the single linked account. Returns null when
	 * no order matches, when several match, or on any other failure.
	 */
	public PurchaseOrder getPurchaseOrderByState(Long orderNumber,PurchaseOrderState state,boolean searchBystate) 
	{
		try{
			PurchaseOrder order = null;
			// The order number and state id are concatenated into the JPQL text; with
			// searchBystate false the state argument is not read by this query.
			String query = "SELECT po FROM TbPurchaseOrder po WHERE  po.puchaseOrderNumber = "+orderNumber;
			 if(searchBystate)
				 query+=" AND po.purchaseOrderState = "+state.getId();
			Query q = em.createQuery(query);
			TbPurchaseOrder po = (TbPurchaseOrder) q.getSingleResult();
			q = em.createQuery("SELECT pod FROM TbPurchaseOrderDetail pod "+
					"WHERE pod.tbPurchaseOrder. purchaseOrderId = ?1");
			q.setParameter(1, po.getPurchaseOrderId());
			
			List<TbPurchaseOrderDetail> details = new ArrayList<TbPurchaseOrderDetail>();
			List<OrderDetail> toDetail = new ArrayList<OrderDetail>();
			boolean account = false,
						transfer = false;
			BigDecimal valueTo = new BigDecimal(0);
			// Example: details valued 20000, null and 10000 give valueTo 30000 and three
			// OrderDetail rows, only two of them with a valueTo set.
			for(Object obj:q.getResultList())
			{
				TbPurchaseOrderDetail pod = (TbPurchaseOrderDetail) obj;
				if(pod.getDetailOperationValue() != null)
					valueTo = valueTo.add(pod.getDetailOperationValue());
				OrderDetail od = new OrderDetail();
				od.setDetail(pod);
				if(pod.getTbDevice() != null)
					od.setIdDevice(pod.getTbDevice().getDeviceId());
				if(pod.getTbStationBO() != null)
					od.setIdStation(pod.getTbStationBO().getStationBOId());
				if(pod.getDetailOperationValue() != null)
					od.setValueTo(pod.getDetailOperationValue().longValue());
				toDetail.add(od);
				details.add(pod);
				// Each detail sets exactly one flag: a TRANSFER operation sets transfer, any other
				// operation type sets account.
				if(pod.getTbOperationType().getOperationTypeId() == OperationType.TRANSFER.getId().longValue())
				{
					transfer = true;
				}else
				{
					account = true;
				}
			}
			// ReAccountPurchaseOrder rows tie an order to the client account it is paid from;
			// saveOrderAccount creates them.
			Query qa = em.createQuery("SELECT ra.tbAccount FROM ReAccountPurchaseOrder ra"+
										" WHERE ra.tbPurchaseOrder.purchaseOrderId = ?1");
			qa.setParameter(1, po.getPurchaseOrderId());
			order = new PurchaseOrder();
			boolean showAccountDetails;
			// Any failure here, whether no link or several links, counts as no linked account. A
			// found link clears account, so that flag stays true only for non-transfer details on
			// an order without a linked account.
			try{
				order.setTbAccount((TbAccount) qa.getSingleResult());
				account = false;
				showAccountDetails = true;
			}catch(Exception e)
			{ 
				showAccountDetails = false;
			}
			order.setAccount(account);
			order.setTransfer(transfer);
			order.setOrder(po);
			order.setDetails(details);
			order.setToDetailList(toDetail);
			// With a linked account, valueToAsign is its available balance minus valueTo: 50000
			// available and 30000 detailed leave 20000. Without a link it is 0.
			if(showAccountDetails)
				order.setValueToAsign(transaction.getAvailableBalanceAccount(order.getTbAccount().getAccountId()) - valueTo.longValue());
			else
				order.setValueToAsign(new Long(0));
			order.setShowAccountDetail(showAccountDetails);
			order.setValueTo(valueTo.longValue());
			// allowDetail is set only when neither flag is set, meaning there is no transfer
			// detail and either no details at all or a linked account; otherwise it is not touched
			// here.
			if(!transfer && !account)
				order.setAllowDetail(true);
			return order;
		}catch(NoResultException nr)
		{
			System.out.println(" [ No se encontró la Orden de Pedido No."+orderNumber+", con estado: "
									+state.getId()+" ] ");
			return null;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getPurchaseOrderByState ] ");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Deletes one detail by id. Order number and type name are read before the delete so the log
	 * can still show them; returns false when the id is unknown, the delete fails or anything
	 * throws.
	 */
	public boolean deleteDetail(Long idDetail,String ip,Long creationUser) 
	{
		try{
			TbPurchaseOrderDetail d = em.find(TbPurchaseOrderDetail.class, idDetail);
			if(d == null)
				return false;
			emObj =  new ObjectEM(em);
			Long numOrder = d.getTbPurchaseOrder().getPuchaseOrderNumber();
			String type = d.getTbOperationType().getOperationTypeName();
			if(!emObj.delete(d))
			{
				log.insertLog("No se ha podido eliminar el detalle de la Orden de Pedido No. "
					+numOrder+", Tipo: "+type, LogReference.PURCHASEORDERDETAIL, LogAction.DELETEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Se ha Eliminado un detalle de la Orden de Pedido No. "+numOrder
					+", Tipo: "+type, LogReference.PURCHASEORDERDETAIL, LogAction.DELETE, ip, creationUser);
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.deleteDetail ] ");
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Same query as getOperationTypes but returns the bare entities, i.e. the RECHARGE type only.
	 */
	public List<TbOperationType> getListOfOperationTypes() 
	{
		List<TbOperationType> list = new ArrayList<TbOperationType>();
		try{
			Query q = em.createQuery("SELECT ot FROM TbOperationType ot "+
											"WHERE ot.operationTypeId = ?1 ORDER BY ot.operationTypeId ");
			q.setParameter(1, OperationType.RECHARGE.getId());
			for(Object obj:q.getResultList())
			{
			list.add((TbOperationType) obj);
			}
			return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getListOfOperationTypes ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Appends one NEW detail with no value, device or station to an order. Both log branches look
	 * the order and the type up again and read their fields. An unknown id therefore makes the log
	 * call throw and the method return false, even when the create went through.
	 */
	public boolean addOrderDetail(Long idType, Long idOrder,
								String ip, Long creationUser) 
	{
		try{
		TbPurchaseOrderDetail detail = new TbPurchaseOrderDetail();
		detail.setDetailState(PurchaseOrderDetailState.NEW.getId());
		detail.setTbPurchaseOrder(em.find(TbPurchaseOrder.class, idOrder));
		detail.setTbOperationType(em.find(TbOperationType.class, idType));
		emObj = new ObjectEM(em);
		if(emObj.create(detail))
		{
			log.insertLog("Se ha creado un detalle de la Orden de Pedido No. "+
						em.find(TbPurchaseOrder.class, idOrder).getPuchaseOrderNumber()+
						", Tipo: "+em.find(TbOperationType.class, idType).getOperationTypeName(), 
			LogReference.PURCHASEORDERDETAIL, LogAction.CREATE, ip, creationUser);
			return true;
		}else
		{
			log.insertLog("No se ha podido crear un detalle de la Orden de Pedido No. "+
					em.find(TbPurchaseOrder.class, idOrder).getPuchaseOrderNumber()+
					", Tipo: "+em.find(TbOperationType.class, idType).getOperationTypeName(), 
			LogReference.PURCHASEORDERDETAIL, LogAction.CREATEFAIL, ip, creationUser);
		}
		}catch(Exception e)
		{
			System.out.println(" Error en PurchaseEJB.addOrderDetail ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Moves an order to another office record of user data. The old office name is captured before
	 * the change for the success log; false when either id is unknown or the update fails.
	 */
	public boolean changeOrderClientOffice(Long idData,Long idOrder,
								String ip, Long creationUser) 
		{
		try{
			TbPurchaseOrder order = em.find(TbPurchaseOrder.class, idOrder);
			if(order == null)
				return false;
			TbUserData u = em.find(TbUserData.class, idData);
			if(u == null)
				return false;
			emObj = new ObjectEM(em);
			String oldOfficeName = order.getTbUserData().getUserDataOfficeName();
			order.setTbUserData(u);
			if(!emObj.update(order))
			{
				log.insertLog("No se ha podido modificar la dependencia de la Orden de Pedido No. "+
				order.getPuchaseOrderNumber()+", Nombre Dependencia Nueva: "+
				u.getUserDataOfficeName(),
					LogReference.PURCHASEORDER, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Se ha modificado la dependencia de la Orden de Pedido No. "+
					order.getPuchaseOrderNumber()+", Nombre Dependencia Anterior: "+
					oldOfficeName,
						LogReference.PURCHASEORDER, LogAction.UPDATE, ip, creationUser);
				return true;
			}catch(Exception e)
			{
				System.out.println(" [ Error en PurchaseEJB.changeOrderClientOffice ] ");
				e.printStackTrace();
			}
			return false;
		}

	/**
	 * Links an order to the account it is paid from by creating a ReAccountPurchaseOrder row.
	 * Nothing checks for an existing link. A second call adds a second row, after which
	 * getPurchaseOrderByState's single-result lookup fails and reports no linked account.
	 */
	public boolean saveOrderAccount(Long idOrder, Long idcreationUser,
											Long accountId, String ip) 
	{
		try{
		TbPurchaseOrder order = em.find(TbPurchaseOrder.class, idOrder);
		emObj = new ObjectEM(em);
		if(order != null)
		{
			TbAccount account = em.find(TbAccount.class, accountId);
			ReAccountPurchaseOrder roc = new ReAccountPurchaseOrder();
			roc.setTbAccount(account);
			roc.setTbPurchaseOrder(order);
			if(emObj.create(roc))
			{
				log.insertLog("Se ha creado la realción orden de pedido ID: "+idOrder+" con la cuenta ID: "+accountId, LogReference.PURCHASEORDER, LogAction.UPDATE, ip, idcreationUser);
				return true;
			}else
				log.insertLog("No se pudo crear la realción orden de pedido ID: "+idOrder+" con la cuenta ID: "+accountId, LogReference.PURCHASEORDER, LogAction.UPDATEFAIL, ip, idcreationUser);
		}else
			log.insertLog("Guardar Cuenta Orden | No se encontró la orden ID.  "+idOrder, LogReference.PURCHASEORDER, LogAction.NOTFOUND, ip, idcreationUser);
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.saveOrderAccount ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fills a pre-created detail with its value, device and station. All three arguments must be
	 * non-null: a null value fails unboxing into BigDecimal, and a null id makes em.find throw;
	 * both return false through the catch.
	 */
	public boolean updateDetail(Long idDetail, Long idDevice, Long idStation,
									Long value, String ip, Long creationUser) 
		{
		try{
			TbPurchaseOrderDetail d = em.find(TbPurchaseOrderDetail.class, idDetail);
			if(d == null)
				return false;
			emObj = new ObjectEM(em);
			d.setDetailOperationValue(new BigDecimal(value));
			d.setTbDevice(em.find(TbDevice.class, idDevice));
			d.setTbStationBO(em.find(TbStationBO.class, idStation));
			if(!(emObj.update(d)))
			{
				log.insertLog("Modificar Detalle Orden | No se pudo modificar el detalle ID: "+idDetail,
						LogReference.PURCHASEORDERDETAIL, LogAction.UPDATEFAIL, ip,creationUser);
				return false;
			}
			log.insertLog("Modificar Detalle Orden | Se ha modificador el detalle ID: "+idDetail,
					LogReference.PURCHASEORDERDETAIL, LogAction.UPDATE, ip,creationUser);
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.updateDetail ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Marks an order as detailed: state DETAILED, invoice number and final value, then a
	 * PURCHASE_ORDER_DETAIL_DONE entry on the order's process track. A missing track does not
	 * change the true result once the update succeeded; a null orderValue fails unboxing and
	 * returns false.
	 */
	public boolean orderSendTreasury(Long idOrder, String ip, Long creationUser,
								String invoiceNumber, Long orderValue, Long accountId) 
	{
		try{
			//Cambiar el estado de la orden a Detallada
			TbPurchaseOrder o = em.find(TbPurchaseOrder.class, idOrder); 
			if(o == null)
				return false;
			o.setPurchaseOrderState(PurchaseOrderState.DETAILED.getId());
			o.setInvoiceNumber(invoiceNumber);
			o.setPurchaseOrderValue(new BigDecimal(orderValue));
			emObj = new ObjectEM(em);
			if(!emObj.update(o))
			{
				log.insertLog("Guardar Detallado Orden de Pedido | No se pudo cambiar el estado de la orden ID: "+idOrder, 
						LogReference.PURCHASEORDER, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Guardar Detallado Orden de Pedido | Se ha cambiado a "+
			"'Detallada' el estado de la orden ID: "+idOrder, LogReference.PURCHASEORDER, LogAction.UPDATE, ip, creationUser);
			TbProcessTrack pt = process.searchProcess(ProcessTrackType.PURCHASE_ORDER, o.getPurchaseOrderId());
			if(pt != null)
				process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.PURCHASE_ORDER_DETAIL_DONE,
						"Se ha detallado la orden de pedido No. "+o.getPuchaseOrderNumber()+
						", se puede proceder a realizar las recargas correspondientes.", 
						creationUser, ip,new Integer(1),"No se ha indicado en proceso que se ha detallado la orden No. "
						+o.getPuchaseOrderNumber()+". ID. Proceso :"+pt.getProcessTrackId()+".", null, null, null, null);
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.orderSendTreasury ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Consignments in the given state, e.g. NEW ones awaiting approve or reject.
	 */
	public List<TbConsignment> getConsignmentByState(ConsignmentState state) 
	{
		List<TbConsignment> list = new ArrayList<TbConsignment>();
		try{
		Query q = em.createQuery("SELECT tc FROM TbConsignment tc "+
								" WHERE tc.tbConsignmentState.consignmentStatetId = ?1");
		q.setParameter(1, state.getId());
		for(Object obj:q.getResultList())
		{
			list.add((TbConsignment) obj);
		}
		return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getConsignmentByState ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Approves a consignment in several steps: state APPROVED, the value added to the account
	 * balance, and a CREDIT account transaction. The value goes on to the tags when the concept
	 * asks for a device recharge, then process entries are written and the review task is closed.
	 * There is no check of the current state, so approving the same consignment twice credits it
	 * twice.
	 */
	public boolean approve(Long idConsig,String ip,Long creationUser) 
	{
		try{
			TbConsignment c = em.find(TbConsignment.class, idConsig); 
			if(c == null)
				return false;
			c.setTbConsignmentState(em.find(TbConsignmentState.class, ConsignmentState.APPROVED.getId()));
			emObj = new ObjectEM(em);
			if(!emObj.update(c))
			{
				log.insertLog("Aprobar Consignación | No se pudo cambiar el estado de la consignación ID: "+idConsig+".",
						LogReference.CONSIGNMENT, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Aprobar Consignación | Se ha cambiado a 1 el estado de la consignación "+
					" ID:  "+idConsig+".", LogReference.CONSIGNMENT, LogAction.UPDATE, ip, creationUser);
			// The account is found again by id so the balance change applies to the managed
			// instance.
			TbAccount account = em.find(TbAccount.class, c.getTbAccount().getAccountId()); 
			Long previous = account.getAccountBalance().longValue();
			// Balance arithmetic is in BigDecimal: 100000 plus a consignment of 50000 gives
			// 150000, while previous keeps 100000 for the transaction record. Flushing right away
			// writes the new balance before the transaction and distribution steps run.
			account.setAccountBalance(account.getAccountBalance().add(new BigDecimal(c.getConsignmentValue())));
			em.merge(account);
			em.flush();
			log.insertLog("Aprobar Consignación | Cambio saldo cuenta: Anterior : "+previous+", Actual: "+account.getAccountBalance()+".", LogReference.ACCOUNT,LogAction.UPDATE,ip,creationUser);
			transaction.saveAccountTransaction(account.getAccountId(),c.getConsignmentId(), null,TransactionType.CREDIT, 
											"Consignación Aprobada - Tipo de pago: "+c.getTbPayType().getPayTypeName()+".",
											c.getConsignmentValue(), ip, creationUser, previous, account.getAccountBalance().longValue(), null, null,null,null);
			// A concept containing that marker text sends the value straight on to the account's
			// tags; the credit above must come first because recharge debits the account balance.
			// A null concept throws here, and the method returns false with the credit already
			// applied to the account entity.
			if(c.getConsignmentConcept().contains("RECARGA DE DISPOSITIVO") ){
				distributionBalance(account, c.getConsignmentValue(), ip, creationUser);
			}
			//Obtencion del proceso
			TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, c.getTbAccount().getTbSystemUser().getUserId());
			// As in saveConsignment, only the CLIENT track is null-checked before both tracks are
			// written.
			TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, c.getTbAccount().getTbSystemUser().getUserId());
			if(pt != null)
			{
				process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.CLIENT_CONSIGMENT_APPROVED,
											 "Se ha Aprobado la consignación Por valor de: "+"$"+c.getConsignmentValue()+".",
											creationUser, ip, new Integer(1), "No se ha indicado en el proceso que se ha aprobado la consignación ID: "+idConsig
											+". ID. Proceso :"+pt.getProcessTrackId()+".", null, null, null, null);
				process.createProcessDetail(ptc.getProcessTrackId(), ProcessTrackDetailType.CLIENT_CONSIGMENT_APPROVED,
						 "Se ha Aprobado la consignación Por valor de: "+"$"+c.getConsignmentValue()+".",
						creationUser, ip, new Integer(1), "No se ha indicado en el proceso que se ha aprobado la consignación ID: "+idConsig
						+". ID. Proceso :"+ptc.getProcessTrackId()+".", null, null, null, null);
			}
			//Cerrar la tarea
			Query q = em.createQuery("SELECT ta FROM TbTask ta WHERE ta.referencedId = ?1");
			q.setParameter(1, c.getConsignmentId());
			// Exactly one task must reference this consignment id. With none or several, this
			// throws and the method returns false, although state, balance and process entries
			// were already changed.
			TbTask ta = ((TbTask)q.getSingleResult());
			// Closing means state 1, inactive and an update timestamp; reject closes its task the
			// same way.
			ta.setTaskState(1);
			ta.setTaskActive(false);
			ta.setTaskUpdateDate(new Timestamp(System.currentTimeMillis()));
			em.merge(ta);
			em.flush();
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.approve ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Lists all orders in a state by running getPurchaseOrderByState per order number, so each
	 * order costs its own detail and account queries. An order whose lookup fails, such as a
	 * number shared by two orders, adds a null entry.
	 */
	public List<PurchaseOrder> getPurchaseOrdersByState(
			PurchaseOrderState state) 
	{
		List<PurchaseOrder> list = new ArrayList<PurchaseOrder>();
		try{
			Query q = em.createQuery("SELECT po FROM TbPurchaseOrder po WHERE po.purchaseOrderState = ?1"); 
		q.setParameter(1, state.getId());
		for(Object obj:q.getResultList())
		{
			list.add(getPurchaseOrderByState(((TbPurchaseOrder) obj).getPuchaseOrderNumber(), state, true));
		}
		return list;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getPurchaseOrdersByState ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sets the order state to the literal 3 rather than a PurchaseOrderState constant, with no
	 * check of the state it is leaving.
	 */
	public boolean confirmOrder(Long idOrder, Long creationUser, String ip) 
	{
		try{
			TbPurchaseOrder po =em.find(TbPurchaseOrder.class, idOrder); 
			if(po == null)
				return false;
			po.setPurchaseOrderState(3);
			emObj = new ObjectEM(em);
			if(!emObj.update(po))
			{
				log.insertLog("Confirmar Orden de Pedido | No se pudo cambiar el estado a 3(Confirmación del Almacén) de la Oden ID: "+idOrder+".",
						LogReference.PURCHASEORDER, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Confirmar Orden de Pedido | Se ha cambiado a 3(Confirmación del Almacén) el estado de la Oden "+
					" ID:  "+idOrder+".", LogReference.PURCHASEORDER, LogAction.UPDATE, ip, creationUser);
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.confirmOrder ] ");
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Details in READY_TO_RECHARGE state, each wrapped in a ToRecharge as the first recharge
	 * method expects; whatever was collected is returned on error.
	 */
	public List<ToRecharge> getRechageList() 
	{
		List<ToRecharge> list = new ArrayList<ToRecharge>();
		try{
			Query q = em.createQuery("SELECT pd FROM TbPurchaseOrderDetail pd WHERE pd.detailState = ?1");
			q.setParameter(1, PurchaseOrderDetailState.READY_TO_RECHARGE.getId());
			for(Object obj:q.getResultList())
			{
				ToRecharge recharge = new ToRecharge();
				recharge.setDetail((TbPurchaseOrderDetail) obj);
				list.add(recharge);
			}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getRechageList ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Completes a detail's recharge from caller-supplied old and new balances. It marks the detail
	 * PROCESS_FINISHED, sets the device balance to newBalance, stores a CREDIT transaction linked
	 * to the detail's station and writes a device process entry. The steps run in order, and a
	 * failure returns false without undoing earlier ones; a failed device update, for example,
	 * leaves the detail finished.
	 */
	public boolean recharge (ToRecharge toRechargeObject, Long oldBalance,
										Long newBalance,String ip, Long creationUser)
		{
		try{
		TbPurchaseOrderDetail detail = em.find(TbPurchaseOrderDetail.class, toRechargeObject.getDetail().getPurchaseOrderDetailId());
		emObj = new ObjectEM(em);
		detail.setDetailState(PurchaseOrderDetailState.PROCESS_FINISHED.getId());
		detail.setRechargeDate(new Timestamp(System.currentTimeMillis()));
		if(!emObj.update(detail))
		{
			log.insertLog("Recargar  | No se pudo actualizar el estado a 3 del detalle ID: "+detail.getPurchaseOrderDetailId(),
					LogReference.PURCHASEORDERDETAIL, LogAction.UPDATEFAIL, ip, creationUser);
			return false;
		}
		log.insertLog("Recargar  | Se Ha actualizado el estado a"+
				" 'finalizado Proceso' del detalle ID: "+detail.getPurchaseOrderDetailId(),
				LogReference.PURCHASEORDERDETAIL, LogAction.UPDATE, ip, creationUser);
		// The device comes from the detail, so a detail without a device throws here and the
		// method returns false.
		TbDevice device = em.find(TbDevice.class, detail.getTbDevice().getDeviceId());
		Long oldBalanceDev = device.getDeviceCurrentBalance().longValue();
		// Unlike the seven-argument recharge, this sets the balance to newBalance instead of
		// adding to it; oldBalanceDev, the stored balance before the change, appears only in the
		// log.
		device.setDeviceCurrentBalance(new BigDecimal(newBalance));
		if(!emObj.update(device))
		{
			log.insertLog("Recargar | No se pudo actualizar el valor del nuevo saldo en el dispositivo ID: "
					+device.getDeviceId()+". Saldo anterior Tarjeta: "+oldBalance+", nuevo saldo: "+newBalance+".",
					LogReference.DEVICE, LogAction.UPDATEFAIL, ip, creationUser); 
			return false;
		}
		log.insertLog("Recargar | Se ha actualizado el valor del nuevo saldo en el dispositivo ID: "
					+device.getDeviceId()+"Saldo anterior BaseDatos dispositivo: "+oldBalanceDev+". "
					+"Saldo anterior tarjeta: "+oldBalance+", nuevo saldo: "+newBalance+".",
					LogReference.DEVICE, LogAction.UPDATE, ip, creationUser);
		try {
			// This local shadows the injected transaction service inside the block; the entity is
			// built and persisted directly through emObj.
			TbTransaction transaction = new TbTransaction();
			transaction.setBackOfficeTime(new Timestamp(System.currentTimeMillis()));
			transaction.setNewBalance(newBalance);
			transaction.setPreviousBalance(oldBalance);
			transaction.setTbDevice(device);
			transaction.setTransactionTime(new Timestamp(System.currentTimeMillis()));
			transaction.setTbTransactionType(em.find(TbTransactionType.class, TransactionType.CREDIT.getId()));
			// Value and station come from the detail, which must have both set; a missing one
			// throws outside the NoResultException catch, and the outer catch returns false.
			transaction.setTransactionValue(detail.getDetailOperationValue().longValue());
			transaction.setTbStationBO(em.find(TbStationBO.class, detail.getTbStationBO().getStationBOId()));
			if(emObj.create(transaction))
			{
				log.insertLog("Recarga | Se ha creado la transacción ID: "+transaction.getTransactionId()+".",
						LogReference.TRANSACTION, LogAction.CREATE, ip, creationUser);
				//Guardar registro en el proceso del dispositivo
				TbProcessTrack p = process.searchProcess(ProcessTrackType.DEVICE, device.getDeviceId());
				if(p != null)
				{
					// Amounts are formatted with thousands grouping using the default locale's
					// separator, e.g. 1234567 as 1,234,567 under an English locale.
					process.createProcessDetail(p.getProcessTrackId(), ProcessTrackDetailType.DEVICE_RECHARGE,
									"Se ha hecho una recarga al dispositivo por valor: $"+
									new DecimalFormat("#,###,###,###").format(detail.getDetailOperationValue()),
						creationUser, ip,new Integer(1),"No se ha podido registar en el proceso que Se ha hecho una recarga al dispositivo por valor: $"+
									new DecimalFormat("#,###,###,###").format(detail.getDetailOperationValue())+". Proceso ID: "+p.getProcessTrackId(), null,null,null,null);
				}else
				{
					log.insertLog("Recarga | El Dispositivo ID: "+device.getDeviceId()+" no tiene proceso asociado.", LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
				}
				return true;
			}else{
			log.insertLog("Recarga | No se pudo guardar la transacción, valores: Fecha: "+
					transaction.getTransactionTime()+", Nuevo saldo: "+newBalance+", "+
					"Saldo anterior: "+oldBalance+". Estación BO ID: "+detail.getTbStationBO().getStationBOId()+". Tipo : Crédito, Valor: "+transaction.getTransactionValue()+".",
					LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
			return false;
			}
		}catch(NoResultException e)
		{
			// Only NoResultException lands here; other failures in the block go to the outer
			// catch.
			log.insertLog("Recarga | No se pudo guardar la transacción asociada a la estación "+
					"ingresada.  valores: Fecha: "+
					new Timestamp(System.currentTimeMillis())+", Nuevo saldo: "+newBalance+", "+
					"Saldo anterior: "+oldBalance+". Estacion ID: "+detail.getTbStationBO().getStationBOId()+". Tipo : Crédito, Valor: "+detail.getDetailOperationValue()+".",
					LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
			return false;
		}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.recharge ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Distinct users owning the office records that have purchase orders.
	 */
	public List<TbSystemUser> getOrderClients() 
	{
		List<TbSystemUser> list = new ArrayList<TbSystemUser>();
		try{
		Query q = em.createQuery("SELECT DISTINCT po.tbUserData.tbSystemUser  FROM TbPurchaseOrder po ");
		for(Object obj:q.getResultList())
			list.add((TbSystemUser) obj);
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getOrderClients ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Distinct devices that appear on any order detail.
	 */
	public List<TbDevice> getOrderDevices() {
		List<TbDevice> list = new ArrayList<TbDevice>();
		try{
		Query q = em.createQuery("SELECT DISTINCT pod.tbDevice  FROM TbPurchaseOrderDetail pod ");
		for(Object obj:q.getResultList())
			list.add((TbDevice) obj);
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getOrderDevices ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * History search over details in state 3 of one operation type, sorted by order number. Each
	 * optional filter is appended to the JPQL text and bound below under the same condition. The
	 * two halves must stay in step: binding a name the query lacks, or leaving one unbound, makes
	 * the query fail and the list come back empty.
	 */
	public List<TbPurchaseOrderDetail> histoConsult(Long idOperationType, boolean checkDate,
						Date begDate, Date endDate,boolean checkClient,Long idClient,boolean checkTisc,
						Long idDevice, boolean checkValue,Long value) 
	{
		List<TbPurchaseOrderDetail> list = new ArrayList<TbPurchaseOrderDetail>();
		try{
			String query = "SELECT od FROM TbPurchaseOrderDetail od WHERE "+
							"   od.detailState = 3 AND od.tbOperationType.operationTypeId =  ?1 ";
					// The date range is applied only for the RECHARGE type; for any other type
					// checkDate is ignored.
					if(idOperationType.longValue() == OperationType.RECHARGE.getId())
					{
						if(checkDate)
							query+=" AND od.rechargeDate BETWEEN  :begDate AND :endDate ";
					}
					if(checkClient)
						query+=" AND od.tbPurchaseOrder.tbUserData.tbSystemUser.userId = :client ";
					if(checkTisc)
						query+=" AND od.tbDevice.deviceId = :device ";
					if(checkValue)
						query+=" AND od.detailOperationValue = :value ";
					query+=" ORDER BY od.tbPurchaseOrder.puchaseOrderNumber ";
			Query q = em.createQuery(query);
			q.setParameter(1, idOperationType);
			// Same condition as the one that added the date clause, so these parameters are bound
			// exactly when the clause exists.
			if(idOperationType.longValue() == OperationType.RECHARGE.getId() && checkDate)
			{
				System.out.println("enters");
				// begDate and endDate must both be non-null here; BETWEEN includes both ends.
				q.setParameter("begDate", new Timestamp(begDate.getTime()));
				q.setParameter("endDate", new Timestamp(endDate.getTime()));
			}
			if(checkClient)
				q.setParameter("client", idClient);
			if(checkTisc)
				q.setParameter("device", idDevice);
			// Converted to BigDecimal to match the type of the detail's value.
			if(checkValue)
				q.setParameter("value",new BigDecimal(value));
			for(Object obj:q.getResultList())
			{
				list.add((TbPurchaseOrderDetail) obj);
			}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.histoConsult ] ");
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Rejects a consignment: state REJECTED, then rejection entries quoting value and concept on
	 * both client tracks, then the review task is closed as in approve. No balance changes. A
	 * missing or duplicated task again returns false after the state change was made.
	 */
	public boolean reject(Long idConsig, String ip, Long creationUser) 
	{
		try{
			TbConsignment c = em.find(TbConsignment.class, idConsig); 
			if(c == null)
				return false;
			c.setTbConsignmentState(em.find(TbConsignmentState.class, ConsignmentState.REJECTED.getId()));
			emObj = new ObjectEM(em);
			if(!emObj.update(c))
			{
				log.insertLog("Rechazar Consignación | No se pudo cambiar el estado de la consignación ID: "+idConsig+".",
						LogReference.CONSIGNMENT, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			log.insertLog("Rechazar Consignación | Se ha cambiado a 2 el estado de la consignación "+
					" ID:  "+idConsig+".", LogReference.CONSIGNMENT, LogAction.UPDATE, ip, creationUser);
			//Obtencion del proceso
			TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, c.getTbAccount().getTbSystemUser().getUserId());
			TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, c.getTbAccount().getTbSystemUser().getUserId());
			if(pt != null)
			{
				process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.CLIENT_CONSIGMENT_REJECTION,
											 "Se ha Rechazado la consignación Por valor de: "+"$"+c.getConsignmentValue()+
											 	". Por concepto de: "+c.getConsignmentConcept()+".", 
											 	creationUser, ip, new Integer(1),"No se ha indicado en el proceso que se ha rechazado la consignación ID: "+idConsig
											+". ID. Proceso :"+pt.getProcessTrackId()+".", null, null, null, null);
				process.createProcessDetail(ptClient.getProcessTrackId(), ProcessTrackDetailType.CLIENT_CONSIGMENT_REJECTION,
						 "Se ha Rechazado la consignación Por valor de: "+"$"+c.getConsignmentValue()+
						 	". Por concepto de: "+c.getConsignmentConcept()+".", 
						 	creationUser, ip, new Integer(1),"No se ha indicado en el proceso que se ha rechazado la consignación ID: "+idConsig
						+". ID. Proceso :"+ptClient.getProcessTrackId()+".", null, null, null, null);
			}
			//Cerrar la tarea
			Query q = em.createQuery("SELECT ta FROM TbTask ta "+
					"WHERE ta.referencedId = ?1");
			q.setParameter(1, c.getConsignmentId());
			TbTask ta = ((TbTask)q.getSingleResult());
			ta.setTaskState(1);
			ta.setTaskActive(false);
			ta.setTaskUpdateDate(new Timestamp(System.currentTimeMillis()));
			em.merge(ta);
			em.flush();
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.reject ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Consignments of one client in one state, matched through the account owner's user id.
	 */
	public List<TbConsignment> getConsignmentByStateAndClient(
			ConsignmentState state, Long clientId) 
	{
		List<TbConsignment> list = new ArrayList<TbConsignment>();
		try{
		Query q = em.createQuery("SELECT tc FROM TbConsignment tc "+
								" WHERE  tc.tbConsignmentState.consignmentStatetId = ?1 AND " +
								"tc.tbAccount.tbSystemUser.userId = ?2 ");
		q.setParameter(1, state.getId());
		q.setParameter(2, clientId);
		for(Object obj:q.getResultList())
		{
			list.add((TbConsignment) obj);
		}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getConsignmentByStateAndClient ] ");
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * All consignments of one client, oldest registration first.
	 */
	public List<TbConsignment> getConsignmentByClient(Long clientId) 
	{
		List<TbConsignment> list = new ArrayList<TbConsignment>();
		try{
		Query q = em.createQuery("SELECT tc FROM TbConsignment tc "+
								" WHERE   tc.tbAccount.tbSystemUser.userId = ?1 "+
								"ORDER BY tc.consignmentRegisterDate");
		q.setParameter(1, clientId);
		for(Object obj:q.getResultList())
		{
			list.add((TbConsignment) obj);
		}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.getConsignmentByClient ] ");
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Charges a device replacement to an account. It debits the value, records a DEBIT account
	 * transaction naming the device, marks the device paid and creates a transit task for the
	 * account. It then writes process entries and queues a PAYMENT_DEVICE email. There is no
	 * balance check, so the account can go negative: 5000 minus 12000 leaves -7000.
	 */
	public boolean savePayment(Long accoundId,Long deviceId,Long value,String ip,Long creationUser) 
	{
		try{
			TbAccount ac = em.find(TbAccount.class, accoundId);
			// previous holds the balance before the debit as a long; 30000 with a value of 12000
			// becomes 18000 after the subtraction.
			Long previous = ac.getAccountBalance().longValue();
			ac.setAccountBalance(ac.getAccountBalance().subtract(new BigDecimal(value)));
			emObj = new ObjectEM(em);
			if(emObj.update(ac))
			{
				log.insertLog("Guardar Pago de Dispositivo | Actualización de saldo en cuenta. Nuevo valor: \\$"+ac.getAccountBalance()
					+", ID Account: "+accoundId+" valor compra del tag :"+value, LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
				TbDevice device = em.find(TbDevice.class, deviceId);
				transaction.saveAccountTransaction(accoundId, null, deviceId,
									TransactionType.DEBIT, "Pago reposición de dispositivo.  "+
									device.getDeviceFacialId()+".", 
									value, ip, creationUser, previous, ac.getAccountBalance().longValue(),null,null,null,null);
				
				//Actualizar el estado de pago del dispositivo
				device.setDevicePaid(true);
				// Merged and flushed directly rather than through emObj. Any exception from here
				// on returns false, although the debit and the account transaction were already
				// made.
				em.merge(device);
				em.flush();
				
				// The transit task takes the account id as text.
				transitTask.createTask(TypeTask.ACCOUNT, accoundId.toString());
				
				//Se crea el registro en el proceso del cliente y dispositivo
				TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, ac.getTbSystemUser().getUserId());
				TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, ac.getTbSystemUser().getUserId());
				TbProcessTrack ptDevice = process.searchProcess(ProcessTrackType.DEVICE, deviceId);
				// The plate only feeds the message text shared by the three process entries.
				String plate=enrollDevice.getPlateByDevice(accoundId, deviceId);				 
				String message = "Se realiza el pago por reposición al Dispositivo Electrónico TAG ID Facial "+device.getDeviceFacialId()+" vinculado a la placa "+plate+" de la Cuenta ViaAgil No "+accoundId;
				// Client, client-process and device entries are written only when the CLIENT track
				// exists; the device track is checked separately inside.
				if(pt != null){
					process.createProcessDetail(pt.getProcessTrackId(), ProcessTrackDetailType.CLIENT_DEVICE_PAY,
												message, 
												creationUser, ip, new Integer(1), "No se ha indicado en el proceso : "+message+
												". ID. Proceso :"+pt.getProcessTrackId()+".", null, null, null, null);
					process.createProcessDetail(ptClient.getProcessTrackId(), ProcessTrackDetailType.CLIENT_DEVICE_PAY,
							message, 
							creationUser, ip, new Integer(1), "No se ha indicado en el proceso : "+message+
							". ID. Proceso :"+ptClient.getProcessTrackId()+".", null, null, null, null);
					if(ptDevice != null)
						process.createProcessDetail(ptDevice.getProcessTrackId(), ProcessTrackDetailType.CLIENT_DEVICE_PAY,
								message,creationUser, ip, new Integer(1), "No se ha indicado en el proceso : "+message+
								". ID. Proceso :"+ptDevice.getProcessTrackId()+".", null, null, null, null);
				}
				//enviar email
				outbox.insertMessageOutbox(ac.getTbSystemUser().getUserId(), EmailProcess.PAYMENT_DEVICE, ac.getAccountId(),
											null, null, device.getDeviceId(), null, null, null, null, creationUser, null, null, null,true,null);
			}else
			{
				log.insertLog("Guardar Pago de Dispositivo | Saldo en cuenta sin actualizar. Valor a sumar: $"+value+", ID account: "+accoundId+".",
						LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, creationUser);
				return false;
			}
			// True once the debit update succeeded and nothing after it threw.
			return true;
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.savePayment ] ");
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Finishes one order detail by moving money from an account to the detail's device. Rejects
	 * the call when the balance is below value, so 20000 covers a 20000 recharge but 19999 does
	 * not. The detail is marked PROCESS_FINISHED before the device recharge runs and stays
	 * finished if recharge then returns false.
	 */
	public boolean saveRecharge(Long purchaseDetailId, Long account, Long value,
								String ip,	Long creationUser, Long stationId) 
	{
		try{
			TbAccount ta = em.find(TbAccount.class, account);
			if(ta.getAccountBalance().longValue() < value)
			{
				return false;
			}
			
			TbPurchaseOrderDetail detail = em.find(TbPurchaseOrderDetail.class, purchaseDetailId);
			emObj = new ObjectEM(em);
			detail.setDetailState(PurchaseOrderDetailState.PROCESS_FINISHED.getId());
			detail.setRechargeDate(new Timestamp(System.currentTimeMillis()));
			if(emObj.update(detail))
			{
				log.insertLog("Recargar | Se Ha actualizado el estado a"+
						" 'finalizado Proceso' del detalle ID: "+detail.getPurchaseOrderDetailId(),
						LogReference.PURCHASEORDERDETAIL, LogAction.UPDATE, ip, creationUser);
				// Delegates to the seven-argument recharge with the detail's device and the email
				// of the order owner's user; its result becomes this method's result.
				return recharge(detail.getTbDevice().getDeviceId(),
								 value, account,ip, creationUser, stationId, detail.getTbPurchaseOrder().getTbUserData().getTbSystemUser().getUserEmail());
			}else
			{
			log.insertLog("Recargar  | No se pudo actualizar el estado del detalle ID: "+detail.getPurchaseOrderDetailId(),
						LogReference.PURCHASEORDERDETAIL, LogAction.UPDATEFAIL, ip, creationUser);
			}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.saveRecharge ] ");
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Metodo que carga el tag a recargar
	 * @param deviceId
	 * @param value
	 * @param accountId
	 * @param ip
	 * @param creationUser
	 * @param stationId
	 * @param email
	 * @return
	 */
	public boolean recharge(Long deviceId, Long value, Long accountId,
			String ip, Long creationUser,Long stationId,final String email) 
	{
		// Moves value from an account to one device and reclassifies the tag. It counts the
		// account's TAG relations, refuses a device in state 7 or 9, raises the device balance and
		// debits the account. It then sets tag and device states from the low-balance threshold
		// and writes a device process entry. No balance check is made here; saveRecharge does one
		// before calling.
		try{
			TbAccount ta = em.find(TbAccount.class, accountId);
			Long userId = null;
			// A missing account only leaves userId null here, but the later debit dereferences it
			// and throws after the device balance was already updated.
			if(ta!=null)
				userId = ta.getTbSystemUser().getUserId();
			int numDevice = 0;
			TbDevice device = em.find(TbDevice.class, deviceId);
			// numDevice, the divisor for the alarm threshold below, counts TAG relations in state
			// 0 whose device state is neither 7 nor 9, including the device being recharged.
			Query relationQuery = em.createQuery("Select rad from ReAccountDevice rad where " +
					"rad.tbAccount.accountId = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 "+
					" and rad.tbDevice.tbDeviceState.deviceStateId not in (7,9) and rad.relationState=0");
			relationQuery.setParameter(1, accountId);
			relationQuery.setParameter(2, DeviceType.TAG.getId());
			List<?> relations= relationQuery.getResultList();
			if(relations!=null){
				numDevice=relations.size();
			}
			System.out.print("numDevice en PurchaseEJB: "+numDevice);
			// States 7 and 9 are the same ones excluded from the count above; such a device gets
			// nothing and the account is untouched.
			if(device.getTbDeviceState().getDeviceStateId() == 7 || device.getTbDeviceState().getDeviceStateId()==9){
				System.out.println("el tag se encuentra desactivado o en lista negra no se le puede asignar dinero");
				return false;
			}
			Long oldBalanceDev = device.getDeviceCurrentBalance().longValue();
			// The recharge adds to the stored balance: 5000 stored plus a value of 20000 gives
			// 25000. The account is debited only after this device update succeeds. If the account
			// update then fails, the method returns false.
			device.setDeviceCurrentBalance(new BigDecimal(value+oldBalanceDev));
			emObj = new ObjectEM(em);
			if(emObj.update(device))
			{
				System.out.println(LogReference.DEVICE);

				log.insertLog("Recargar | Se ha actualizado el valor del nuevo saldo en el dispositivo ID: "
							+device.getDeviceId()+". Saldo anterior dispositivo: "+oldBalanceDev+", "
							+"nuevo saldo: "+device.getDeviceCurrentBalance()+".",
							LogReference.DEVICE, LogAction.UPDATE, ip, creationUser);
				// The debit mirrors the device credit: 50000 minus 20000 leaves 30000. The account
				// is updated only after the device update succeeded.
				Long accountPreviousBalance = ta.getAccountBalance().longValue();
				ta.setAccountBalance(new BigDecimal(accountPreviousBalance-value));
				if(emObj.update(ta))
				{
					log.insertLog("Recargar | Se ha actualizado el valor del  saldo en la cuenta ID: "+
							ta.getAccountId()+". Saldo anterior Cuenta: "+accountPreviousBalance
							+", nuevo saldo: "+ta.getAccountBalance()+".", LogReference.ACCOUNT, 
							LogAction.UPDATE, ip, creationUser);
					System.out.println("Cuenta: "+accountId);
					System.out.println("Tipo Transaccion: "+TransactionType.INTERNAL_TRANSFER);
					System.out.println("Dispositivo: "+device.getDeviceCode());
					System.out.println("Valor: "+value);
					System.out.println("IP: "+ip);
					System.out.println("Usuario: "+creationUser);
					System.out.println("Saldo Anterior: "+accountPreviousBalance);
					System.out.println("Nuevo Saldo: "+ta.getAccountBalance().longValue());

					// The tag row is found by the device code, not the device id. Its state is
					// recalculated only while it is 1, 3 or 4; any other tag state, or a missing
					// tag row, is left as it is.
					TbTag tag = em.find(TbTag.class, device.getDeviceCode());
					if(tag!=null && (tag.getDeviceStateId()==1 || tag.getDeviceStateId()== 3 || tag.getDeviceStateId()==4)){
						System.out.println("tag activo");
						// min() over no matching rows yields null when the account has no type-4
						// alarm.
						Query q = em.createNativeQuery("select min(val_min_alarm) from tb_alarm_balance where account_id=?1 and id_tip_alarm = 4");
						q.setParameter(1, ta.getAccountId());
						BigDecimal minAlarm = (BigDecimal) q.getSingleResult();
						// valDef is the account's lowest type-4 alarm threshold split evenly
						// across its active tags, using integer division. With a minimum of 30000
						// and 3 tags, valDef is 10000. A tag balance of 15000 then sets tag state
						// 1 and device state 6. A balance of 0 or less sets 3 and 3, and 1 to
						// 10000 sets 4 and 4. With no alarm, or no tag counted, valDef is 0, so
						// any positive balance is active.
						int valDef = minAlarm != null && numDevice > 0 ? minAlarm.intValue() / numDevice : 0;
						System.out.print("valDef: "+valDef);
						// value cannot be null at this point, because the earlier addition would
						// already have thrown on unboxing.
						if(value!=null){
							if(device.getDeviceCurrentBalance().longValue() > valDef){
								System.out.println("con saldo");
								tag.setDeviceStateId(new Long(1));
								TbDeviceState tde= em.find(TbDeviceState.class, 6L);
								device.setTbDeviceState(tde);
							}
							else if(device.getDeviceCurrentBalance().longValue() <= 0){
								System.out.println("sin saldo");
								tag.setDeviceStateId(new Long(3));
								TbDeviceState tde= em.find(TbDeviceState.class, 3L);
								device.setTbDeviceState(tde);
							}else if(device.getDeviceCurrentBalance().longValue() > 0 && device.getDeviceCurrentBalance().longValue() <= valDef ){
								System.out.println("con saldo bajo");
								tag.setDeviceStateId(new Long(4));
								TbDeviceState tde= em.find(TbDeviceState.class, 4L);
								device.setTbDeviceState(tde);
							}
							// Both update results are ignored; the method goes on to the process
							// entry either way.
							emObj.update(tag);
							emObj.update(device);
						}
					}else{
						System.out.println("tag inactivo y no se le cambia el estado");
					}
				}else
				{
					log.insertLog("Recargar | No se pudo actualizar el saldo en la cuenta: "+ta.getAccountId()+". Nuevo saldo: "+(accountPreviousBalance-value)+".", LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, creationUser);
					return false;
				}
				//Guardar registro en el proceso del dispositivo
				try{
					// Reached only when both the device and the account updates succeeded, since
					// the failing branches return first.
					TbProcessTrack p = process.searchProcess(ProcessTrackType.DEVICE, device.getDeviceId());
					if(p != null)
					{
						process.createProcessDetail(p.getProcessTrackId(), ProcessTrackDetailType.DEVICE_RECHARGE,
								"Se ha hecho una recarga al dispositivo por valor: $"+
								new DecimalFormat("#,###,###,###").format(value),
								creationUser, ip,new Integer(1),"No se ha podido registar en el proceso que Se ha hecho una recarga al dispositivio por valor: $"+
								new DecimalFormat("#,###,###,###").format(value)+". Proceso ID: "+p.getProcessTrackId(), null,null,null,null);
					}else
					{
						log.insertLog("Recarga | El Dispositivo ID: "+device.getDeviceId()+" no tiene proceso asociado.", LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
					}

					// A missing device track is logged but still counts as success.
					return true;
				}catch(NoResultException e)
				{
					// Only NoResultException is caught here; other failures in this block reach
					// the outer catch and return false.
					log.insertLog("Recarga | No se pudo guardar la transacción asociada a la estación "+
							"ingresada.  valores: Fecha: "+
							new Timestamp(System.currentTimeMillis())+", Nuevo saldo: "+device.getDeviceCurrentBalance()+", "+
							"Saldo anterior: "+oldBalanceDev+". Estacion ID: "+stationId+". Tipo : Crédito, Valor: "+value+".",
							LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
					return false;
				}
			}else{
				log.insertLog("Recargar | No se pudo actualizar el valor del nuevo saldo en el dispositivo ID: "
						+device.getDeviceId()+". Saldo anterior: "+oldBalanceDev+", nuevo saldo: "+device.getDeviceCurrentBalance()+".",
						LogReference.DEVICE, LogAction.UPDATEFAIL, ip, creationUser); 
				return false;
			}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.recharge ] ");
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Same flow as recharge, with the device-state test wrapping the body instead of returning
	 * early. It also writes two rows straight into Tb_Transaction with native SQL. The account
	 * row, with transaction type id 4, comes right after the debit; the device row, with type id
	 * 3, comes after the tag step.
	 */
	@Override
	public boolean recharge1(Long deviceId, Long value, Long accountId, String ip,
			Long creationUser, Long stationId, String email) {
		try{
			TbAccount ta = em.find(TbAccount.class, accountId);
			Long userId = null;
			if(ta!=null)
				userId = ta.getTbSystemUser().getUserId();
			int numDevice = 0;
			TbDevice device = em.find(TbDevice.class, deviceId);
			Query relationQuery = em.createQuery("Select rad from ReAccountDevice rad where " +
					"rad.tbAccount.accountId = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 "+
					" and rad.tbDevice.tbDeviceState.deviceStateId not in (7,9) and rad.relationState=0");
			relationQuery.setParameter(1, accountId);
			relationQuery.setParameter(2, DeviceType.TAG.getId());
			List<?> relations= relationQuery.getResultList();
			if(relations!=null){
				numDevice=relations.size();
			}
			System.out.print("numDevice en PurchaseEJB: "+numDevice);
			// A device in state 7 or 9 skips everything and returns false, as in recharge.
			if(device.getTbDeviceState().getDeviceStateId() != 7 && device.getTbDeviceState().getDeviceStateId() != 9){
				Long oldBalanceDev = device.getDeviceCurrentBalance().longValue();
				// Same additive balance as recharge: 5000 stored plus 20000 gives 25000.
				device.setDeviceCurrentBalance(new BigDecimal(value+oldBalanceDev));
				emObj = new ObjectEM(em);
				if(emObj.update(device))
				{
					System.out.println(LogReference.DEVICE);

					log.insertLog("Recargar | Se ha actualizado el valor del nuevo saldo en el dispositivo ID: "
								+device.getDeviceId()+". Saldo anterior dispositivo: "+oldBalanceDev+", "
								+"nuevo saldo: "+device.getDeviceCurrentBalance()+".",
								LogReference.DEVICE, LogAction.UPDATE, ip, creationUser);
					Long accountPreviousBalance = ta.getAccountBalance().longValue();
					ta.setAccountBalance(new BigDecimal(accountPreviousBalance-value));
					if(emObj.update(ta))
					{
						log.insertLog("Recargar | Se ha actualizado el valor del  saldo en la cuenta ID: "+
								ta.getAccountId()+". Saldo anterior Cuenta: "+accountPreviousBalance
								+", nuevo saldo: "+ta.getAccountBalance()+".", LogReference.ACCOUNT, 
								LogAction.UPDATE, ip, creationUser);
						System.out.println("Cuenta: "+accountId);
						System.out.println("Tipo Transaccion: "+TransactionType.INTERNAL_TRANSFER);
						System.out.println("Dispositivo: "+device.getDeviceCode());
						System.out.println("Valor: "+value);
						System.out.println("IP: "+ip);
						System.out.println("Usuario: "+creationUser);
						System.out.println("Saldo Anterior: "+accountPreviousBalance);
						System.out.println("Nuevo Saldo: "+ta.getAccountBalance().longValue());
						// Only NoSuchMethodError is caught around the insert; an SQL failure goes
						// to the outer catch and returns false after both balances were already
						// updated.
						try{
							// The id comes from the OFFICE.TB_TRANSACTION_SEQ sequence. This row
							// records the account side: previous and new account balance, the
							// value, the device code in the description and the owner's user id.
							// Both time columns get the current time.
							Query q1 = em.createNativeQuery("Insert Into Tb_Transaction (TRANSACTION_ID,ACCOUNT_ID,TRANSACTION_TYPE_ID,TRANSACTION_TIME,PREVIOUS_BALANCE,NEW_BALANCE,TRANSACTION_VALUE,TRANSACTION_DESCRIPTION,CONSIGNMENT_ID,USER_ID,TRANSACTION_PROCESS_TIME)  values(OFFICE.TB_TRANSACTION_SEQ.nextval,?1,4,?2,?3,?4,?5,?6 ,null,?7,?8)");
							q1.setParameter(1, accountId);
							q1.setParameter(2, new Timestamp(System.currentTimeMillis()));
							q1.setParameter(3, accountPreviousBalance);
							q1.setParameter(4, ta.getAccountBalance().longValue());
							q1.setParameter(5, value); 
							q1.setParameter(6, "Dispositivo No: "+device.getDeviceCode());
							q1.setParameter(7, userId);
							q1.setParameter(8, new Timestamp(System.currentTimeMillis()));
							q1.executeUpdate();
						}catch (NoSuchMethodError e)
						{
							return false;
						}
						// Tag reclassification is the same as in recharge, including the valDef
						// split of the lowest type-4 alarm.
						TbTag tag = em.find(TbTag.class, device.getDeviceCode());
						if(tag!=null && (tag.getDeviceStateId()==1 || tag.getDeviceStateId()== 3 || tag.getDeviceStateId()==4)){
							System.out.println("tag activo");
							Query q = em.createNativeQuery("select min(val_min_alarm) from tb_alarm_balance where account_id=?1 and id_tip_alarm = 4");
							q.setParameter(1, ta.getAccountId());
							BigDecimal minAlarm = (BigDecimal) q.getSingleResult();
							int valDef = minAlarm != null && numDevice > 0 ? minAlarm.intValue() / numDevice : 0;
							System.out.print("valDef: "+valDef);
							if(value!=null){
								if(device.getDeviceCurrentBalance().longValue() > valDef){
									System.out.println("con saldo");
									tag.setDeviceStateId(new Long(1));
									TbDeviceState tde= em.find(TbDeviceState.class, 6L);
									device.setTbDeviceState(tde);
								}
								else if(device.getDeviceCurrentBalance().longValue() <= 0){
									System.out.println("sin saldo");
									tag.setDeviceStateId(new Long(3));
									TbDeviceState tde= em.find(TbDeviceState.class, 3L);
									device.setTbDeviceState(tde);
								}else if(device.getDeviceCurrentBalance().longValue() > 0 && device.getDeviceCurrentBalance().longValue() <=valDef ){
									System.out.println("con saldo bajo");
									tag.setDeviceStateId(new Long(4));
									TbDeviceState tde= em.find(TbDeviceState.class, 4L);
									device.setTbDeviceState(tde);
								}
								emObj.update(tag);
								emObj.update(device);
							}
						}else{
							System.out.println("tag inactivo y no se le cambia el estado");
						}
					}else
					{
						log.insertLog("Recargar | No se pudo actualizar el saldo en la cuenta: "+ta.getAccountId()+". Nuevo saldo: "+(accountPreviousBalance-value)+".", LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, creationUser);
						return false;
					}
					try{
						try{
							// This device-side row sits outside the account branch; it is reached
							// only when the account update above succeeded.
							Query q1 = em.createNativeQuery("Insert Into Tb_Transaction (TRANSACTION_ID,ACCOUNT_ID,TRANSACTION_TYPE_ID,TRANSACTION_TIME,PREVIOUS_BALANCE,NEW_BALANCE,TRANSACTION_VALUE,TRANSACTION_DESCRIPTION,DEVICE_ID,CONSIGNMENT_ID,USER_ID,TRANSACTION_PROCESS_TIME)  values(OFFICE.TB_TRANSACTION_SEQ.nextval,?1,3,?2,?3,?4,?5,?6,?7 ,null,?8,?9)");
							// Device side of the movement: previous and new device balance, e.g.
							// 5000 and 25000 for a value of 20000, plus the device id that the
							// account row omits.
							q1.setParameter(1, accountId);
							q1.setParameter(2, new Timestamp(System.currentTimeMillis()));
							q1.setParameter(3, oldBalanceDev);
							q1.setParameter(4, device.getDeviceCurrentBalance().longValue());
							q1.setParameter(5, value); 
							q1.setParameter(6, "Transferencia del Monto al dispositivo");
							q1.setParameter(7, device.getDeviceId());
							q1.setParameter(8, userId);
							q1.setParameter(9, new Timestamp(System.currentTimeMillis()));
							q1.executeUpdate();
						}catch (NoSuchMethodError e)
						{
							return false;
						}

						// As in recharge, a missing device track is only logged, and the method
						// still returns true.
						TbProcessTrack p = process.searchProcess(ProcessTrackType.DEVICE, device.getDeviceId());
						if(p != null)
						{
							process.createProcessDetail(p.getProcessTrackId(), ProcessTrackDetailType.DEVICE_RECHARGE,
									"Se ha hecho una recarga al dispositivo por valor: $"+
									new DecimalFormat("#,###,###,###").format(value),
									creationUser, ip,new Integer(1),
									"No se ha podido registar en el proceso que Se ha hecho una recarga al dispositivio por valor: $"+
									new DecimalFormat("#,###,###,###").format(value)+". Proceso ID: "+p.getProcessTrackId(), 
									null,null,null,null);
						}else
						{
							log.insertLog("Recarga | El Dispositivo ID: "+device.getDeviceId()+
									" no tiene proceso asociado.", 
									LogReference.PROCESS, LogAction.NOTFOUND, ip, creationUser);
						}
						return true;
					}catch(NoResultException e)
					{
						log.insertLog("Recarga | No se pudo guardar la transacción asociada a la estación "+
								"ingresada.  valores: Fecha: "+
								new Timestamp(System.currentTimeMillis())+", Nuevo saldo: "+device.getDeviceCurrentBalance()+", "+
								"Saldo anterior: "+oldBalanceDev+". Estacion ID: "+stationId+". Tipo : Crédito, Valor: "+value+".",
								LogReference.TRANSACTION, LogAction.CREATEFAIL, ip, creationUser);
						return false;
					}
				}else{
					log.insertLog("Recargar | No se pudo actualizar el valor del nuevo saldo en el dispositivo ID: "
							+device.getDeviceId()+". Saldo anterior: "+oldBalanceDev+", nuevo saldo: "+device.getDeviceCurrentBalance()+".",
							LogReference.DEVICE, LogAction.UPDATEFAIL, ip, creationUser); 
					return false;
				}
			}else{
				System.out.println("el tag se encuentra desactivado o en lista negra no se le puede asignar dinero");
				return false;
			}
		}catch(Exception e)
		{
			System.out.println(" [ Error en PurchaseEJB.recharge ] ");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Acts on a credited value by the account's distribution type. AUTOMATIC recharges the
	 * account's tags with equal shares, BAGMONEY creates a transit task for the account, and any
	 * other type does nothing. There is no try block, so a null distribution type or a failing
	 * query propagates to the caller, where approve's catch returns false. Its only return is
	 * null.
	 */
	@Override
	public String distributionBalance(TbAccount account, Long value, String ip,
			Long creationUser) {

		//recargar en las cuentas de los dispositivos
		if(account.getDistributionTypeId().getDistributionTypeId()== DistributionType.AUTOMATIC.getDistributionID().longValue()){
			// The query runs twice, once for the count and once for the items, both filtered to
			// TAG relations in state 0.
			Query q = em.createQuery("Select rad from ReAccountDevice rad where rad.tbAccount = ?1 and rad.tbDevice.tbDeviceType.deviceTypeId = ?2 and rad.relationState=0");
			q.setParameter(1, account);
			q.setParameter(2,DeviceType.TAG.getId());
			int countDevice = q.getResultList().size();
			// Distribution type 2 splits value evenly over the account's tags in relation state 0,
			// using integer division. For example, 10000 over 3 tags recharges 3333 each, and the
			// remaining 1 stays in the account balance that approve credited. This count does not
			// exclude device states 7 and 9, which recharge refuses, so those shares also stay in
			// the account. With no tags nothing is recharged and the whole value stays there.
			Long valueRecharge = countDevice > 0 ? value / countDevice : 0L;
			List<?> items = q.getResultList();
			Iterator<?> l = items.iterator();
			while (l.hasNext()){
				ReAccountDevice d =  (ReAccountDevice) l.next();
				System.out.println("Dispositivo: "+d.getTbDevice().getDeviceCode());
				// stationId is passed as null. A false result only skips the success print, and
				// the loop moves on to the next tag.
				if(recharge (d.getTbDevice().getDeviceId(),valueRecharge,account.getAccountId(),ip,creationUser,null,account.getTbSystemUser().getUserEmail()))
					System.out.println("Recarga OK Dispositivo: "+d.getTbDevice().getDeviceCode());

			}

		}

		// A bag-money account keeps the whole credited value; only a transit task keyed by the
		// account id is created.
		if(account.getDistributionTypeId().getDistributionTypeId()== DistributionType.BAGMONEY.getDistributionID().longValue()){
			//se crea la tarea de transito para la cuenta
			transitTask.createTask(TypeTask.ACCOUNT, account.getAccountId().toString());

		}

		return null;
	}

	/**
	 * Reads, through native SQL, the vehicle id of the account-device relation for a device.
	 * Returns null after printing the stack trace when there is no row, more than one row, or a
	 * null vehicle id, whose toString throws.
	 */
	@Override
	public String selectReAccountDevice(Long deviceId) {
		String idVehicle = null;
		 
		try {
			 Object result = em.createNativeQuery("select vehicle_id from re_account_device where DEVICE_ID=?1").setParameter(1, deviceId).getSingleResult();
			 idVehicle = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idVehicle;
	}

	/**
	 * Reads a vehicle's plate by id with native SQL; returns null on no row, several rows or a
	 * null plate, after printing the stack trace.
	 */
	@Override
	public String getTbVehiclePlate(String idVehicle) {
		String plate = null;
		
		try {
			 Object result = em.createNativeQuery("select vehicle_plate from TB_VEHICLE where VEHICLE_ID=?1").setParameter(1, idVehicle).getSingleResult();
			 plate = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return plate;
		
	}

	
}
