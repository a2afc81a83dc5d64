/*
 * Manages each user's per-account low-balance alarm thresholds. It reads them through native SQL
 * joins into display rows, counts them, and writes edited thresholds back. Amounts travel as text
 * that formateador formats with dots as thousands separators, and getUpdateDate strips those dots
 * and commas before parsing to Long. Each row update that matches then queues an email, records
 * two process-track details and a log entry, and pushes a new state onto the account's qualifying
 * devices and their tags. Any exception in getUpdateDate marks the current transaction
 * rollback-only.
 */
package ejb;

import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.text.DecimalFormat;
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
import jpa.TbDevice;
import jpa.TbDeviceState;
import jpa.TbProcessTrack;
import jpa.TbTag;

import util.ReAlarmBalance;

@Stateless(mappedName = "ejb/LowBalance")
public class LowBalanceEJB implements LowBalance {

	@PersistenceContext(unitName = "bo")
	EntityManager em;

	@Resource
	private SessionContext context;

	@EJB(mappedName = "ejb/email/Outbox")
	private Outbox outbox;

	@EJB(mappedName = "ejb/Process")
	private Process process;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	@EJB(mappedName = "ejb/Device")
	private Device deviceEJB;
	/**
	 * Used both as the thousands separator formateador writes and as the character stripped when
	 * amounts are parsed back.
	 */
	private static String PUNTO = ".";
	/**
	 * Overwritten by getUpdateDate for each updated account just before it is read, with ids from
	 * getDevicesByAccount.
	 */
	private List<BigDecimal> devicesList;

	@Override
	public ArrayList<ReAlarmBalance> getAcountUser(long UserId) {

		System.out.println("getAcountUser EJB" + UserId);
		ArrayList<ReAlarmBalance> list = new ArrayList<ReAlarmBalance>();

		try {
			// When the bank aval flag is 1, the message quotes the text of system parameter 4.
			// When it is 0, the message quotes twice the minimum, so a minimum of 10000 shows
			// 20000 with group separators. Any other flag gives a null message, which becomes "-".
			Query q = em
					.createNativeQuery("SELECT DISTINCT vw.account_id cuenta, nvl(tab.val_minimo,0) SaldoMinimo, tab.val_min_alarm SaldoBajo,"
							+ "tb.bank_aval Aval,"
							+ "(CASE WHEN tb.bank_aval = 1 THEN (select 'El Saldo Bajo no prodrá ser inferior a $'|| dbms_lob.substr( system_parameter_value,20, 1) from tb_system_parameter where system_parameter_id = 4) "
							+ "WHEN tb.bank_aval = 0 THEN ('El Saldo Bajo no podrá ser inferior a $'|| trim(To_char(nvl(tab.val_minimo,0)*2,'999G999G999G999'))) END ) as msn "
							+ "FROM vw_products_associated_user vw "
							+ "INNER JOIN tb_bank tb on vw.bank_id = tb.bank_id "
							+ "INNER JOIN tb_alarm_balance tab on vw.account_id=tab.account_id "
							+ "WHERE usrs= ?1 AND tab.id_tip_alarm=4 "
							+ "ORDER BY vw.account_id DESC");

			q.setParameter(1, UserId);

			List<Object> lis = q.getResultList();
			System.out.println("Estoy llenando el objeto " + lis.size());
			for (int i = 0; i < lis.size(); i++) {
				// A native query with several columns returns each row as Object[]. Columns 1 and
				// 2 are cast to BigDecimal before formatting.
				Object[] o = (Object[]) lis.get(i);
				ReAlarmBalance r = new ReAlarmBalance();
				r.setAccount(o[0] != null ? o[0].toString() : "-");
				r.setValminimo(formateador(o[1] != null ? (BigDecimal) o[1] : new BigDecimal(0)));
				r.setValbajo(formateador(o[2] != null ? (BigDecimal) o[2] : new BigDecimal(0)));
				r.setAval(o[3] != null ? o[3].toString() : "-");
				r.setMsn(o[4] != null ? o[4].toString() : "-");
				list.add(r);
			}
		} catch (Exception e) {
			// Rows are added one at a time, so a failure part way through still returns the rows
			// already built.
			System.out.println("El cliente no tiene Cuentas asociadas.");
		}
		System.out.println("list.size()----->" + list.size());
		return list;
	}

	// Validar Parametro 4 Aval
	@Override
	public Long getValueAval() {
		// Stays 0 when the parameter is missing, null or not numeric, because every exception is
		// caught here.
		Long valaval = 0L;
		try {
			System.out.println("getAcountUser EJB. Entre a Validar Parametro 4 Aval");

			Query q = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (4L)");
			String param = (String) q.getSingleResult();

			if (param != null) {
				valaval = Long.parseLong(param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valaval;
	}

	@Override
	public Long getCountAcountUser(long UserId) {

		// Uses the same joins and filter as getAcountUser but without DISTINCT, so the count can
		// exceed that list's size.
		Long cont = 0L;
		try {
			Query q = em.createNativeQuery(
					"SELECT COUNT (*) FROM vw_products_associated_user vw " + "INNER JOIN tb_bank tb on vw.bank_id = tb.bank_id "
							+ "INNER JOIN tb_alarm_balance tab on vw.account_id=tab.account_id "
							+ "WHERE usrs= ?1 AND tab.id_tip_alarm=4 ");

			q.setParameter(1, UserId);
			cont = ((BigDecimal) q.getSingleResult()).longValue();

		} catch (NoResultException ex) {
			cont = 0L;
		} catch (Exception e) {
			// -1 separates a failed query from a real count of zero.
			cont = -1L;
			e.printStackTrace();
		}
		return cont;

	}

	@Override
	public String getUpdateDate(ArrayList<ReAlarmBalance> accounts, String ip, long usrs) {

		String msnModal = null;
		try {
			for (int i = 0; i < accounts.size(); i++) {

				ReAlarmBalance value = accounts.get(i);
				if (value.getAccount() != null && value.getValbajo() != null) {

					// Reverses formateador, so "1.500.000" becomes 1500000. Text that is still not
					// a whole number, or a null minimum, throws and rolls back every row in the
					// list.
					Long valueList = Long.parseLong(value.getValbajo().replace(PUNTO, "").replace(",", ""));
					Long valueMinList = Long.parseLong(value.getValminimo().replace(PUNTO, "").replace(",", ""));

					System.out.println("Entre con el Update. Valor Bajo: " + value.getValbajo() + " Cuenta: " + value.getAccount());
					// The ?1 and ?2 placeholders bind by their number, not by their order in the
					// SQL.
					Query q = em.createNativeQuery("update tb_alarm_balance set val_min_alarm = ?2 where account_id = ?1 and id_tip_alarm = 4");
					q.setParameter(1, value.getAccount());
					q.setParameter(2, valueList);
					int count = q.executeUpdate();

					// Side effects run only when a row matched. Accounts with no matching alarm
					// row are skipped without notice.
					if (count > 0) {
						System.out.println("Cambio Realizado con exito. : " + value.getValbajo() + " Cuenta: " + value.getAccount());

						// Se envía el correo electrónico correspondiente.
						outbox.insertMessageOutbox(usrs, EmailProcess.UPDATE_LOW_BALANCE, Long.parseLong(value.getAccount()), null, null, null, null, null, null, null, usrs,
								null, null,
								"Actualizacion de Saldo Bajo", true, null);

						// REGISTRO EN PROCESOS WEB A PARTIR DE AQUI

						TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, usrs);
						// Reuses the user's CLIENT track or creates one, so the detail always has
						// a parent id. The MY_CLIENT_PROCESS block below follows the same pattern.
						Long idPTA;
						if (pt == null) {
							idPTA = process.createProcessTrack(ProcessTrackType.CLIENT, usrs, ip, usrs);
						} else {
							idPTA = pt.getProcessTrackId();
						}
						process.createProcessDetail(idPTA, ProcessTrackDetailType.UPDATE_LOW_BALANCE, "Se realizó la asignación de saldo bajo a la cuenta ValneTo No. " + value.getAccount()
								+ " por valor de $ " + formateador(new BigDecimal(valueList)) + ".", usrs, ip, 1, "Error en la Asignacion", null,
								null, null, null);

						// REGISTRO EN PROCESOS WEB A PARTIR DE AQUI

						TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, usrs);
						Long idPTC;
						if (ptc == null) {
							idPTC = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, usrs, ip, usrs);
						} else {
							idPTC = ptc.getProcessTrackId();
						}
						process.createProcessDetail(idPTC, ProcessTrackDetailType.UPDATE_LOW_BALANCE, "Se realizó la asignación de saldo bajo a la cuenta ValneTo No. " + value.getAccount()
								+ " por valor de $ " + formateador(new BigDecimal(valueList)) + ".", usrs, ip, 1, "Error en la Asignacion", null,
								null, null, null);

						// REGISTRO EN LOG A PARTIR DE AQUI

						log.insertLog("Actualizacion de Saldo Bajo | Cuenta: " + formateador(new BigDecimal(value.getAccount())) + " Valor: " + valueList, LogReference.USER,
								LogAction.UPDATE, ip, usrs);

						// Se busca el código asociado a la cuenta a actualizar el saldo bajo para validar el estado del dispositivo y hacer su cambio correspondiente.
						if (value.getAccount() != null) {

							// If the account is not found, ta is null and reading its balance
							// throws, which triggers the rollback path.
							devicesList = getDevicesByAccount(Long.parseLong(value.getAccount()));
							TbAccount ta = em.find(TbAccount.class, Long.parseLong(value.getAccount()));
							if (devicesList.size() > 0) {
								System.out.println("La Lista esta llena");
								// The state is fetched once per account and applied to every
								// listed device.
								Long stateDevice = deviceEJB.getListReplicationAvalState(Long.parseLong(value.getAccount()));

								System.out.println("Valor Bajo: " + valueList + "Valor Minimo:  " + valueMinList);
								System.out.println("Saldo Cuenta: " + ta.getAccountBalance());
								for (int j = 0; j < devicesList.size(); j++) {

									Long deviceid = devicesList.get(j) != null ? devicesList.get(j).longValue() : null;
									System.out.println("Dispositivo Seleccionado " + deviceid);
									System.out.println("Estado del Dispositivo: " + stateDevice);
									setStateChange(deviceid, stateDevice);

								}
								// Estado 3: cuenta sin saldo
								if (stateDevice.longValue() == 3L) {
									ta.setWithoutBalance(1L);
								} else {
									ta.setWithoutBalance(0L);
								}
								// withoutBalance is 1 only for state 3 and 0 otherwise. Flushing
								// here makes write errors surface inside the try.
								em.merge(ta);
								em.flush();
							} else {

								System.out.println("La Lista esta vacia");
							}
						}
					}

				}

			}
			// Also reached when nothing was updated, such as for an empty list or rows with a null
			// account.
			msnModal = "Se han actualizado los valores correctamente";

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("LowBalanceEJB.getUpdateDate");
			// Nothing of the list is kept, as the message says.
			context.setRollbackOnly();
			msnModal = "No se han actualizado los valores correctamente";
		}

		return msnModal;
	}

	private String formateador(BigDecimal number) {
		String valueChargeTxt = null;

		if (number != null) {
			// The pattern groups thousands and keeps at most two decimals, using the default
			// locale's symbols. With comma grouping, 1234567 becomes "1,234,567" and then
			// "1.234.567". A null number yields "0".
			DecimalFormat formateador = new DecimalFormat("###,###.##");
			valueChargeTxt = formateador.format(number);

			System.out.println("valueChargeTxt: " + valueChargeTxt);

			valueChargeTxt = valueChargeTxt.replaceAll(",", PUNTO);
		} else {
			valueChargeTxt = "0";
		}

		return valueChargeTxt;
	}

	public List<BigDecimal> getDevicesByAccount(Long idAccount) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		try {
			// A device qualifies only when its link has relation_state 0 and its own state is 3, 4
			// or 6.
			Query q = em
					.createNativeQuery("select td.device_id "
							+ "from tb_device td "
							+ "inner join re_account_device re on td.device_id = re.device_id "
							+ "inner join tb_account ta on re.account_id = ta.account_id "
							+ "where re.account_id = ?1 and re.relation_state = 0 and td.device_state_id in (3,4,6)");
			q.setParameter(1, idAccount);

			for (Object obj : q.getResultList()) {

				// Any error returns the ids collected so far, possibly none, which getUpdateDate
				// treats as an account without devices.
				list.add((BigDecimal) obj);

			}

			return list;

		} catch (Exception e) {
			System.out.println(" [ Error en LowBalanceEJB.getDevicesByAccount ] ");
			e.printStackTrace();
		}
		return list;

	}

	public String setStateChange(long deviceid, long state) {

		try {
			// Sets the device's state entity and then the numeric state on the tag found by device
			// code. Exceptions are printed and swallowed, so a failing device does not break the
			// caller's loop. The method always returns null.
			TbDevice td = em.find(TbDevice.class, deviceid);
			td.setTbDeviceState(em.find(TbDeviceState.class, state));
			em.merge(td);
			em.flush();

			// Actualizo el STATE en TBTAG
			TbTag tag = em.find(TbTag.class, td.getDeviceCode());

			// The tag stores state 6 as 1, while the device keeps state 6. For example, state 6
			// gives device 6 and tag 1, and state 3 gives 3 on both.
			if(state==6L) state=1L;
			
			tag.setDeviceStateId(state);
			em.merge(td);
			em.flush();

		} catch (Exception e) {
			System.out.println(" [ Error en LowBalanceEJB.setStateChange ] ");
			e.printStackTrace();
		}
		return null;

	}
}
