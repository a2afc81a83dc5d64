/*
 * Reads and writes bank products (TbBankAccount) for client users, and their links to ValneTo
 * accounts (jpa.ReAccountBank), through the injected EntityManager using JPQL and native SQL
 * against tables and views. The two create methods follow the same path: build the product,
 * persist it with ObjectEM, queue a registration email in the outbox, write a log entry, then add
 * the same note to the client's CLIENT and MY_CLIENT_PROCESS process tracks, creating both tracks
 * when the CLIENT one is missing. insertBankAccountAdmin first calls existBankAccount, which
 * returns true when the product may be created. The read methods mostly catch errors and return an
 * empty list, null or false instead of throwing.
 */
package ejb.crud;

import constant.AccountStateType;
import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import crud.ObjectEM;

import ejb.Log;
import ejb.SendMail;
import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;
import jpa.TbBank;
import jpa.TbBankAccount;
import jpa.TbProcessTrack;
import jpa.TbProductType;
import jpa.TbPse;
import jpa.TbSystemUser;

import util.AllInfoAccount;
import util.ReAccountBank;

/**
 * Session Bean implementation class BankAccountEJB
 */
@Stateless(mappedName = "ejb/BankAccount")
public class BankAccountEJB implements BankAccount {

    /**
     * Persistence unit "bo"; every query and find in this bean goes through it, and results of
     * native numeric columns are read as BigDecimal.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/Log")
    private Log log;

    @EJB(mappedName = "ejb/sendMail")
    private SendMail sendMail;

    /**
     * Queues the bank-product registration email; the message text assembled in the create methods
     * is not passed to it.
     */
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    /**
     * Process-track service used to find or create the client's two tracks and to append detail
     * notes to them.
     */
    @EJB(mappedName = "ejb/Process")
    private ejb.Process process;

    /**
     * Rebuilt from em just before each create call, so it carries no state between calls.
     */
    private ObjectEM emObj;

    /**
     * Used only in the PSE failure path to mark the container transaction for rollback.
     */
    @Resource
    private SessionContext sc;

    public BankAccountEJB() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see ejb.crud.BankAccount#getBankAccounts()
     */
    @SuppressWarnings("unchecked")
    public List<TbBankAccount> getBankAccounts() {

	// Returns every bank product row; on any error it prints and returns what was collected,
	// normally an empty list.
	List<TbBankAccount> list = new ArrayList<TbBankAccount>();

	try {

	    Query q = em.createQuery("SELECT tbb FROM TbBankAccount tbb");

	    for (Object obj : q.getResultList()) {

		list.add((TbBankAccount) obj);
	    }

	} catch (Exception e) {

	    System.out.println(" [ Error en BankAccountEJB.getBankAccounts. ] ");
	    e.printStackTrace();
	}
	return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see ejb.crud.BankAccount#getProductsByClient(java.lang.Long, java.lang.String)
     */
    public List<TbBankAccount> getProductsByClient(Long idBank, String userCode) {

	List<TbBankAccount> list = new ArrayList<TbBankAccount>();

	try {

	    // Filters by the bank behind the product and by the holder's document number, which is
	    // compared with userCode.
	    Query q = em.createQuery("SELECT tb FROM TbBankAccount tb where tb.product.bankId=?1 and tb.bankAccountHolderNit=?2").setParameter(1, idBank).setParameter(2, userCode);

	    for (Object obj : q.getResultList()) {

		list.add((TbBankAccount) obj);
	    }

	} catch (Exception e) {

	    System.out.println(" [ Error en BankAccountEJB.getBankAccounts. ] ");
	    e.printStackTrace();
	}
	return list;
    }

    public List<ReAccountBank> getProductsByClient2(Long idClient) {

	List<ReAccountBank> list = new ArrayList<ReAccountBank>();

	try {

	    // Rows come from VW_PRODUCTS_ASSOCIATED for one user id; the index-based mapping below
	    // depends on this exact column order.
	    Query q = em.createNativeQuery("SELECT DATE_CREATION,BANK_ACCOUNT_HOLDER,BANK_NAME,BANK_AVAL,BANK_ACCOUNT_NUMBER,PRODUCT_TYPE_DESCRIPTION,DESCRIPTION,ACCOUNT_ID,STATE_ACCOUNT_BANK "
		    + " FROM VW_PRODUCTS_ASSOCIATED WHERE USRS= ?1").setParameter(1, idClient);

	    List<Object> lis = q.getResultList();

	    for (int i = 0; i < lis.size(); i++) {

		Object[] o = (Object[]) lis.get(i);

		ReAccountBank r = new ReAccountBank();

		// Text columns fall back to "-" when null, except the product type, which falls back to a
		// single space.
		r.setDate(o[0] != null ? o[0].toString() : "-");
		r.setClient(o[1] != null ? o[1].toString() : "-");
		r.setBank(o[2] != null ? o[2].toString() : "-");
		// BANK_AVAL is parsed with no null check, so a null there raises an exception that ends
		// the loop and the catch returns only the rows mapped before it.
		r.setBankAval(Long.parseLong(o[3].toString()));
		r.setAccount(o[4] != null ? o[4].toString() : "-");
		r.setTypeProduct((o[5] != null ? o[5].toString() : " "));
		r.setDesc(o[6] != null ? o[6].toString() : "-");

		// Column 8 is the link state and column 7 the ValneTo account id. A null or 3 reads as
		// unassociated, while 1, 2 and 4 get a text that includes the account id. Any other value
		// leaves accountId unset.
		if (o[8] != null && !o[8].toString().equals("3")) {
		    if (o[8].toString().equals("1")) {
			r.setAccountId("Asociada a la Cuenta ValneTo " + o[7].toString());
		    } else if (o[8].toString().equals("2")) {
			r.setAccountId("En proceso de Disociación de la Cuenta ValneTo " + o[7].toString());
		    } else if (o[8].toString().equals("4")) {
			r.setAccountId("Pendiente de Aprobación de Disociación de la Cuenta ValneTo " + o[7].toString());
		    }
		} else {
		    r.setAccountId("Sin Asociar");
		}

		list.add(r);

	    }

	} catch (Exception e) {

	    System.out.println(" [ Error en BankAccountEJB.getBankAccounts. ] ");
	    e.printStackTrace();
	}
	return list;
    }

    public boolean insertBankAccountAdmin(Long clientId, Long bankId, Long typeProducts, String accountNumber, String ip, Long creationUser, Long initValue) {

	boolean res = false;

	try {

	    // existBankAccount returns true when no conflicting product exists, so "existe" being true
	    // is the signal to go ahead and create.
	    boolean existe = existBankAccount(clientId, bankId, accountNumber, typeProducts);

	    if (existe) {

		TbSystemUser usrs = em.find(TbSystemUser.class, clientId);

		TbBank b = em.find(TbBank.class, bankId);
		TbProductType tp = em.find(TbProductType.class, typeProducts);

		TbBankAccount tb = new TbBankAccount();
		tb.setBankAccountHolder(usrs.getUserNames());
		tb.setBankAccountHolderNit(usrs.getUserCode());
		tb.setBankAccountNumber(accountNumber);
		tb.setBankAccountType(tp);
		tb.setDate(new Timestamp(System.currentTimeMillis()));
		tb.setDescription("ADMINISTRADOR");
		tb.setProduct(b);
		tb.setUsrs(usrs);
		// initValue is stored as the initial recharge value; the PSE path stores null here
		// instead.
		tb.setInitValueRecharge(initValue);

		// ObjectEM.create returns a boolean, so failure is reported through the else branch rather
		// than by an exception.
		emObj = new ObjectEM(em);

		if (emObj.create(tb)) {
		    final String message = "Estimado Usuario, \r\n \r\n" + "Se ha creado el producto bancario vinculado al banco " + b.getBankName() + " Nro. " + accountNumber + ". \r\n \r\n" + "Cordialmente \r\n"
			    + "Valneto";

		    // The bank-account id passed here is read only after create, so the outbox entry
		    // refers to the persisted row.
		    outbox.insertMessageOutbox(usrs.getUserId(), EmailProcess.BANK_PRODUCT_REGISTRATION, null, tb.getBankAccountId(), null, null,null, null, b.getBankId(), null, creationUser, null, null, null,
			    true,null);

		    log.insertLog("Creación de Cuenta De Banco | Se ha creado la cuenta de banco ID: " + tb.getBankAccountId() + ".", LogReference.BANKACCOUNT, LogAction.CREATE, ip,
			    creationUser);

		    
		 // Creacion de proceso
		    TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,clientId);
		    
		    // Precondition: when the CLIENT track exists, the MY_CLIENT_PROCESS track must exist
		    // too, because ptClient is dereferenced below without a null check.
		    TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,clientId);
		    
		    Long idPT;
		    Long idpT2;
		    
		    // Both tracks are created together only when the CLIENT track is missing; this keeps
		    // the two notes below paired.
		    if(pt==null)
		    {
		    	idPT=process.createProcessTrack(ProcessTrackType.CLIENT, clientId, ip, creationUser);
		    	idpT2=process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, clientId, ip, creationUser);
		    	System.out.println("pt es null");
		    }
		    else
		    {
		    	idPT=pt.getProcessTrackId();
		    	idpT2=ptClient.getProcessTrackId();
		    	System.out.println("pt no es null");
		    }
		    
		    System.out.println("idPT "+idPT);
		    
		    // The same note goes to both tracks, built from the account number, the bank name and
		    // the product-type description, with 1 and "" as the fixed extra arguments.
		    process.createProcessDetail(idPT,ProcessTrackDetailType.BANK_ACCOUNT,"Se ha definido el Producto Bancario No "+accountNumber+" del "+b.getBankName()+" con tipo de producto "+tp.getProductTypeDescription(), creationUser, ip, 1, "", null, null, null, null);
		    process.createProcessDetail(idpT2,ProcessTrackDetailType.BANK_ACCOUNT,"Se ha definido el Producto Bancario No "+accountNumber+" del "+b.getBankName()+" con tipo de producto "+tp.getProductTypeDescription(), creationUser, ip, 1, "", null, null, null, null);
		    res = true;

		} else {

		    // Create failed: a CREATEFAIL log entry is written with the account number, since no
		    // id was generated.
		    log.insertLog("Creación de Cuenta De Banco | No se pudo crear la cuenta de banco No.: " + accountNumber + ".", LogReference.BANKACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
		    res = false;
		}
	    } else {
		// A conflicting product already exists, so the method returns false without logging or
		// sending mail.
		res = false;
	    }
	} catch (Exception ex) {
	    // Any exception, including a missing user, bank or product type, ends in false; this
	    // method does not request a rollback.
	    ex.printStackTrace();
	    res = false;
	}

	return res;

    }
    
    /**
     * Links a ValneTo account to a PSE product. It creates a TbPse row, uses its id as the product
     * number, creates the product with no type, marks the account pending first recharge, and
     * writes a link row in state 1.
     */
    public boolean insertBankAccountAdminPSE(Long clientId, String banking, Long idAccount, String ip, Long creationUser) {

	boolean res = false;

	try {

		System.out.println("clientId "+clientId);
		System.out.println("banking "+banking);
		System.out.println("idAccount "+idAccount);
		System.out.println("ip "+ip);
		System.out.println("creationUser "+creationUser);
		
		   emObj = new ObjectEM(em);
		   
		// 1.datos para el banco
		TbSystemUser usrs = em.find(TbSystemUser.class, clientId);
		
		  // The bank is matched by exact name; no match or several matches make getSingleResult
		  // throw, which sends control to the failure path.
		  Query q = em.createNativeQuery("select bank_id  from tb_bank where bank_name = ?1 ");

		  q.setParameter(1, banking);

		  BigDecimal bankId = (BigDecimal) q.getSingleResult();

		TbBank b = em.find(TbBank.class, bankId.longValue());
		
		TbPse tp = new TbPse();
		tp.setDateCreator(new Timestamp(System.currentTimeMillis()));
		tp.setUserId(clientId);
		tp.setUserCreator(creationUser);
		// The result of this create is not checked; the PSE id read below must have been assigned
		// for toString to succeed, otherwise the exception goes to the catch.
		emObj.create(tp); 
		// tomar el valor del consecutivo

		// 2. datos para la cuenta bancaria
		TbBankAccount tb = new TbBankAccount();
		tb.setBankAccountHolder(usrs.getUserNames());
		tb.setBankAccountHolderNit(usrs.getUserCode());
		System.out.println("PseId "+tp.getPseId());
		// The product number is the PSE consecutive id, e.g. PSE id 57 gives account number "57".
		tb.setBankAccountNumber(tp.getPseId().toString());
		tb.setBankAccountType(null);
		tb.setDate(new Timestamp(System.currentTimeMillis()));
		tb.setDescription("ADMIN VALNETO");
		tb.setProduct(b);
		tb.setUsrs(usrs);
		tb.setInitValueRecharge(null);

		// Throwing here routes a failed create into the catch block, so it gets the same failure
		// notes and rollback as any other error.
		if (!emObj.create(tb)) {
		    throw new IllegalStateException("No se pudo crear la cuenta de banco");
		}

		    TbAccount ta = em.find(TbAccount.class, idAccount);
		    // The ValneTo account is set pending its first recharge before the link row is written.
		    ta.setAccountState(AccountStateType.PENDING_FOR_FIRST_RECHARGE.getId());
		    emObj.update(ta);
		    
		    //insertar en product bank
		    
		    jpa.ReAccountBank rab = new jpa.ReAccountBank();
		    rab.setAccountId(ta);
		    rab.setBankAccountId(tb);
		    rab.setDate(new Timestamp(System.currentTimeMillis()));
		    rab.setDigits(0l);
		    rab.setPriority(1l);
		    rab.setState_account_bank(1);
		    rab.setDateDissociation(null);
		    rab.setDateSendBank(null);
		    rab.setDateDissosiationBank(null);
		    rab.setCodeResult(null);
		    rab.setCodeMoneyBack(null);

		    if (emObj.create(rab)) {
		    
		    final String message = "Estimado Usuario, \r\n \r\n" + "Se ha creado el producto bancario vinculado al banco " + b.getBankName() + " Nro. " + idAccount + ". \r\n \r\n" + "Cordialmente \r\n"
			    + "Valneto";
		    
		    // Same outbox call as the admin path, keyed by the new bank-account id and bank id.
		    outbox.insertMessageOutbox(usrs.getUserId(), EmailProcess.BANK_PRODUCT_REGISTRATION, null, tb.getBankAccountId(), null, null,null, null, b.getBankId(), null, creationUser, null, null, null,
			    true,null);

		    log.insertLog("Creación de Cuenta De Banco | Se ha creado la cuenta de banco ID: " + tb.getBankAccountId() + ".", LogReference.BANKACCOUNT, LogAction.CREATE, ip,
			    creationUser);

		    
		 // Creacion de proceso
		    TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,clientId);
		    
		    TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,clientId);
		    
		    Long idPT;
		    Long idpT2;
		    
		    if(pt==null)
		    {
		    	idPT=process.createProcessTrack(ProcessTrackType.CLIENT, clientId, ip, creationUser);
		    	idpT2=process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, clientId, ip, creationUser);
		    	System.out.println("pt es null");
		    }
		    else
		    {
		    	idPT=pt.getProcessTrackId();
		    	idpT2=ptClient.getProcessTrackId();
		    	System.out.println("pt no es null");
		    }
		    
		    System.out.println("idPT "+idPT);
		    
		    // The note names the ValneTo account id, not the product number, and is written to
		    // both tracks.
		    process.createProcessDetail(idPT,ProcessTrackDetailType.BANK_ACCOUNT,"La cuenta ValneTo No. "+idAccount+" se vinculó a la entidad "+b.getBankName()+".", creationUser, ip, 1, "", null, null, null, null);
		    process.createProcessDetail(idpT2,ProcessTrackDetailType.BANK_ACCOUNT,"La cuenta ValneTo No. "+idAccount+" se vinculó a la entidad "+b.getBankName()+".", creationUser, ip, 1, "", null, null, null, null);
		   
		   
		    res = true;
		    }
		    else
		    {
		    	    // The link row could not be created: the log uses the ValneTo account id, and
		    	    // unlike the catch block this branch does not mark the transaction for
		    	    // rollback.
		    	    log.insertLog("Creación de Cuenta De Banco | No se pudo crear la cuenta de banco No.: " + idAccount + ".", LogReference.BANKACCOUNT, LogAction.CREATEFAIL, ip, creationUser);
			    res = false;
		    }
		    
	   
	} catch (Exception ex) {
	    ex.printStackTrace();
	    ex.getMessage();
	    
	    // The failure path looks up or creates the same two process tracks as the success path and
	    // writes the error message on both. The transaction is then rolled back, so that nothing
	    // written before the failure stays; these notes, written in it, go with it.
	    TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,clientId);
	    
	    TbProcessTrack ptClient = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,clientId);
	    
	    Long idPT;
	    Long idpT2;
	    
	    if(pt==null)
	    {
	    	idPT=process.createProcessTrack(ProcessTrackType.CLIENT, clientId, ip, creationUser);
	    	idpT2=process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, clientId, ip, creationUser);
	    	System.out.println("pt es null");
	    }
	    else
	    {
	    	idPT=pt.getProcessTrackId();
	    	idpT2=ptClient.getProcessTrackId();
	    	System.out.println("pt no es null");
	    }
	    
	    System.out.println("idPT "+idPT);
	    
	    // The exception message goes straight into the note text, after the account id.
	    process.createProcessDetail(idPT,ProcessTrackDetailType.BANK_ACCOUNT,"No fue posible Asociar la cuenta ValneTo "+idAccount+"a la entidad PSE ya que se presenta el error "+ex.getMessage(), creationUser, ip, 1, "", null, null, null, null);
	    process.createProcessDetail(idpT2,ProcessTrackDetailType.BANK_ACCOUNT,"No fue posible Asociar la cuenta ValneTo "+idAccount+"a la entidad PSE ya que se presenta el error "+ex.getMessage(), creationUser, ip, 1, "", null, null, null, null);
	    sc.setRollbackOnly();
	    res = false;
	}

	return res;

    }
    
    /**
     * Returns a message explaining why the product cannot be associated now, or null when it can.
     * Only the newest link row for the product is examined.
     */
    public String haveProductAssociation(Long idProduct) {
	
	// variables de estado
	//1. asociado
	//2. en disociacion
	//3. sin asociar
	//4. en disociacion Pendiente
	
    	String result = null;
	
	try {
	    
	    // Verifico si posee asociación el producto
	    Query query = em.createNativeQuery("select ACCOUNT_BANK_ID from VW_LAST_PRODUCT_BANK where BANK_ACCOUNT_ID=?1 order by DATE_ASSOCIATION desc");
	    
	    query.setParameter(1, idProduct);
	    
	    // With no link rows, get(0) throws IndexOutOfBoundsException, which the catch turns into
	    // null, meaning the product is free.
	    BigDecimal accountAssociate = (BigDecimal) query.getResultList().get(0);
	    
	    if (accountAssociate == null){
	    	return null;
	    }
	    
	    // em.find returns null for a missing id, and the state read that follows would then throw;
	    // exceptions other than the two caught ones reach the caller.
	    jpa.ReAccountBank rab = em.find(jpa.ReAccountBank.class, accountAssociate.longValue());
	    
	    // State 2 blocks only while the dissociation has been sent to the bank and the bank has
	    // not yet confirmed it; state 1 always blocks, and states 3 and 4 return null.
	    if (rab.getState_account_bank() == 2) {

		if (rab.getDateSendBank() != null && rab.getDateDissosiationBank() == null) {
		    result = "La cuenta ValneTo está en proceso de disociación, por favor intente más tarde.";
		}
	    } else if (rab.getState_account_bank() == 1) {
		result = "Este producto ya está asociado a una cuenta Valneto.";
	    }
	    
	    
	} catch (javax.persistence.NoResultException ex)
        {
            ex.printStackTrace();
            result = null;
        }catch ( IndexOutOfBoundsException e ){
        	e.printStackTrace();
            result = null;
        }

	return result;
    }

    /**
     * Lists every product type; there is no catch, so query errors reach the caller.
     */
    public List<TbProductType> getProductType() {
	List<TbProductType> list = new ArrayList<TbProductType>();

	Query q = em.createQuery("select t from TbProductType t");

	List<?> lis = q.getResultList();

	for (Object o : lis) {
	    TbProductType tt = (TbProductType) o;
	    list.add(tt);
	}

	return list;
    }

    public String getProductNumber(Long idProduct) {

	String product = null;

	// getSingleResult throws NoResultException for an unknown id, and here that exception reaches
	// the caller.
	Query q = em.createNativeQuery("select bank_account_number from tb_bank_account where bank_account_id=?1");

	q.setParameter(1, idProduct);

	product = (String) q.getSingleResult();
	System.out.println("product" +product);

	return product;
    }

    /**
     * Resolves the user from document number and document type, then returns that user's products
     * at the given bank that can currently be associated.
     */
    public List<TbBankAccount> getProductsByClient2(Long idBank, String userCode, Long codeType) {
	List<TbBankAccount> list = new ArrayList<TbBankAccount>();

	try {

	    
	    Query q = em.createNativeQuery("select tb.user_id from tb_system_user tb where tb.user_code=?1 and tb.code_type_id=?2");

	    q.setParameter(1, userCode);

	    q.setParameter(2, codeType);

	    // If no user has this code and type, getSingleResult throws, and the catch returns an
	    // empty list.
	    BigDecimal userId = (BigDecimal) q.getSingleResult();
	    
	    Long user = userId != null ? userId.longValue() : null;

	    // The CASE yields 'S' for products with no link or state 3, for state 2 with a bank
	    // result, and for state 2 not yet sent with no result. Every other case yields NULL and is
	    // dropped, e.g. state 1, state 4, or state 2 sent and awaiting an answer.
	    Query q1 = em
		    .createNativeQuery("select distinct BANK_ACCOUNT_ID "
			    + " from VW_PRODUCTS_ASSOCIATED_USER "
			    + " where USRS=?2 "
			    + " and ( "
			    + "   case  "   
				+ " WHEN (STATE_ACCOUNT_BANK IS NULL OR STATE_ACCOUNT_BANK=3) THEN 'S' "
				+ " WHEN (STATE_ACCOUNT_BANK=2 AND CODE_RESULT IS NOT NULL) THEN 'S' "
				+ " WHEN (STATE_ACCOUNT_BANK=2 AND DATE_SEND_BANK IS NULL AND CODE_RESULT IS NULL) THEN 'S' "
				+ "   end "
			+ " ) = 'S' "
			    + " and BANK_ID=?1 "
			    + " and PRODUCT_TYPE_ID in (select distinct PRODUCT_TYPE_ID "
			    + " from VW_PRODUCTS_ASSOCIATED_USER "
			    + " where USRS=?2 "
			    + " and ( "
			    + "   case  "   
				+ " WHEN (STATE_ACCOUNT_BANK IS NULL OR STATE_ACCOUNT_BANK=3) THEN 'S' "
				+ " WHEN (STATE_ACCOUNT_BANK=2 AND CODE_RESULT IS NOT NULL) THEN 'S' "
				+ " WHEN (STATE_ACCOUNT_BANK=2 AND DATE_SEND_BANK IS NULL AND CODE_RESULT IS NULL) THEN 'S' "
				+ "   end "
			+ " ) = 'S' "
			    + " and BANK_ID=?1)").setParameter(1, idBank).setParameter(2, user);

	    // DISTINCT in the query means each product is loaded once even if the view repeats it.
	    for (Object obj : q1.getResultList()) {

		list.add(em.find(TbBankAccount.class, Long.parseLong((obj.toString()))));

	    }

	} catch (Exception e) {

	    e.printStackTrace();
	}

	return list;
    }

    /**
     * Método isProcessDisociationById
     * 
     * Metodo encargado de verificar si una cuenta de banco tiene ya un proceso
     * de disociación enviado al banco.
     * 
     * @param bankAccountId
     * @return boolean Devuelve un valor booleano donde True, significa que la
     *         cuenta tiene un proceso enviado al banco, y false, que la
     *         cuenta no tiene un proceso enviado al banco.
     */

    public boolean isProcessDisociationById(Long bankAccountId) {
	// Looks only at the latest link row. Only state 2 can return true: true while the bank has not
	// confirmed the dissociation, or when it answered with a nonzero code; a code of 0 gives
	// false.
	boolean result = false;
	try {
	    Query q = em.createNativeQuery("Select account_bank_id from VW_LAST_PRODUCT_BANK where bank_account_id=?1 order by date_association desc");
	    q.setParameter(1, bankAccountId);
	    List<?> lst = q.getResultList();
	    // An empty result sets false but does not return; the following get(0) then throws, and
	    // the generic catch returns false.
	    if (lst == null || lst.size() == 0) {
		result = false;
	    }
	    BigDecimal rabId = (BigDecimal) lst.get(0);
	    jpa.ReAccountBank rab = em.find(jpa.ReAccountBank.class, rabId.longValue());
	    if (rab.getState_account_bank().equals(2)) {// estado disociacion
		if (rab.getDateDissosiationBank() == null) // no se ha enviado al
							   // banco
		{
		    result = true;// disociando
		} else {
		    // A null code result throws here, and the generic catch also returns false.
		    if (rab.getCodeResult().equals(0l)) // la disociacion fue
							// exitosa
		    {
			result = false;
		    } else { // la disociacios fue rechazada por x razon
			result = true;
		    }
		}
	    }
	    return result;
	} catch (javax.persistence.NoResultException e) {
	    return result;
	} catch (Exception e) {
	    e.printStackTrace();
	    return result;
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see ejb.crud.BankAccount#getClientAccount(java.lang.Long)
     */
    public List<AllInfoAccount> getClientAccount(Long userId) {

	// Lists the user's ValneTo accounts, with column 7 (bankU) set to 0 for accounts linked in
	// state 1 to a product of a bank with bank_aval = 0, and to 1 for all the rest.
	List<AllInfoAccount> list = new ArrayList<AllInfoAccount>();

	try {

	    // First collects the ids of the linked accounts so the second query can exclude them from
	    // the unflagged half of the union.
	    Query query = em.createNativeQuery("select DISTINCT ta.account_id FROM tb_bank_account tba " + "INNER JOIN re_account_bank rab " + "ON tba.bank_account_id = rab.bank_account_id "
		    + "LEFT JOIN tb_account ta " + "ON rab.account_id=ta.account_id " + "INNER JOIN tb_bank tb " + "ON tba.product = tb.bank_id " + "LEFT JOIN tb_account_type tat "
		    + "ON ta.account_type_id = tat.account_type_id "

		    + "WHERE ta.user_id=?1 " + "AND tb.bank_aval=0 " + "AND rab.state_account_bank=1 ");

	    query.setParameter(1, userId);

	    List<?> associatedIds = query.getResultList();

	    // List.toString gives "[5, 9]", which becomes "(5, 9)" and is spliced into the SQL as a
	    // NOT IN list.
	    String associatedAccount = associatedIds.toString().replace('[', '(').replace(']', ')');
	    System.out.println("associatedAccount "+associatedAccount);
	    // An empty list becomes "()", which cannot be used in NOT IN, so a variant without that
	    // filter runs; its first SELECT repeats the conditions that just returned nothing, so
	    // every account comes out flagged 1.
	    if (associatedAccount.equals("()")) {

		// decode turns a null opening date into '-', so the opening-date column is never null and
		// obj[2] is read below without a check.
		Query query2 = em.createNativeQuery("SELECT DISTINCT ta.account_id, ta.ACCOUNT_BALANCE, decode(ta.ACCOUNT_OPENING_DATE,null,'-',TO_CHAR(ta.ACCOUNT_OPENING_DATE, 'DD/MM/YYYY HH:MI AM')), tat.NAME_TYPE||' - '|| ta.PREFERENCE, tat.MAX_DEVICE, ta.ACCOUNT_STATE_TYPE_ID, "
			+ "0 " + "FROM tb_bank_account tba " + "INNER JOIN re_account_bank rab "
			+ "ON tba.bank_account_id = rab.bank_account_id " + "LEFT JOIN tb_account ta " + "ON rab.account_id=ta.account_id " + "INNER JOIN tb_bank tb "
			+ "ON tba.product = tb.bank_id " + "LEFT JOIN tb_account_type tat " + "ON ta.account_type_id = tat.account_type_id " + "WHERE ta.user_id=?1 " + "AND tb.bank_aval=0 "
			+ "AND rab.state_account_bank=1 " +

			"UNION " +

			"SELECT DISTINCT ta.account_id, ta.ACCOUNT_BALANCE, decode(ta.ACCOUNT_OPENING_DATE,null,'-',TO_CHAR(ta.ACCOUNT_OPENING_DATE, 'DD/MM/YYYY HH:MI AM')), tat.NAME_TYPE||' - '|| ta.PREFERENCE, tat.MAX_DEVICE, ta.ACCOUNT_STATE_TYPE_ID, "
			+ "1 FROM tb_account ta " + "LEFT JOIN tb_account_type tat " + "ON ta.account_type_id = tat.account_type_id " + "WHERE ta.user_id=?1 " + "ORDER BY 1 ASC ");

		query2.setParameter(1, userId);

		List<Object> lis = query2.getResultList();

		for (int i = 0; i < lis.size(); i++) {

		    Object[] obj = (Object[]) lis.get(i);

		    AllInfoAccount ta = new AllInfoAccount();
		    ta.setAccountIdU(obj[0] != null ? obj[0].toString() : "-");
		    ta.setAccountBalanceU((obj[1] != null ? Long.valueOf(obj[1].toString())
			    : 0));
		   
		    ta.setAccountOpeningDateU(obj[2].toString());
		    ta.setNameTypeU(obj[3] != null ? obj[3].toString() : "-");
		    ta.setMaxDeviceU((obj[4] != null ? Long.valueOf(obj[4].toString())
			    : 0));
		    ta.setAccountStateTypeU(obj[5] != null ? obj[5].toString() : "-");
		    ta.setBankU((obj[6] != null ? Long.valueOf(obj[6].toString()) : 0));

		    list.add(ta);
		}

		return list;

	    }

	    // Linked accounts come from the first SELECT with flag 0 and the rest from the second with
	    // flag 1, so each account appears once; rows are ordered by account id.
	    Query query2 = em
		    .createNativeQuery("SELECT DISTINCT ta.account_id, ta.ACCOUNT_BALANCE, decode(ta.ACCOUNT_OPENING_DATE,null,'-',TO_CHAR(ta.ACCOUNT_OPENING_DATE, 'DD/MM/YYYY HH:MI AM')), tat.NAME_TYPE||' - '|| ta.PREFERENCE, tat.MAX_DEVICE, ta.ACCOUNT_STATE_TYPE_ID, "
			    + "0 " + "FROM tb_bank_account tba " + "INNER JOIN re_account_bank rab " + "ON tba.bank_account_id = rab.bank_account_id " + "LEFT JOIN tb_account ta "
			    + "ON rab.account_id=ta.account_id " + "INNER JOIN tb_bank tb " + "ON tba.product = tb.bank_id " + "LEFT JOIN tb_account_type tat "
			    + "ON ta.account_type_id = tat.account_type_id " + "WHERE ta.user_id=?1 " + "AND tb.bank_aval=0 " + "AND rab.state_account_bank=1 " +

			    "UNION " +

			    "SELECT DISTINCT ta.account_id, ta.ACCOUNT_BALANCE, decode(ta.ACCOUNT_OPENING_DATE,null,'-',TO_CHAR(ta.ACCOUNT_OPENING_DATE, 'DD/MM/YYYY HH:MI AM')), tat.NAME_TYPE||' - '|| ta.PREFERENCE, tat.MAX_DEVICE, ta.ACCOUNT_STATE_TYPE_ID, "
			    + "1 FROM tb_account ta " + "LEFT JOIN tb_account_type tat " + "ON ta.account_type_id = tat.account_type_id " + "WHERE ta.user_id=?1 " + "AND ta.account_id NOT IN "
			    + associatedAccount + "ORDER BY 1 ASC ");

	    query2.setParameter(1, userId);

	    List<Object> lis = query2.getResultList();

	    for (int i = 0; i < lis.size(); i++) {

		Object[] obj = (Object[]) lis.get(i);

		AllInfoAccount ta = new AllInfoAccount();
		ta.setAccountIdU(obj[0] != null ? obj[0].toString() : "-");
		ta.setAccountBalanceU((obj[1] != null ? Long.valueOf(obj[1].toString())
			: 0));
		ta.setAccountOpeningDateU(obj[2].toString());
		ta.setNameTypeU(obj[3] != null ? obj[3].toString() : "-");
		ta.setMaxDeviceU((obj[4] != null ? Long.valueOf(obj[4].toString()) : 0));
		ta.setAccountStateTypeU(obj[5] != null ? obj[5].toString() : "-");
		ta.setBankU((obj[6] != null ? Long.valueOf(obj[6].toString()) : 0));

		list.add(ta);
	    }

	} catch (Exception e) {

	    System.out.println(" [ Error en BankAccountEJB.getClientAccount ] " + e.getMessage());
	    e.printStackTrace();

	}

	return list;

    }

    /**
     * Returns true when the product may be created, not when it exists. It looks for products with
     * the same bank, type and number; with no match the answer is true.
     */
    public boolean existBankAccount(Long userId, Long idBank, String bankAccountNumber, Long bankAccountType) {

	boolean result = false;
	try {

	    // A null bankAccountType is compared with = in SQL, which never matches, so an untyped
	    // product never conflicts here.
	    Query query = em.createNativeQuery("SELECT bank_account_id FROM tb_bank_account WHERE product=?1 AND bank_account_type=?2 AND bank_account_number=?3 ");
	    System.out.println("idBank: "+idBank);
	    System.out.println("bankAccountType: "+bankAccountType);
	    System.out.println("bankAccountNumber: "+bankAccountNumber);
	    query.setParameter(1, idBank);
	    query.setParameter(2, bankAccountType);
	    query.setParameter(3, bankAccountNumber);

	    List<Object> list = new ArrayList<>();
	    list = query.getResultList();
	    if (list.size() > 0) {
		for (Object o : list) {
		    Long bankAccountId = ((BigDecimal) o).longValue();
		    TbBankAccount tba = em.find(TbBankAccount.class, bankAccountId);
		    // A product with this number already held by the same user always blocks creation.
		    if (tba.getUsrs().getUserId().equals(userId)) {
			result = false;
			return result;
		    } else {
			TbSystemUser tsu = em.find(TbSystemUser.class, userId);
			// Mismo tipo de documento en ambos titulares: no se permite
			if ((!tsu.getTbCodeType().getCodeTypeId().equals(3L) || tba.getUsrs().getTbCodeType().getCodeTypeId().equals(3L))
				&& (tsu.getTbCodeType().getCodeTypeId().equals(3L) || !tba.getUsrs().getTbCodeType().getCodeTypeId().equals(3L))) {
			    result = false;
			    return result;
			} else {
			    // Each matching row must pass; the first row that blocks returns false at once.
			    result = true;
			}
		    }
		}
	    } else {
		result = true;
	    }
	} catch (NoResultException ex) {
	    System.out.println(" [ Error en BankAccountEJB.existBankAccount. ] ");
	    result = false;

	}

	return result;
    }

}
