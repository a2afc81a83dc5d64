/*
 * Manages objections, the claims a client raises against account charges: lookups by state, id and
 * client, creation, update, soft delete and the final adjustment decision. Every write resolves
 * the account owner, then find-or-creates that owner's CLIENT and MY_CLIENT_PROCESS tracks through
 * Process and appends one detail to each. Create, update and delete then queue a client email
 * through Outbox. New and edited objections are set to PENDING_AUTHORIZATION, and
 * setAjustmentObjection later moves them to AUTHORIZED or REJECTED. Most methods catch exceptions,
 * print them and return null or false instead of throwing.
 */
package ejb;

import constant.AjustmentStateType;
import constant.EmailProcess;
import constant.EmailSubject;
import constant.EmailType;
import constant.LogAction;
import constant.LogReference;
import constant.ObjectionStateType;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import crud.ObjectEM;

import ejb.email.Outbox;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.TbAccount;
import jpa.TbAdjustmentObjection;
import jpa.TbCharges;
import jpa.TbCompany;
import jpa.TbLane;
import jpa.TbObjection;
import jpa.TbProcessTrack;
import jpa.TbStationBO;
import jpa.TbSystemUser;

import util.Objections;

@Stateless(mappedName = "ejb/Objection")
public class ObjectionEJB implements Objection {

	/**
	 * Shared by every method; all reads and writes go through the "bo" persistence unit.
	 */
	@PersistenceContext(unitName = "bo")
	EntityManager em;
        @EJB(mappedName = "ejb/Log")
        private Log log;
	/**
	 * Used as a find-or-create pair: searchProcess returns null when the user has no track of that
	 * type, and createProcessTrack then returns the new track id.
	 */
	@EJB(mappedName = "ejb/Process")
	private Process process;
	@EJB(mappedName = "ejb/sendMail")
	private SendMail sendMail;
	/**
	 * Queues client emails by process type; the sendMail field is used only by the sendMail method
	 * for administrator notices.
	 */
	@EJB(mappedName = "ejb/email/Outbox")
	private Outbox outbox;
        @EJB(mappedName="ejb/User")
        private  User userEjb;

	@Override
	@SuppressWarnings("unchecked")
	public List<TbObjection> getObjectionByState(Long state) {
		try {
			Query q = em
					.createQuery("select to from TbObjection to where to.state=?1 order by to.date");
			q.setParameter(1, state);
			return q.getResultList();
		} catch (Exception e) {
			System.out.println("[ Error en ObjectionEJB.getObjectionByState ]");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public TbObjection getObjectionById(Long idObjection) {
		try {
			// em.find gives null for an unknown id, so null means either "not found" or "lookup
			// failed".
			return em.find(TbObjection.class, idObjection);

		} catch (Exception e) {
			System.out.println("[ Error en ObjectionEJB.getObjectionById ("
					+ idObjection + ") ]");
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public boolean setAjustmentObjection(Long value, Long objectionId,
			AjustmentStateType tipo, String ip, Long user) {
		try {
			ObjectEM objectEM = new ObjectEM(em);
			String message = null;
			// An unknown objectionId leaves this null; with either handled type the setState call
			// then throws and the catch returns false.
			TbObjection to = em.find(TbObjection.class, objectionId);

			if (tipo == AjustmentStateType.PENDING_FOR_APPLY) {
				to
						.setState(ObjectionStateType.AUTHORIZED
								.getId());
				// Needs a linked account, because the account id is passed to
				// userEjb.getProductByAccount and the returned product is stored as the bank
				// account of the objection.
				to.setAccountBankId(userEjb.getProductByAccount(to.getAccountId().getAccountId()));
				message = "Se aplicó la objeción No.";
			} else if (tipo == AjustmentStateType.REJECTED) {
				to
						.setState(ObjectionStateType.REJECTED
								.getId());
				message ="Se rechazó la objeción No";

			}

			// The state change must be saved first; if the update fails, no adjustment row, track
			// detail or log entry is written.
			if (!objectEM.update(to))
				return false;
			TbAccount account = to.getAccountId();
			Long userAccount = null;
			Long accountId = null;
			// Without an account, userAccount stays null and the process-track block below is
			// skipped.
			if (account != null) {
				userAccount = account.getTbSystemUser().getUserId();
				accountId = account.getAccountId();

			}
			// The adjustment row records the value, the verifying user, the current time and the
			// adjustment type id, linked to the objection.
			TbAdjustmentObjection tao = new TbAdjustmentObjection();
			tao.setObjectionId(to);
			tao.setAdjustmentValue(value);
			tao.setUserVerifierId(user);
			tao.setAdjustmentDate(new Timestamp(System.currentTimeMillis())); 
			tao.setAdjustmentState(tipo.getId());
			if (objectEM.create(tao)) {

				Long idPT;
				if (userAccount != null) {
					TbProcessTrack pt = process.searchProcess(
                                            ProcessTrackType.CLIENT,
							userAccount);
					if (pt == null)
						idPT = process.createProcessTrack(
                                                    ProcessTrackType.CLIENT,
								userAccount, ip, user);
					else
						idPT = pt.getProcessTrackId();

					// Example: REJECTED on objection 57 for account 12 gives "Se rechazó la
					// objeción No57 para la cuenta: 12", since that message has no trailing
					// period.
					process
							.createProcessDetail(idPT,
                                                        ProcessTrackDetailType.ADJUSTMENT_OBJECTION,
									message
											+ to
													.getObjectionId()
											+ " para la cuenta: "
											+ accountId,
									user, ip, 0, "", null,
									null, null, null);
					// The same text goes to the owner's MY_CLIENT_PROCESS track; idPT is reused to
					// hold that track's id.
					TbProcessTrack ptc = process
							.searchProcess(
                                                        ProcessTrackType.MY_CLIENT_PROCESS,
									userAccount);
					if (ptc == null)
						idPT = process.createProcessTrack(
                                                    ProcessTrackType.MY_CLIENT_PROCESS,
								userAccount, ip, user);
					else
						idPT = ptc.getProcessTrackId();
					
					process
							.createProcessDetail(idPT,
                                                        ProcessTrackDetailType.ADJUSTMENT_OBJECTION,
									message
											+ to
													.getObjectionId()
											+ " para la cuenta: "
											+ accountId,
									user, ip, 0, "", null,
									null, null, null);

				}
                                // Reached only after the adjustment row is created; the account id
                                // is read through the adjustment's objection link.
                                log.insertLog("Se a creado un ajuste Para la cuenta: "+tao.getObjectionId().getAccountId().getAccountId(),
                                    LogReference.ACCOUNT_TRANSACTION, LogAction.CREATE, ip, user);
				return true;
			} else
				 log.insertLog("Error al crear ajuste Para la cuenta: "+tao.getObjectionId().getAccountId().getAccountId(),
                                     LogReference.ACCOUNT_TRANSACTION, LogAction.CREATEFAIL, ip, user);
				// Runs only when create returned false, since the success branch has already
				// returned true.
				return false;
		} catch (Exception e) {
			System.out
					.println("[ Error en ObjectionEJB.setAjustmentObjection ]");
			e.printStackTrace();

			return false;
		}

	}

	@Override
        public boolean createObjection(Date date, Date dateTransaction, String objection,
                TbSystemUser usrs, Long accountId, String ip, Long chargeId,
                Long companyId, Long stationId, Long laneId, boolean res1) {

            boolean res = false;

            try {
                // An unknown chargeId stores a null charge, while an unknown accountId makes the
                // next line throw and the method return false.
                TbCharges tc = em.find(TbCharges.class, chargeId);
                TbAccount ta = em.find(TbAccount.class, accountId);
                Long userAccount = ta.getTbSystemUser().getUserId();
                // usrs must be non-null here, because its id is taken as the creator of every
                // track entry below.
                Long userCreator = usrs.getUserId();
                String emailClient = null;

                System.out.println("userAccount " + userAccount);

                if(res1){
                    System.out.println("Creada por cliente");
                    emailClient = ta.getTbSystemUser().getUserEmail();
                }else{
                    System.out.println("Creada por administrador");
                    emailClient = ta.getTbSystemUser().getUserEmail();
                }

                TbObjection to = new TbObjection();
                // Both dates must be non-null; each is copied into a Timestamp by milliseconds.
                to.setDate(new Timestamp(date.getTime()));
                to.setDateTransaction(new Timestamp(dateTransaction.getTime()));
                to.setObjection(objection);
                if (usrs != null)
                        to.setUsrs(usrs.getUserId().toString());
                to.setAccountId(ta);
                to.setCharge(tc);
                to.setCompanyId(companyId);
                to.setStationId(stationId);
                to.setLaneId(laneId);
                // Every new objection starts in this state, which setAjustmentObjection later
                // resolves.
                to.setState(ObjectionStateType.PENDING_AUTHORIZATION.getId());
             

                em.persist(to);

                Long idPT;
                // Tracks belong to the account owner, while the creator passed in (client or
                // administrator) is recorded as the acting user.
                TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,
                                userAccount);
                if (pt == null)
                        idPT = process.createProcessTrack(ProcessTrackType.CLIENT,
                                        userAccount, ip, userCreator);
                else
                        idPT = pt.getProcessTrackId();
                process
                                .createProcessDetail(idPT,
                                	ProcessTrackDetailType.OBJECTION_ACCOUNT,
                                                "Se crea la reclamación a la Cuenta ValneTo No "
                                                                + accountId, userCreator, ip, 0,
                                                "", null, null, null, null);

                TbProcessTrack ptc = process
                                .searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,
                                                userAccount);
                if (ptc == null)
                        idPT = process.createProcessTrack(
                                ProcessTrackType.MY_CLIENT_PROCESS, userAccount,
                                ip, userCreator);
                else
                        idPT = ptc.getProcessTrackId();
                process
                                .createProcessDetail(idPT,
                                		ProcessTrackDetailType.OBJECTION_ACCOUNT,
                                                "Se crea la reclamación a su Cuenta ValneTo No "
                                                                + accountId, userCreator, ip, 0,
                                                "", null, null, null, null);


                // A failed email queue is caught and printed, and the method still reports success
                // because the objection and track details are already written.
                try{
                    System.out.println("Enviando correo al cliente " + emailClient);
                    outbox.insertMessageOutbox(ta.getTbSystemUser().getUserId(),EmailProcess.CREATE_OBJECTION,
                        accountId, null, null, null, null, null,null, null, userCreator, null, null, null, true, null);
                    }
                    catch(Exception ex){
                        System.out.println("Fallo al enviar correo");
                        ex.printStackTrace();
                        res = true;
                    }
                        // Set on every path that reaches here, whether or not queuing the email
                        // threw.
                        res = true;

            } catch (Exception ex) {
                // Any failure before the email step, such as a missing account or null date,
                // returns false.
                res = false;
                ex.printStackTrace();
            }

            return res;
	}

	public void sendMail(TbSystemUser usrsCreador, Long accountId,
			Long detailId, String ip, String emailClient, String message) {
		// Native query for the email of each user assigned to task type 12; each address gets one
		// ADMIN email.
		Query q = em
				.createNativeQuery("select ts.user_email from tb_task_type tt "
						+ " inner join re_task_type_user tu on tt.task_type_id= tu.task_type_id "
						+ " inner join tb_system_user ts on tu.user_id= ts.user_id "
						+ " where tt.task_type_id=12");
		List<?> lis = q.getResultList();

            // emailClient is only printed; no email goes to the client here.
            if(emailClient != null){
                System.out.println("Enviando correo al cliente " + emailClient);	
            }

            for (Object o : lis) {

                    String email = (String) o;
                    System.out.println("Enviando correo al administrador encargado " + email);
                    // Body example: code A1, names "Ana", second names "Ruiz", message " Eliminó
                    // ...", account 12 gives "Buen Dia, \r\n El Usuario A1 - Ana Ruiz Eliminó
                    // ...12"; usrsCreador must be non-null whenever any address is found.
                    sendMail
                                    .sendMail(
                                            EmailType.ADMIN,
                                                    email,
                                                    EmailSubject.CLIENT_CREATE_OBJECTION,
                                                    "Buen Dia, \r\n El Usuario "
                                                                    + usrsCreador.getUserCode()
                                                                    + " - "
                                                                    + usrsCreador.getUserNames()
                                                                    + " "
                                                                    + usrsCreador.getUserSecondNames()
                                                                    + message
                                                                    + accountId);
		}

	}

	/**
	 * The three lookups below return em.find directly: null for an unknown id, with no catch, so
	 * persistence exceptions reach the caller.
	 */
	@Override
	public TbLane getCarrilById(Long idCarril) {
		return em.find(TbLane.class, idCarril);
	}

	@Override
	public TbCompany getConcesionById(Long idConcesion) {
		return em.find(TbCompany.class, idConcesion);
	}

	@Override
	public TbStationBO getStationById(Long idStation) {
		return em.find(TbStationBO.class, idStation);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Objections> getObjectionByClient(Long userId) {

		List<Objections> lista = new ArrayList<Objections>();
		Query q = em
				.createNativeQuery("select tob.objection_id, tob.transaction_date, tob.account_id, tob.objection_state from tb_objection tob "
						+ " inner join tb_account ta on tob.account_id=ta.account_id "
						+ " where ta.user_id=?1 order by transaction_date");
		q.setParameter(1, userId);
		List<Object> lis = q.getResultList();

		for (int i = 0; i <= lis.size() - 1; i++) {
			// Each row is an Object[] in select order: objection id, transaction date, account id,
			// state.
			Object[] o = (Object[]) lis.get(i);

			Objections ob = new Objections();
			// Parsing through toString accepts whatever numeric class the driver returns; a null
			// id would throw.
			ob.setObjectionId(Long.parseLong(o[0].toString()));
			String f = (o[1] != null) ? o[1].toString() : null;
			Timestamp fec = null;
			if (f != null) {
				System.out.println("fecha no es null");
				// Timestamp.valueOf needs the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any
				// other text throws IllegalArgumentException, which is not caught.
				fec = Timestamp.valueOf(f);
			}

			ob.setDate(fec);
			ob
					.setAccountId((o[2] != null) ? Long.parseLong(o[2]
							.toString()) : null);
			// A missing state is shown as "-" and a missing account id as null.
			ob.setState((o[3] != null) ? o[3].toString() : "-");

			lista.add(ob);

		}

		return lista;
	}

	@Override
	public boolean updateObjection(Long objectionId, 
                                        Date newDate,
					String newObjection, 
                                        TbSystemUser usrs,
					Long newAccountId, 
                                        String ip,
					Long newChargeId,
					Long newCompanyId,
					Long newStationId,
					Long newLaneId,
					boolean res1
					) {

		boolean res = false;

		try {

			// The charge and account are looked up before the objection exists-check, so an
			// unknown account id throws and returns false even for a valid objection.
			TbObjection to = em.find(TbObjection.class, objectionId);
			TbCharges tc = em.find(TbCharges.class, newChargeId);
			TbAccount ta = em.find(TbAccount.class, newAccountId);
                        
			Long userAccount = ta.getTbSystemUser().getUserId();
			Long userCreator = usrs.getUserId();
			String emailClient =null;

			System.out.println("userAccount " + userAccount);

			if(res1){
				System.out.println("Modificada por cliente");
				emailClient = ta.getTbSystemUser().getUserEmail();
			}else{
				System.out.println("Modificada por administrador");
				emailClient = ta.getTbSystemUser().getUserEmail();
			}

			// An unknown objectionId skips every write and the method returns false.
			if (to != null) {
					to.setDateTransaction(new Timestamp(newDate.getTime()));
					to.setObjection(newObjection);

					if (userCreator != null)
							to.setUsrs(userCreator.toString());
					to.setAccountId(ta);
					to.setCharge(tc);

					// Only the charge with id 3 keeps the caller's company, station and lane; any
					// other charge stores 0 in all three, and a null charge throws.
					if(tc.getChargeId() == 3) {
					  to.setCompanyId(newCompanyId);
					  to.setStationId(newStationId);
					  to.setLaneId(newLaneId);
                                        } else {
                                            to.setCompanyId(0l);
                                            to.setStationId(0l);
                                            to.setLaneId(0l);
                                        }
					// Editing always puts the objection back to pending, even if it was already
					// authorized or rejected.
					to
							.setState(ObjectionStateType.PENDING_AUTHORIZATION
									.getId());

					em.merge(to);
					
					Long idPT;
					TbProcessTrack pt = process.searchProcess(
                                            ProcessTrackType.CLIENT,
								userAccount);
					if (pt == null)
						idPT = process.createProcessTrack(
                                                    ProcessTrackType.CLIENT,
									userAccount, ip, userCreator);
					else
						idPT = pt.getProcessTrackId();
					// Both detail texts include the new account id and the full new objection
					// text.
					process
							.createProcessDetail(idPT,
                                                		ProcessTrackDetailType.OBJECTION_ACCOUNT,
											"El cliente con Nro. de identificación "+usrs.getUserCode()+" modificó la objeción asociada a la cuenta: "+newAccountId+" - "
														+ newObjection,
											userCreator, ip, 0, "",
											null, null, null, null);
					TbProcessTrack ptc = process
							.searchProcess(
                                                        ProcessTrackType.MY_CLIENT_PROCESS,
									userAccount);
					if (ptc == null)
						idPT = process.createProcessTrack(
                                                    ProcessTrackType.MY_CLIENT_PROCESS,
								userAccount, ip, userCreator);
					else
						idPT = ptc.getProcessTrackId();
					process
									.createProcessDetail(idPT,
                                                                    ProcessTrackDetailType.OBJECTION_ACCOUNT,
													"Ha modificado la objeción asociada a la cuenta: "+newAccountId+" - "
															+ newObjection,
													userCreator, ip, 0, "",
													null, null, null, null);

					// As in createObjection, a failed email queue is printed and still counts as
					// success.
					try{
						System.out.println("Enviando correo al cliente " + emailClient);	
						outbox.insertMessageOutbox(ta.getTbSystemUser().getUserId(),EmailProcess.UPDATE_OBJECTION,
							newAccountId, null, null, null, null, null,null, null, userCreator, null, null, null, true, null);
					   
					} catch (Exception ex) {
						System.out.println("Fallo al enviar correo");
						ex.printStackTrace();
						res = true;
					}
				res = true;
			}
		} catch (Exception ex) {
			res = false;
			ex.printStackTrace();
		}

		return (res);
	}

	@Override
	public boolean deleteObjection(Long objectionId) {

		boolean res = false;

		// Runs outside the try, so a failure in this lookup reaches the caller instead of
		// returning false.
		TbObjection to = em.find(TbObjection.class, objectionId);

		try {
			if (to != null) {
				// A soft delete: the row stays, marked with state 3.
				to.setState(3L);
				em.merge(to);
				Long idPT;

				TbAccount ta = to.getAccountId();
				// res becomes true only when the objection has both an account and an owner;
				// otherwise the state change is merged but false is returned.
				if (ta != null) {
					TbSystemUser user = ta.getTbSystemUser();

					if (user != null) {
						TbProcessTrack pt = process.searchProcess(
                                                    ProcessTrackType.CLIENT,
									user.getUserId());
						// No ip is available here, so tracks are created with a null ip and the
						// owner as both subject and acting user.
						if (pt == null)
							idPT = process.createProcessTrack(
                                                                    ProcessTrackType.CLIENT,
									user.getUserId(), null, user
											.getUserId());
						else
							idPT = pt.getProcessTrackId();

						// The detail id from the CLIENT track is kept and passed to sendMail.
						Long detail = process
								.createProcessDetail(
										idPT,
                                                                                ProcessTrackDetailType.OBJECTION_ACCOUNT,
										"El cliente con Nro. de identificación "+user.getUserCode()+" eliminó la objeción con id:"+objectionId+" asociada a la cuenta "
												+ ta.getAccountId(),
										user.getUserId(), null, 1, "", null,
										null, null, null);
						TbProcessTrack ptc = process
								.searchProcess(
                                                                    ProcessTrackType.MY_CLIENT_PROCESS,
										user.getUserId());
						if (ptc == null)
							idPT = process.createProcessTrack(
                                                                    ProcessTrackType.MY_CLIENT_PROCESS
										, user.getUserId(), null, user
										.getUserId());
						else
							idPT = ptc.getProcessTrackId();

						process
								.createProcessDetail(idPT,
                                        				ProcessTrackDetailType.OBJECTION_ACCOUNT
												,
										"Ha eliminado la objeción con id:"+objectionId+" asociada a la cuenta "
												+ ta.getAccountId(),
										user.getUserId(), null, 1, "", null,
										null, null, null);

						// Notifies every task-type-12 administrator, then queues the client's
						// DELETE_OBJECTION email; an exception in either returns false.
						sendMail(user, ta.getAccountId(), detail,null,user.getUserEmail(), " Eliminó la objeción asociada  a la cuenta: ");
						System.out.println("Enviando correo al cliente " + user.getUserEmail());
						outbox.insertMessageOutbox(user.getUserId(),EmailProcess.DELETE_OBJECTION,
								to.getAccountId().getAccountId(), null, null, null, null, null,null, null, user.getUserId(), null, null, null, true, null);
						res = true;
					}
				}

			}
		} catch (Exception ex) {
			// Any exception yields false without being printed.
			res = false;
		}
		return (res);
	}

	@Override
	public boolean validateDateReclamation(Long accountId, Date dateTransaction){
		// Accepts a transaction time equal to or later than the account opening time, compared in
		// milliseconds.
		boolean res = false;
		//Validar que la reclamacion no se haga con cuentas que no sean creadas en el sistema
		Query q = em.createNativeQuery("select account_opening_date from tb_account " +"where account_id=?1");
		q.setParameter(1, accountId);
		// getSingleResult throws NoResultException for an unknown account; the cast needs the
		// driver to return a Timestamp, and a null opening date throws at the comparison.
		Timestamp fechaCreacion = (Timestamp)q.getSingleResult();
		if(dateTransaction.getTime()>=fechaCreacion.getTime()){
			res = true;
		}else{
			res = false;
		}
		System.out.println("fecha creacion cuenta: "+fechaCreacion);
		System.out.println("fecha Transaccion: "+dateTransaction);
		return res;
	}

}
