/*
 * Stateless bean that lists accounts in a closing state and carries out the closing of one
 * account. getAllAccountClose runs a single native query and turns each row into an
 * AllInfoAccount, putting "-" where a column is null. closeAccount first reads the bank type and
 * the account state, then marks the chosen account-bank link as approved for dissociation. It then
 * records the result through the process, task, outbox, log, user and device beans. Any exception
 * marks the container transaction for rollback and returns false.
 */
package ejb;

import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import crud.ObjectEM;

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
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReAccountBank;
import jpa.TbAccount;
import jpa.TbProcessTrack;
import jpa.TbProcessTrackDetailType;

import util.AllInfoAccount;
import util.TimeUtil;

/**
 * 
 * Servicio de las cuentas cerradas.
 */
@Stateless(mappedName = "ejb/AccountClose")
public class AccountCloseEJB implements AccountClose {
	/**
	 * Used for the native queries, the entity lookups and, wrapped in ObjectEM, for the entity
	 * update in closeAccount.
	 */
	@PersistenceContext(unitName = "bo")
	private EntityManager em;
	/**
	 * Lets closeAccount mark the current transaction for rollback when an exception is caught.
	 */
	@Resource
	private SessionContext context;
	/**
	 * Rebuilt around em on every closeAccount call before it is used, so nothing carries over
	 * between calls.
	 */
	private ObjectEM objectEM;
	/**
	 * Supplies the account's bank-link id and performs the balance reintegration in closeAccount.
	 */
	@EJB(mappedName = "ejb/User")
	private User UserEJB;
	/**
	 * Used only to check whether the account still has devices when the balance is not
	 * reintegrated.
	 */
	@EJB(mappedName = "ejb/Device")
	private Device deviceEJB;
	/**
	 * Finds or creates process tracks and writes CLOSE_ACCOUNT details to them.
	 */
	@EJB(mappedName = "ejb/Process")
	private Process processEJB;
	/**
	 * Writes a CREATE or CREATEFAIL log entry after each process step.
	 */
	@EJB(mappedName = "ejb/Log")
	private Log logEJB;
	/**
	 * Creates the follow-up task tied to the first process detail.
	 */
	@EJB(mappedName = "ejb/Task")
	private Task taskEJB;
	/**
	 * Queues the CANCEL_ACCOUNT_APPLY email to the account's user.
	 */
	@EJB(mappedName = "ejb/email/Outbox")
	private Outbox outboxEJB;

	/* (non-Javadoc)
	 * @see ejb.AccountClose#getAllAccountClose()
	 */
	@SuppressWarnings("unchecked")
	public List<AllInfoAccount> getAllAccountClose() {
		// Returned as is even when the query or the mapping fails, so the caller may get an empty
		// or partial list.
		List<AllInfoAccount> list = new ArrayList<AllInfoAccount>();
		
		try {
			
			// UNION of three branches, which also drops duplicate rows: the most recent bank link
			// of each account whose account_state_type_id is 2; links whose state_account_bank is
			// 4; and accounts with a close log of type 1 and state 0 that have no bank link at
			// all. In that last branch nvl turns the missing link and bank ids into 0 and
			// bank_aval into 1. In every branch the dates become DD/MM/YYYY HH:MI:SS AM text, or a
			// single space when null. The twelve columns keep the same order as the setters below.
			Query q = em.createNativeQuery("SELECT tsu.USER_CODE, tsu.user_names ||' '|| tsu.user_second_names,"
					+ " rab.account_bank_id, rab.account_id, re.observations, ta.account_state_type_id, "
					+ "rab.state_account_bank, tb.bank_id, tb.BANK_NAME, "
					+ "decode(re.account_close_log_date,null,' ',TO_CHAR(re.account_close_log_date, 'DD/MM/YYYY HH:MI:SS AM')), "
					+ "decode(rab.date_dissociation,null,' ',TO_CHAR(rab.date_dissociation, 'DD/MM/YYYY HH:MI:SS AM')), tb.bank_aval "
					+ "FROM RE_ACCOUNT_BANK rab INNER JOIN    "
					+ "(SELECT account_id, MAX(DATE_ASSOCIATION) fecha    "
					+ "FROM RE_ACCOUNT_BANK    "
					+ "GROUP BY account_id) rel ON rab.account_id=rel.account_id AND rab.DATE_ASSOCIATION=rel.fecha "
					+ "INNER JOIN TB_ACCOUNT ta ON rab.account_id=ta.account_id "
					+ "LEFT JOIN    "
					+ "(SELECT tl.observations, tl.account_id, tl.account_close_log_date    "
					+ "FROM tb_account_close_log tl    "
					+ "INNER JOIN tb_account ta ON tl.account_id=ta.account_id    "
					+ "WHERE tl.ACCOUNT_CLOSE_LOG_STATE=0) re ON ta.account_id=re.account_id "
					+ "INNER JOIN tb_system_user tsu ON ta.USER_ID=tsu.USER_ID "
					+ "INNER JOIN TB_BANK_ACCOUNT tba ON rab.BANK_ACCOUNT_ID=tba.BANK_ACCOUNT_ID "
					+ "INNER JOIN TB_BANK tb ON tba.PRODUCT =tb.BANK_ID "
					+ "WHERE ta.account_state_type_id=2 "
					+ "union "
					+ "SELECT tsu.USER_CODE, tsu.user_names ||' '|| tsu.user_second_names, "
					+ "rab.account_bank_id, rab.account_id, re.observations, ta.account_state_type_id, "
					+ "rab.state_account_bank, tb.bank_id, tb.BANK_NAME, "
					+ "decode(re.account_close_log_date,null,' ',TO_CHAR(re.account_close_log_date, 'DD/MM/YYYY HH:MI:SS AM')), "
					+ "decode(rab.date_dissociation,null,' ',TO_CHAR(rab.date_dissociation, 'DD/MM/YYYY HH:MI:SS AM')), tb.bank_aval "
					+ "FROM RE_ACCOUNT_BANK rab INNER JOIN    "
					+ "(SELECT account_id, DATE_ASSOCIATION fecha    "
					+ "FROM RE_ACCOUNT_BANK    "
					+ "GROUP BY account_id,DATE_ASSOCIATION) rel ON rab.DATE_ASSOCIATION=rel.fecha "
					+ "INNER JOIN TB_ACCOUNT ta ON rab.account_id=ta.account_id "
					+ "LEFT JOIN    "
					+ "(SELECT tl.observations, tl.account_id, tl.account_close_log_date    "
					+ "FROM tb_account_close_log tl    "
					+ "INNER JOIN tb_account ta ON tl.account_id=ta.account_id    "
					+ "WHERE tl.ACCOUNT_CLOSE_LOG_STATE=0) re ON ta.account_id=re.account_id "
					+ "INNER JOIN tb_system_user tsu ON ta.USER_ID=tsu.USER_ID "
					+ "INNER JOIN TB_BANK_ACCOUNT tba ON rab.BANK_ACCOUNT_ID=tba.BANK_ACCOUNT_ID "
					+ "INNER JOIN TB_BANK tb ON tba.PRODUCT =tb.BANK_ID "
					+ "WHERE rab.state_account_bank = 4 "
					+ "union " 
					+ "Select tu.user_code, tu.user_names||' '||tu.user_second_names, nvl(rab.ACCOUNT_BANK_ID,0), ta.account_id, tacl.observations, ta.account_state_type_id, "
					+ "nvl(rab.state_account_bank,0), nvl(tb.bank_id,0), tb.bank_name, "
					+ "decode(tacl.account_close_log_date,null,' ',TO_CHAR(tacl.account_close_log_date, 'DD/MM/YYYY HH:MI:SS AM')), "
					+ "decode(rab.date_dissociation,null,' ',TO_CHAR(rab.date_dissociation, 'DD/MM/YYYY HH:MI:SS AM')), nvl(tb.bank_aval,1) "
					+ "From Tb_Account_Close_Log tacl "
					+ "inner join tb_account ta on tacl.account_id=ta.account_id "
					+ "inner join tb_system_user tu on ta.user_id = tu.user_id "
					+ "left join re_account_bank rab on rab.account_id = ta.account_id "
					+ "left join tb_bank_account tba on rab.bank_account_id = tba.bank_account_id "
					+ "left join tb_bank tb on tba.product = tb.bank_id "
					+ "Where ta.ACCOUNT_STATE_TYPE_ID=2 "
					+ "And tacl.ACCOUNT_CLOSE_LOG_TYPE=1 "
					+ "And tacl.ACCOUNT_CLOSE_LOG_STATE=0 "
					+ "and rab.ACCOUNT_BANK_ID is null");
			// Each element is an Object[] holding the twelve selected columns.
			List<Object> lis = q.getResultList();
			for (int i = 0; i < lis.size(); i++) {
				Object[] obj = (Object[]) lis.get(i);
				AllInfoAccount acoountClose = new AllInfoAccount();
				if (acoountClose != null) {
					// Columns 0, 1, 3 and 5 are used without a null check; a null there throws,
					// and the catch ends the loop.
					acoountClose.setUserCodeU(obj[0].toString());
					acoountClose.setUserNameU(obj[1].toString());
					// Rows from the third branch carry 0 here, not null, so they show "0" rather
					// than "-".
					acoountClose.setAccountBankIdU(obj[2]!=null? obj[2].toString() : "-");
					acoountClose.setAccountIdU(obj[3].toString());
					acoountClose.setObservationU(obj[4]!=null? obj[4].toString() : "-");
					acoountClose.setAccountStateTypeU(obj[5].toString());
					acoountClose.setStateAccountBankU(obj[6]!=null? obj[6].toString() : "-");
					acoountClose.setBankIdU(obj[7]!=null? obj[7].toString() : "-");
					acoountClose.setBankNameU(obj[8]!=null? obj[8].toString() :"-");
					// The query already turns a null date into a single space, so date columns
					// show that space and never "-".
					acoountClose.setAccountCloseLogDateU(obj[9]!=null? obj[9].toString() :"-");
					acoountClose.setDateDissociationU(obj[10]!=null? obj[10].toString() : "-");
					// Holds bank_aval, which defaults to 1 for accounts with no bank link.
					acoountClose.setTipBank(obj[11]!=null? obj[11].toString() : "-");
					list.add(acoountClose);
				}
			}
		} catch (Exception e) {
			// The error is printed and swallowed, so a failure looks to the caller like a short or
			// empty result.
			System.out.println(" [ Error en AccountCloseEJB.getAllAccountClose. ] ");
			e.printStackTrace();
		}

		return list;
	}


	/* (non-Javadoc)
	 * @see ejb.AccountClose#closeAccount(java.lang.Long, java.lang.Long, java.lang.String, java.lang.Long)
	 */
	public boolean closeAccount(Long accountId, Long accountBankId, String ip, Long creationUser) {
		// Each later step overwrites this flag, so the value returned is the outcome of the last
		// step that ran.
		boolean result = false;
		// Stays empty when the rab update fails, so that CREATEFAIL log entry carries an empty
		// message.
		String message = "";
		// Reused for every process track looked up below; 0 means no track could be found or
		// created.
		Long idProc = 0L;
		
		try {
			//Query para el tipo de Banco.
			Long tipBnk;
			try {
				// Reads bank_aval for the account's latest bank link; rownum < 2, outside the ordered
				// subquery, keeps at most one row so getSingleResult has a single value.
				Query q = em.createNativeQuery("select * from ( select tb.bank_aval from re_account_bank rab inner join tb_bank_account tba on tba.bank_account_id = rab.bank_account_id inner join tb_bank tb on tba.product = tb.bank_id where rab.account_id = ?1 order by rab.date_association desc) where rownum < 2");
				q.setParameter(1, accountId);
				// Oracle returns NUMBER as BigDecimal, hence the cast; with no bank link
				// getSingleResult throws and the fallback applies.
				tipBnk = ((BigDecimal)q.getSingleResult()).longValue();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error en consulta tipo de banco closeAccount");
				// With this fallback the dissociation message below can never be chosen.
				tipBnk = 1L;
			}
			//Query para obtener el estado de la cuenta.
			Long stateAccount;
			try {
				Query q2 = em.createNativeQuery(" select ACCOUNT_STATE_TYPE_ID from TB_ACCOUNT where ACCOUNT_ID =  ?1");
				q2.setParameter(1, accountId);
				// A missing account makes getSingleResult throw, so stateAccount falls back to 0.
				stateAccount = ((BigDecimal)q2.getSingleResult()).longValue();
				System.out.println("Estado de cuenta Q "+stateAccount);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error en consulta estado de cuenta");
				stateAccount = 0L;
			}
			System.out.println("Tipo de Cuenta: "+tipBnk);
			System.out.println("Estado de cuenta "+stateAccount);
			System.out.println("accountBankId "+accountBankId);
			Long rabId = UserEJB.getProductByAccount(accountId); // Id del ReAccountBank
			// An account with no bank link has no rabId, and so no rab to update.
			ReAccountBank rab = rabId == null ? null : em.find(ReAccountBank.class, rabId);
			// If no account has this id, the later account.getTbSystemUser() calls throw and the
			// method returns false through the catch.
			TbAccount account = em.find(TbAccount.class, accountId);

			// The update touches only the row matching both ids; when accountBankId does not
			// belong to the account, or is null, no row changes and no error is raised.
			Query query = em
					.createNativeQuery("UPDATE re_account_bank SET date_approve_dissociation=?1, state_account_bank=2 "
					+ "WHERE account_id=?2 "
					+ "AND account_bank_id = ?3 ");

			query.setParameter(1, new Timestamp(System.currentTimeMillis()));
			query.setParameter(2, accountId);
			query.setParameter(3, accountBankId);
			// A native UPDATE is sent straight to the database inside the current transaction,
			// apart from the rab entity loaded above.
			query.executeUpdate();

			// The wrapper is rebuilt on each call around the injected em.
			objectEM = new ObjectEM(em);

			// Everything below runs only if there is no rab or it is updated; otherwise a
			// CREATEFAIL log is written and the method returns false.
			if (rab == null || objectEM.update(rab)) {
				//Se crea el proceso o se actualiza el que existe.
				TbProcessTrack proc = processEJB.searchProcess(ProcessTrackType.ACCOUNT1, accountId);
				// The account's existing ACCOUNT1 track is reused; otherwise a new one is created.
				if (proc != null) {
					idProc = proc.getProcessTrackId();
				} else {
					idProc = processEJB.createProcessTrack(ProcessTrackType.ACCOUNT1, accountId, ip, creationUser);
				}

				// Example: bank_aval 0 with account state 0 gives the dissociation message.
				// bank_aval 1 with rabId 15 gives "Autorizado la cancelación". A null rabId with
				// any other combination gives "Realizado la cancelación".
				if(tipBnk==0 && stateAccount == 0){ //Si es para cuenta Cerradas sin Transacciones.
					message = "Se ha Autorizado la disociación de la Cuenta ValneTo " + accountId + ".";
				}else  if(rabId!= null){	
					message = "Se ha Autorizado la cancelación de la Cuenta ValneTo " + accountId + ".";
				}else{	
					message = "Se ha Realizado la cancelación de la Cuenta ValneTo " + accountId + ".";
				}
				// Only with a track does it write the CLOSE_ACCOUNT detail, open a task on it,
				// queue the email and log CREATE.
				if (idProc != 0) {

					//se crea el detalle.
					Long detailId = processEJB.createProcessDetail(idProc,
							ProcessTrackDetailType.CLOSE_ACCOUNT, message, creationUser, ip,
							0, " No Se ha podido crear el detalle del proceso ID: " + idProc
									+ ", Tipo detalle:" + ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".",
							null, null, null, null);
					//se crea la tarea
					TbProcessTrackDetailType dt = em.find(TbProcessTrackDetailType.class,
							ProcessTrackDetailType.CLOSE_ACCOUNT.getId());
					// Due time comes from the detail type's ads time via TimeUtil.calculateAds,
					// and priority and task type come from the CLOSE_ACCOUNT detail-type row.
					taskEJB.createTask(detailId, 0, new Timestamp(System.currentTimeMillis()),
							TimeUtil.calculateAds(dt.getAdsTime()), dt.getDetailTypePriority(), message,
							dt.getTbTaskType().getTaskTypeId(), creationUser, ip, null);
					
					//Envio por email.
					outboxEJB.insertMessageOutbox(account.getTbSystemUser().getUserId(),
							EmailProcess.CANCEL_ACCOUNT_APPLY, accountId, null, null,
							null, null, null, null, null,
							creationUser, null, null, null, true, null);
					
					logEJB.insertLog(message, LogReference.ACCOUNT_TRANSACTION,
							LogAction.CREATE, ip, creationUser);
					// Provisional; the balance steps below overwrite it.
					result = true;

				} else {
					logEJB.insertLog(message, LogReference.ACCOUNT_TRANSACTION,
							LogAction.CREATEFAIL, ip, creationUser);

					result = false;
				}
				
				//Se regulariza el saldo del cliente.
				if(UserEJB.intregateBalance(accountId, creationUser, ip)){
					// From here on every detail and log uses this balance message instead of the
					// closing message.
					message = "Se ha reintegrado el saldo de los dispositivos relacionados a la cuenta "
							+ account.getAccountId() + " del cliente " + account.getTbSystemUser().getUserNames()
							+ " " + account.getTbSystemUser().getUserSecondNames() + ".";
					
					//==================SE INSERTA PROCESO DE DISPOSITIVOS.============================//
					TbProcessTrack procDev = processEJB.searchProcess(ProcessTrackType.ACCOUNT1,
							account.getAccountId());
					// Normally found, since the step above already looked up or created this
					// ACCOUNT1 track.
					if (procDev != null) {
						idProc = procDev.getProcessTrackId();
					} else {
						idProc = processEJB.createProcessTrack(ProcessTrackType.ACCOUNT1, account.getAccountId(), ip, creationUser);
					}

					if (idProc != 0) {

						//se crea el detalle.
						processEJB.createProcessDetail(idProc,
								ProcessTrackDetailType.CLOSE_ACCOUNT, message,
								creationUser, ip, 1,
								" No Se ha podido crear el detalle del proceso ID: "
										+ idProc + ", Tipo detalle:"
										+ ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".", null,
								null, null, null);
						logEJB.insertLog(message, LogReference.ACCOUNT_TRANSACTION,
								LogAction.CREATE, ip, creationUser);
						// Overwritten by the client steps that follow.
						result = true;

					} else {
						logEJB.insertLog(message, LogReference.ACCOUNT_TRANSACTION,
								LogAction.CREATEFAIL, ip, creationUser);

						result = false;
					}
					
					//=========================SE INSERTA PROCESO DE CLIENTE====================//
					TbProcessTrack procDevClient = processEJB.searchProcess(ProcessTrackType.CLIENT,
							account.getTbSystemUser().getUserId());
					// CLIENT tracks are keyed by the user id, not the account id.
					if (procDevClient != null) {
						idProc = procDevClient.getProcessTrackId();
					} else {
						idProc = processEJB.createProcessTrack(ProcessTrackType.CLIENT, account.getTbSystemUser().getUserId(), ip, creationUser);
					}

					if (idProc != 0) {

						//se crea el detalle.
						processEJB.createProcessDetail(idProc,
								ProcessTrackDetailType.CLOSE_ACCOUNT, message,
								creationUser, ip,1,
								" No Se ha podido crear el detalle del proceso ID: "
										+ idProc + ", Tipo detalle:"
										+ ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".", null,
								null, null, null);
						// Logged under LogReference.CLIENT, unlike the account steps above.
						logEJB.insertLog(message, LogReference.CLIENT,
								LogAction.CREATE, ip, creationUser);
						// Overwritten by the MY_CLIENT_PROCESS step that follows.
						result = true;

					} else {
						logEJB.insertLog(message, LogReference.CLIENT,
								LogAction.CREATEFAIL, ip, creationUser);

						result = false;
					}
					
					
					//=========================SE INSERTA PROCESO DE MI CLIENTE====================//
					TbProcessTrack procDevMiClient = processEJB.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,
							account.getTbSystemUser().getUserId());
					// Same pattern as the CLIENT step, for the MY_CLIENT_PROCESS track of the same
					// user.
					if (procDevMiClient != null) {
						idProc = procDevMiClient.getProcessTrackId();
					} else {
						idProc = processEJB.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, account.getTbSystemUser().getUserId(), ip, creationUser);
					}

					if (idProc != 0) {

						//se crea el detalle.
						processEJB.createProcessDetail(idProc,
								ProcessTrackDetailType.CLOSE_ACCOUNT, message,
								creationUser, ip,1,
								" No Se ha podido crear el detalle del proceso ID: "
										+ idProc + ", Tipo detalle:"
										+ ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".", null,
								null, null, null);
						logEJB.insertLog(message, LogReference.CLIENT, LogAction.CREATE, ip, creationUser);
						// This is the value returned when the balance was reintegrated and no
						// exception occurred.
						result = true;
					} else {
						logEJB.insertLog(message, LogReference.CLIENT, LogAction.CREATEFAIL, ip, creationUser);

						result = false;
					}
					
				}else{
					// With no reintegration and no devices, the CLIENT and MY_CLIENT_PROCESS
					// details still use the earlier closing message.
					if(deviceEJB.getDevicesByAccount(accountId).size()<=0) { // La cuenta no tiene dispositivos asociados
						//=========================SE INSERTA PROCESO DE CLIENTE====================//
						TbProcessTrack procDevClient = processEJB.searchProcess(ProcessTrackType.CLIENT,
								account.getTbSystemUser().getUserId());
						// The user's CLIENT track is reused when it exists; otherwise a new one is
						// created for the user id.
						if (procDevClient != null) {
							idProc = procDevClient.getProcessTrackId();
						} else {
							idProc = processEJB.createProcessTrack(ProcessTrackType.CLIENT, account.getTbSystemUser().getUserId(), ip, creationUser);
						}

						if (idProc != 0) {

							//se crea el detalle.
							processEJB.createProcessDetail(idProc,
									ProcessTrackDetailType.CLOSE_ACCOUNT, message,
									creationUser, ip,1,
									" No Se ha podido crear el detalle del proceso ID: "
											+ idProc + ", Tipo detalle:"
											+ ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".", null,
									null, null, null);
							logEJB.insertLog(message, LogReference.CLIENT,
									LogAction.CREATE, ip, creationUser);
							result = true;

						} else {
							logEJB.insertLog(message, LogReference.CLIENT,
									LogAction.CREATEFAIL, ip, creationUser);

							result = false;
						}

						//=========================SE INSERTA PROCESO DE MI CLIENTE====================//
						TbProcessTrack procDevMiClient = processEJB.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,
								account.getTbSystemUser().getUserId());
						// The user's MY_CLIENT_PROCESS track is reused when it exists; otherwise a
						// new one is created for the user id.
						if (procDevMiClient != null) {
							idProc = procDevMiClient.getProcessTrackId();
						} else {
							idProc = processEJB.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, account.getTbSystemUser().getUserId(), ip, creationUser);
						}

						if (idProc != 0) {

							//se crea el detalle.
							processEJB.createProcessDetail(idProc,
									ProcessTrackDetailType.CLOSE_ACCOUNT, message,
									creationUser, ip,1,
									" No Se ha podido crear el detalle del proceso ID: "
											+ idProc + ", Tipo detalle:"
											+ ProcessTrackDetailType.CLOSE_ACCOUNT.getId() + ".", null,
									null, null, null);
							logEJB.insertLog(message, LogReference.CLIENT, LogAction.CREATE, ip, creationUser);
							result = true;
						} else {
							logEJB.insertLog(message, LogReference.CLIENT, LogAction.CREATEFAIL, ip, creationUser);

							result = false;
						}
						// Forces success whatever the two process steps above returned.
						result = true;
					}else {
						// When devices remain, only distribution type id 1 counts as success.
						// Returning false here does not mark rollback, so the update and the
						// records already written stay in place.
						if (account.getDistributionTypeId().getDistributionTypeId() == 1) { // se valida el tipo de distribucion de la cuenta
							result = true;
						}else {
							result = false;
						}
					}
				}
			} else {
				// Reached when objectEM.update(rab) reports false.
				logEJB.insertLog(message, LogReference.ACCOUNT_TRANSACTION,
						LogAction.CREATEFAIL, ip, creationUser);

				result = false;
			}
		} catch (Exception e) {
			// Also catches the null dereferences from a missing account or detail-type row.
			System.out.println(" [ Error en AccountCloseEJB.closeAccount ] ");
			e.printStackTrace();
			// Any failure in the steps above is reported as false, and the writes already made are
			// rolled back with the transaction.
			context.setRollbackOnly();
			return false;
		}

		// Every path that did not throw ends here.
		return result;
	}
	
	
}
