/*
 * Creates and undoes programmed recharges, moves account balances and runs gateway-paid recharges
 * in two calls. createTransactionAuthorization stores an open TbBankTransact and registers it with
 * the gateway through WSservices. checkURL is called when the client comes back on the return URL:
 * it checks ownership, reuse and age, asks the gateway for the outcome and credits the account on
 * approval. Each gateway answer goes through response, which pairs the code with the homologation
 * text stored for that web service. Creations and balance changes are recorded through the Log
 * bean.
 */
package ejb;

import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.FeeDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionResponseDTO;

import constant.EResponseType;
import constant.ESystemParameters;
import constant.ETbProcessRerchargeAVAL;
import constant.ETypePerson;
import constant.EWebServices;
import constant.LogAction;
import constant.LogReference;
import constant.PaymentMethod;
import constant.TypeProgramming;

import crud.ObjectEM;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbAccount;
import jpa.TbBank;
import jpa.TbBankTransact;
import jpa.TbElectronicRecharge;
import jpa.TbFrequency;
import jpa.TbSystemParameter;
import jpa.TbSystemUser;
import jpa.TbTypeProgramming;
import jpa.TbWsResponses;

import util.ClientRecharge;
import util.ReElectronicRecharge;
import util.ServiceResponse;
import util.ws.WSservices;
import util.ws.WsResponses;

/**
 * Electronic recharges of accounts from a bank: programmed prepaid and postpaid recharges
 * (TB_ELECTRONIC_RECHARGE, state 0 active, 1 undone), and recharges paid through the AVAL payment
 * gateway (TB_BANK_TRANSACT, state 0 open, 1 used), authorized through WSservices and answered with
 * the homologation of the gateway's response code.
 */
@Stateless(mappedName = "ejb/ElectronicRecharge")
public class ElectronicRechargeEJB implements ElectronicRecharge {

    /** Response code of the gateway for a paid transaction. */
    private static final Long APPROVED = 0L;

    /**
     * Every ObjectEM built here wraps this same EntityManager, so finds, creations and updates in
     * one call work on one persistence context.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    /**
     * Gateway client for adding and querying transactions; a null answer from it is reported as a
     * connection problem.
     */
    @EJB(mappedName = "util/ws/WSservices")
    private WSservices wsServices;

    /**
     * Supplies the code-to-homologation maps that response reads.
     */
    @EJB(mappedName = "util/ws/WsResponses")
    private WsResponses wsResponses;

    @EJB(mappedName = "ejb/Log")
    private Log log;

    @Override
    public List<TbFrequency> getListFrequency() {
        List<TbFrequency> list = new ArrayList<TbFrequency>();
        try {
            // On a query failure the trace is printed and an empty list is returned, so an error
            // looks like an empty catalogue.
            list.addAll(em.createQuery("FROM TbFrequency f ORDER BY f.frequencyId").getResultList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<TbTypeProgramming> getListTypeProgramming() {
        List<TbTypeProgramming> list = new ArrayList<TbTypeProgramming>();
        try {
            list.addAll(em.createQuery("FROM TbTypeProgramming t ORDER BY t.typeProgrammingId").getResultList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the id of the new recharge, or -1 when it cannot be created.
     */
    @Override
    public Long insertElectronicRechargePrepaid(Long accountId, Long vehicleId, Long bankId, Long processStateId, Long amount,
            String observation, Long clientId, Date date, Long frequencyId, TypeProgramming typeProgramming, Integer day, Long userId) {
        // newRecharge fills the fields both payment methods share, including state 0 and the
        // creation time; only the prepaid fields are added here.
        TbElectronicRecharge recharge = newRecharge(PaymentMethod.PREPAID, accountId, vehicleId, bankId, amount, clientId, date,
                typeProgramming, userId);
        recharge.setProcessStateId(processStateId);
        recharge.setObservation(observation);
        // A null frequency id is stored as null instead of being passed to find.
        recharge.setTbFrequency(frequencyId == null ? null : em.find(TbFrequency.class, frequencyId));
        recharge.setRechargeDay(day);
        return save(recharge);
    }

    /**
     * Returns the id of the new recharge, or -1 when it cannot be created.
     */
    @Override
    public Long insertElectronicRechargePostpaid(String queryString, Long accountId, Long vehicleId, Long bankId, Long amount,
            Long clientId, Date date, TypeProgramming typeProgramming, Long userId) {
        TbElectronicRecharge recharge = newRecharge(PaymentMethod.POSTPAID, accountId, vehicleId, bankId, amount, clientId, date,
                typeProgramming, userId);
        // Postpaid recharges carry only the query string on top of the shared fields.
        recharge.setQueryString(queryString);
        return save(recharge);
    }

    private TbElectronicRecharge newRecharge(PaymentMethod method, Long accountId, Long vehicleId, Long bankId, Long amount,
            Long clientId, Date date, TypeProgramming typeProgramming, Long userId) {
        TbElectronicRecharge recharge = new TbElectronicRecharge();
        recharge.setPaymentMethod(method.getId());
        recharge.setAccountId(accountId);
        recharge.setVehicleId(vehicleId);
        recharge.setBankId(bankId);
        recharge.setAmount(amount);
        recharge.setClientId(clientId);
        // The Date becomes a Timestamp; null stays null.
        recharge.setRechargeDate(date == null ? null : new Timestamp(date.getTime()));
        // The catalogue row is looked up by the enum's id; if no row exists, find returns null and
        // that null is stored.
        recharge.setTbTypeProgramming(typeProgramming == null ? null : em.find(TbTypeProgramming.class, typeProgramming.getId()));
        // State 0 marks the recharge active, the only state that getAutomaticRechargebyClient
        // lists and undoElectronicRecharge accepts.
        recharge.setState(0);
        recharge.setUserId(userId);
        recharge.setCreationDate(new Timestamp(System.currentTimeMillis()));
        return recharge;
    }

    private Long save(TbElectronicRecharge recharge) {
        // The id is read from the entity after create succeeds, and it is both logged and
        // returned; a failure is logged as CREATEFAIL and gives -1.
        if (new ObjectEM(em).create(recharge)) {
            log.insertLog("Recarga electronica creada: " + recharge.getElectronicRechargeId() + " cuenta: " + recharge.getAccountId()
                    + " valor: " + recharge.getAmount(), LogReference.ACCOUNT, LogAction.CREATE, null, recharge.getUserId());
            return recharge.getElectronicRechargeId();
        }
        log.insertLog("No se pudo crear la recarga electronica de la cuenta: " + recharge.getAccountId(), LogReference.ACCOUNT,
                LogAction.CREATEFAIL, null, recharge.getUserId());
        return -1L;
    }

    /**
     * The accounts of the client with an associated bank product (RE_ACCOUNT_BANK state 1).
     */
    @Override
    public List<ReElectronicRecharge> getAccountAsociatesByClient(Long clientId) {
        List<ReElectronicRecharge> list = new ArrayList<ReElectronicRecharge>();
        try {
            // Native SQL with one positional parameter; the column order must match the indexes
            // read in the loop below. The bank is reached through the bank account's PRODUCT
            // column.
            List<Object[]> rows = em.createNativeQuery("SELECT rab.ACCOUNT_ID, ba.BANK_ACCOUNT_ID, b.BANK_ID, b.BANK_NAME, ba.BANK_ACCOUNT_NUMBER "
                    + "FROM RE_ACCOUNT_BANK rab JOIN TB_ACCOUNT a ON a.ACCOUNT_ID = rab.ACCOUNT_ID "
                    + "JOIN TB_BANK_ACCOUNT ba ON ba.BANK_ACCOUNT_ID = rab.BANK_ACCOUNT_ID JOIN TB_BANK b ON b.BANK_ID = ba.PRODUCT "
                    + "WHERE a.USER_ID = ? AND rab.STATE_ACCOUNT_BANK = 1 ORDER BY rab.ACCOUNT_ID")
                    .setParameter(1, clientId).getResultList();
            for (Object[] row : rows) {
                // The driver decides which Number subtype numeric columns come back as, so each
                // one is narrowed with longValue instead of being cast to Long.
                list.add(new ReElectronicRecharge(((Number) row[0]).longValue(), ((Number) row[1]).longValue(),
                        ((Number) row[2]).longValue(), (String) row[3], (String) row[4]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The active programmed recharges of the client, each with the name of its bank.
     */
    @Override
    public List<ClientRecharge> getAutomaticRechargebyClient(Long id) {
        List<ClientRecharge> list = new ArrayList<ClientRecharge>();
        try {
            // Each row costs one extra find for its bank name; a null bank id or a missing bank
            // row gives a null name.
            List<TbElectronicRecharge> recharges = em.createQuery("FROM TbElectronicRecharge r WHERE r.clientId = :client AND r.state = 0 "
                    + "ORDER BY r.electronicRechargeId").setParameter("client", id).getResultList();
            for (TbElectronicRecharge r : recharges) {
                TbBank bank = r.getBankId() == null ? null : em.find(TbBank.class, r.getBankId());
                list.add(new ClientRecharge(r, bank == null ? null : bank.getBankName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Undoes an active programmed recharge; false when there is none with this id.
     */
    @Override
    public boolean undoElectronicRecharge(Long elecRechargeId, String cause, Long userId) {
        TbElectronicRecharge recharge = em.find(TbElectronicRecharge.class, elecRechargeId);
        // An unknown id and an already undone recharge (state not 0) are handled alike: both are
        // logged as NOTFOUND and refused.
        if (recharge == null || recharge.getState() != 0) {
            log.insertLog("Recarga electronica activa no encontrada: " + elecRechargeId, LogReference.ACCOUNT, LogAction.NOTFOUND, null, userId);
            return false;
        }
        // State 1 marks the recharge undone; the result of the update decides both the logged
        // action and the returned value.
        recharge.setState(1);
        recharge.setCause(cause);
        boolean done = new ObjectEM(em).update(recharge);
        log.insertLog("Recarga electronica anulada: " + elecRechargeId + " causa: " + cause, LogReference.ACCOUNT,
                done ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, userId);
        return done;
    }

    /**
     * True when a bank product of the account is being dissociated (RE_ACCOUNT_BANK state 2 or 4).
     */
    @Override
    public boolean haveProductDissociation(Long id) {
        // The type of the native COUNT result depends on the driver, hence the Number cast; any
        // row in state 2 or 4 makes the answer true.
        Number count = (Number) em.createNativeQuery("SELECT COUNT(*) FROM RE_ACCOUNT_BANK WHERE ACCOUNT_ID = ? AND STATE_ACCOUNT_BANK IN (2, 4)")
                .setParameter(1, id).getSingleResult();
        return count.longValue() > 0;
    }

    @Override
    public TbBankTransact getBankTransactByURL(String url) {
        // When several transactions share the URL only the first is returned; none gives null,
        // which checkURL turns into a general error.
        List<TbBankTransact> list = em.createQuery("FROM TbBankTransact t WHERE t.url = :url").setParameter("url", url).getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Applies one execution of the recharge to the account: adds the amount to its balance when
     * sign is true, takes it away when false, and keeps the bank's reference on the recharge.
     */
    @Override
    public void updateElectronicRecharge(Long id, Long accountId, boolean sign, Long amount, String reference, Long userId) {
        TbElectronicRecharge recharge = em.find(TbElectronicRecharge.class, id);
        TbAccount account = em.find(TbAccount.class, accountId);
        // A null balance counts as zero. With a balance of 10000 and an amount of 2500, sign true
        // gives 12500 and sign false gives 7500.
        BigDecimal previous = account.getAccountBalance() == null ? BigDecimal.ZERO : account.getAccountBalance();
        BigDecimal balance = sign ? previous.add(BigDecimal.valueOf(amount)) : previous.subtract(BigDecimal.valueOf(amount));
        account.setAccountBalance(balance);
        recharge.setReference(reference);
        ObjectEM obj = new ObjectEM(em);
        // The && short-circuits, so the recharge is updated only after the account update
        // succeeds; the result only chooses the logged action.
        boolean done = obj.update(account) && obj.update(recharge);
        log.insertLog("Recarga electronica " + id + " referencia: " + reference + " saldo anterior: " + previous + " nuevo saldo: " + balance,
                LogReference.ACCOUNT_TRANSACTION, done ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, userId);
    }

    /**
     * Registers a recharge to be paid through the gateway, returning to url, and creates its
     * gateway transaction. The answer carries the gateway's response code and the payment id.
     */
    @Override
    public ServiceResponse createTransactionAuthorization(String url, String observation, Long accountId, Long vehicleId, Long bankId,
            Long amount, Long clientId, TypeProgramming typeProgramming, Long userId, ETypePerson typePerson) {
        EWebServices ws = EWebServices.WS_CREATE_TRX_AVAL;
        TbBankTransact transact = new TbBankTransact();
        transact.setUrl(url);
        transact.setObservation(observation);
        transact.setAccountId(accountId);
        transact.setVehicleId(vehicleId);
        transact.setBankId(bankId);
        transact.setAmount(amount);
        transact.setClientId(clientId);
        transact.setTypeProgrammingId(typeProgramming == null ? null : typeProgramming.getId());
        transact.setTypePerson(typePerson == null ? null : typePerson.getId());
        transact.setUserId(userId);
        // checkURL measures the URL's lifetime from this timestamp.
        transact.setTransactDate(new Timestamp(System.currentTimeMillis()));
        // State 0 marks the transaction open; checkURL sets 1 once the gateway reports it paid.
        transact.setState(0);
        ObjectEM obj = new ObjectEM(em);
        // The row is created first because its id is the transaction id sent to the gateway.
        if (!obj.create(transact)) {
            return response(ws, ws.getGeneralErrorCode(), null);
        }
        TbSystemUser client = em.find(TbSystemUser.class, clientId);
        // The client's document code and its id type abbreviation identify the payer to the
        // gateway, and the amount travels as the fee.
        AddTransactionResponseDTO rs = wsServices.addTransactionRequest(transact.getBankTransactId(), null, new Date(), null, idType(client),
                client.getUserCode(), String.valueOf(bankId), url, null, null, new FeeDTO(BigDecimal.valueOf(amount)), null, null,
                clientId, accountId);
        // A null answer is reported as a connection problem, and the row is left without a payment
        // id or response code.
        if (rs == null) {
            return response(ws, EResponseType.CONNECTION_PROBS.getId(), null);
        }
        // The payment id and status code are stored so that checkURL can query the same payment
        // later.
        transact.setPmtId(rs.getPmtId());
        transact.setResponseCode(rs.getStatusCode());
        obj.update(transact);
        return response(ws, rs.getStatusCode(), rs.getPmtId());
    }

    /**
     * Checks the gateway transaction the client returned with from listUrl: it must exist, belong
     * to the client with documentNumber, not be used and not be older than the URL's lifetime
     * (minutes, system parameter V_TIEMPO_VIDA_URL_AVAL). The gateway then tells its state; a paid
     * transaction is used up and its amount added to the account's balance.
     */
    @Override
    public ServiceResponse checkURL(Long userId, String documentNumber, String listUrl) {
        EWebServices ws = EWebServices.WS_CONSULT_TRX_AVAL;
        TbBankTransact transact = getBankTransactByURL(listUrl);
        TbSystemUser client = transact == null ? null : em.find(TbSystemUser.class, transact.getClientId());
        // A missing transaction, a missing client row and a document number that does not match
        // all get the same general error code.
        if (client == null || !client.getUserCode().equals(documentNumber)) {
            return response(ws, ws.getGeneralErrorCode(), null);
        }
        // A used transaction answers URL_USED before the time check or any gateway call, so a
        // second return on a paid transaction does not credit the account again here.
        if (transact.getState() == 1) {
            return response(ws, EResponseType.URL_USED.getId(), transact.getPmtId());
        }
        // The parameter is in minutes: a value of 15 gives 900000 ms, so a transaction stamped 16
        // minutes ago gets the time-out code.
        long lifetime = Long.parseLong(parameter(ESystemParameters.V_TIEMPO_VIDA_URL_AVAL).trim()) * 60000L;
        if (System.currentTimeMillis() - transact.getTransactDate().getTime() > lifetime) {
            return response(ws, ws.getTimeOutCode(), transact.getPmtId());
        }
        // A missing bank row only leaves the bank name null in the request.
        TbBank bank = em.find(TbBank.class, transact.getBankId());
        GetTransactionResponseDTO rs = wsServices.getTransaction(transact.getBankTransactId(), null, new Date(), null, idType(client),
                documentNumber, String.valueOf(transact.getBankId()), transact.getPmtId(), transact.getClientId(),
                transact.getAccountId(), bank == null ? null : bank.getBankName(), String.valueOf(transact.getAmount()),
                String.valueOf(transact.getBankId()));
        if (rs == null) {
            return response(ws, EResponseType.CONNECTION_PROBS.getId(), transact.getPmtId());
        }
        // The latest gateway code is stored whatever it is; only code 0 marks the transaction used
        // and credits the account.
        transact.setResponseCode(rs.getStatusCode());
        ObjectEM obj = new ObjectEM(em);
        if (APPROVED.equals(rs.getStatusCode())) {
            transact.setState(1);
            TbAccount account = em.find(TbAccount.class, transact.getAccountId());
            BigDecimal previous = account.getAccountBalance() == null ? BigDecimal.ZERO : account.getAccountBalance();
            // A null balance counts as zero, so a transaction of 50000 on such an account leaves a
            // balance of 50000.
            account.setAccountBalance(previous.add(BigDecimal.valueOf(transact.getAmount())));
            boolean done = obj.update(account);
            log.insertLog("Recarga por pasarela " + transact.getPmtId() + " cuenta: " + account.getAccountId() + " valor: "
                    + transact.getAmount(), LogReference.ACCOUNT_TRANSACTION, done ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, userId);
        }
        // The transaction is saved after the credit, carrying its new response code and, when
        // paid, state 1.
        obj.update(transact);
        return response(ws, rs.getStatusCode(), transact.getPmtId());
    }

    private static String idType(TbSystemUser client) {
        // Null when the client has no code type; otherwise the abbreviation that is sent as the id
        // type.
        return client.getTbCodeType() == null ? null : client.getTbCodeType().getCodeTypeAbbreviation();
    }

    private ServiceResponse response(EWebServices ws, Long code, String value) {
        // The code is looked up in this web service's map; an unknown code gives a null message
        // while the code itself is still returned.
        TbWsResponses stored = wsResponses.getResponses(ws).get(code);
        return new ServiceResponse(code, stored == null ? null : stored.getHomologation(), value);
    }

    /**
     * Accepts the amount when it reaches the minimum of the process, prepaid or postpaid. The
     * answer's value is that minimum; its code is 0 when accepted, -1 when not.
     */
    @Override
    public ServiceResponse checkMinRechargeValue(Long amount, ETbProcessRerchargeAVAL state, Long codeBank, Long userId) {
        // Any process other than POSTPAID, null included, is checked against the prepaid minimum.
        String minimum = state == ETbProcessRerchargeAVAL.POSTPAID ? getPostPaidValue() : getPrepaidValue();
        // A missing minimum or amount is rejected. With a minimum of "20000", an amount of 15000
        // gives code -1 and the message, while 20000 gives code 0 and a null message.
        boolean accepted = minimum != null && amount != null && amount >= Long.parseLong(minimum.trim());
        return new ServiceResponse(accepted ? 0L : -1L, accepted ? null : "El valor minimo de recarga es " + minimum, minimum);
    }

    @Override
    public String getPrepaidValue() {
        return parameter(ESystemParameters.V_MIN_RECARGA_PREPAG);
    }

    @Override
    public String getPostPaidValue() {
        return parameter(ESystemParameters.V_MIN_ASIG_CUENTA_POST);
    }

    private String parameter(ESystemParameters id) {
        TbSystemParameter parameter = em.find(TbSystemParameter.class, id.getId());
        // The raw value is returned and callers trim and parse it; null when the parameter row
        // does not exist.
        return parameter == null ? null : parameter.getSystemParameterValue();
    }
}
