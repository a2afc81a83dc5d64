package ejb.email;

import com.valneto.util.MessageParser;

import constant.EmailProcess;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Builds the mail of an e-mail process from its active templates (TB_EMAIL_TYPE, status 0) and
 * queues it in TB_OUTBOX, where the TimerEmailTransaction timer sends it. A template of reference
 * 'C' goes to the user, 'U' to the template's address list when admin is set, 'A' to both. The
 * user receives it only while subscribed to the process (RE_USER_EMAIL_PROCESS state 1).
 */
@Stateless(mappedName = "ejb/email/Outbox")
public class OutboxEJB implements Outbox {

	@PersistenceContext(unitName = "bo")
	private EntityManager em;

	/**
	 * The abbreviations of the process are replaced by the "#TAG=value" entries of parameters, and
	 * by the field their TB_EMAIL_PARAMETERS row names in the row of an id passed here: the user,
	 * the account, the bank account (amount slot), the device (dataBasic), the vehicle
	 * (accountRecharge) or the bank (idTrans), as the callers fill those slots.
	 */
	@Override
	public void insertMessageOutbox(Long userId, EmailProcess process, Long accountId, Long amount, Long creditcard,
			Long dataBasic, Long accountRecharge, Long accountValneTo, Long idTrans, Long ticket, Long adminUserId,
			Long idPA, Long idReplaceDetail, String observation, boolean admin, List<String> parameters) {
		try {
			Map<String, String> values = new LinkedHashMap<String, String>();
			if (parameters != null) {
				for (String p : parameters) {
					int eq = p.indexOf('=');
					if (eq > 0) {
						values.put(p.substring(0, eq), p.substring(eq + 1));
					}
				}
			}
			Map<String, Object[]> keys = new LinkedHashMap<String, Object[]>();
			keys.put("TB_SYSTEM_USER", new Object[] { "USER_ID", userId });
			keys.put("TB_ACCOUNT", new Object[] { "ACCOUNT_ID", accountId });
			keys.put("TB_BANK_ACCOUNT", new Object[] { "BANK_ACCOUNT_ID", amount });
			keys.put("TB_DEVICE", new Object[] { "DEVICE_ID", dataBasic });
			keys.put("TB_VEHICLE", new Object[] { "VEHICLE_ID", accountRecharge });
			keys.put("TB_BANK", new Object[] { "BANK_ID", idTrans });
			List<?> params = em.createNativeQuery("select p.EMAIL_PARAMETERS_ABBREVIATION, p.EMAIL_PARAMETERS_REPLACE, p.EMAIL_PARAMETERS_FIELD_REF, p.EMAIL_PARAMETERS_TABLE_REF from TB_EMAIL_PARAMETERS p inner join RE_EMAIL_PARAMETERS_PROCESS r on r.EMAIL_PARAMETERS_ID = p.EMAIL_PARAMETERS_ID where r.EMAIL_PROCESS_ID = ?1")
					.setParameter(1, process.getId()).getResultList();
			for (Object o : params) {
				Object[] p = (Object[]) o;
				Object[] key = p[3] == null ? null : keys.get(p[3].toString().toUpperCase());
				if (values.containsKey(p[0]) || key == null || key[1] == null) {
					continue;
				}
				List<?> v = em.createNativeQuery("select to_char(" + p[2] + ") from " + p[3] + " where " + key[0] + " = ?1")
						.setParameter(1, key[1]).getResultList();
				if (!v.isEmpty()) {
					values.put((String) p[0], (p[1] == null ? "" : p[1]) + String.valueOf(v.get(0)));
				}
			}
			queue(userId, process, admin, values, null);
		} catch (Exception e) {
			System.out.println("[ Error en OutboxEJB.insertMessageOutbox ]");
			e.printStackTrace();
		}
	}

	@Override
	public void insertMessageOutbox2(Long userId, EmailProcess process, boolean admin, MessageParser parser) {
		try {
			queue(userId, process, admin, null, parser);
		} catch (Exception e) {
			System.out.println("[ Error en OutboxEJB.insertMessageOutbox2 ]");
			e.printStackTrace();
		}
	}

	private void queue(Long userId, EmailProcess process, boolean admin, Map<String, String> values, MessageParser parser) {
		List<?> subscribed = em.createNativeQuery("select USER_EMAIL_PROCESS_TO from RE_USER_EMAIL_PROCESS where USER_ID = ?1 and EMAIL_PROCESS_ID = ?2 and USER_EMAIL_PROCESS_STATE = 1")
				.setParameter(1, userId).setParameter(2, process.getId()).getResultList();
		List<?> templates = em.createNativeQuery("select OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_ADDRESS_LIST from TB_EMAIL_TYPE where EMAIL_PROCESS_ID = ?1 and EMAIL_STATUS = 0 order by EMAIL_TYPE_ID")
				.setParameter(1, process.getId()).getResultList();
		for (Object o : templates) {
			Object[] t = (Object[]) o;
			String reference = String.valueOf(t[0]);
			StringBuilder to = new StringBuilder();
			if (!"U".equals(reference)) {
				for (Object address : subscribed) {
					to.append(to.length() > 0 ? "," : "").append(address);
				}
			}
			if (admin && !"C".equals(reference) && t[3] != null) {
				to.append(to.length() > 0 ? "," : "").append(t[3]);
			}
			if (to.length() > 0) {
				em.createNativeQuery("insert into TB_OUTBOX (EMAIL_PROCESS_ID, USER_ID, OUTBOX_TO, OUTBOX_SUBJECT, OUTBOX_BODY, OUTBOX_DATE) values (?1, ?2, ?3, ?4, ?5, systimestamp)")
						.setParameter(1, process.getId()).setParameter(2, userId).setParameter(3, to.toString())
						.setParameter(4, fill((String) t[1], values, parser)).setParameter(5, fill((String) t[2], values, parser))
						.executeUpdate();
			}
		}
	}

	private static String fill(String template, Map<String, String> values, MessageParser parser) {
		if (template == null) {
			return "";
		}
		if (parser != null) {
			return parser.parseMessage(template);
		}
		String text = template;
		for (Map.Entry<String, String> value : values.entrySet()) {
			text = text.replace(value.getKey(), value.getValue());
		}
		return text;
	}
}
