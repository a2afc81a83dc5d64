/*
 * Configures email message templates, each tied to a process and a reference type, and resolves
 * the parameter abbreviations used inside them. A template is created active with status 0, edited
 * in place, soft-deleted by setting status 1 and reactivated by setting 0; every write goes
 * through an ObjectEM and is audited through the Log bean. existMessageByProcess decides which
 * processes getListProcessNoMessage returns. replaceParameterPrev fills a template with each
 * parameter's prefix and demo value. getReplaceByAbbreviation instead reads a live value from the
 * table and column stored in the parameter row.
 */
package ejb.email;

import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;

import crud.ObjectEM;

import ejb.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReEmailParametersProcess;
import jpa.TbEmailParameters;
import jpa.TbEmailProcess;
import jpa.TbEmailType;
import jpa.TbOptActRefefenceType;

@Stateless(mappedName = "ejb/email/EmailConfig")
public class EmailConfigEJB implements EmailConfig {

	@PersistenceContext(unitName = "bo")
	EntityManager em;

	private ObjectEM objectEM;

	@EJB(mappedName = "ejb/Log")
	private Log log;

	/**
	 * A null process id is treated as -1 and gives an empty list. The password change process gets
	 * only reference 'A'. Any other process gets the references its email types do not use yet,
	 * always excluding 'A'. Returns null only on NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public List<TbOptActRefefenceType> getListReferences(Long idProcess) {
		try {
			System.out.println("Proceso Id: " + idProcess);

			List<TbOptActRefefenceType> lista = new ArrayList<TbOptActRefefenceType>();
			Query q = null;
			if (idProcess == null) {
				idProcess = -1L;
			}
			if (idProcess.equals(EmailProcess.PASSWORD_CHANGE.getId())) {
				q = this.em.createQuery(
						"Select r from TbOptActRefefenceType r  Where r.optActReferenceId = 'A' Order by r.optActReferenceId");
			} else if (idProcess == null || idProcess.equals(-1L)) {
				System.out.println("Se recibe el proceso: " + idProcess + " . No se encontro proceso. ------> lista vacia");
				lista.clear();
				return lista;
			} else {
				// The subquery removes every reference already used by an email type of this
				// process, so the list offers only references not yet configured for it.
				q = this.em.createQuery(
						"Select r from TbOptActRefefenceType r  Where r.optActReferenceId not in (Select tet.tbReference.optActReferenceId From TbEmailType tet Where tet.tbEmailProcess.emailProcessId=?1) and  r.optActReferenceId <> 'A' Order by r.optActReferenceId");
				q.setParameter(1, idProcess);
			}

			lista = q.getResultList();
			return lista;
		} catch (NullPointerException ne) {
			System.out.println("[ Error en EmailConfigEJB.getListReferences ]");
			ne.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<TbEmailProcess> getListProcessNoMessage() {
		try {
			List<TbEmailProcess> lista = new ArrayList<TbEmailProcess>();
			// The native query returns ids as BigDecimal. Each id is then loaded with find and
			// checked by existMessageByProcess, which costs three count queries per process.
			// Exceptions other than NullPointerException, such as a ClassCastException on an id,
			// propagate to the caller.
			Query q = this.em.createNativeQuery("select EMAIL_PROCESS_ID from TB_EMAIL_PROCESS order by EMAIL_PROCESS_ID");
			for (Object obj : q.getResultList()) {
				Long processId = (((BigDecimal) obj).longValue());
				TbEmailProcess tp = this.em.find(TbEmailProcess.class, processId);
				// A process is kept only when it has neither a C plus U pair nor an A template. A
				// process whose check fails is dropped, because existMessageByProcess answers true
				// on error.
				if (!existMessageByProcess(tp.getEmailProcessId())) {
					lista.add(tp);
				}

			}
			return lista;
		} catch (NullPointerException ne) {
			System.out.println("[ Error en EmailConfigEJB.getListProcess ]");
			ne.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public List<TbEmailProcess> getListProcess() {
		try {
			List<TbEmailProcess> lista = new ArrayList<TbEmailProcess>();
			Query q = this.em.createQuery("Select r from TbEmailProcess r Order by r.emailProcessId");

			lista = q.getResultList();
			return lista;
		} catch (NullPointerException ne) {
			System.out.println("[ Error en EmailConfigEJB.getListProcess ]");
			ne.printStackTrace();
		}
		return null;
	}

	

	public boolean setMessageEmail(String idType, Long idProcess, String subject, String emailAddressList,
			String message, String ip, Long user) {
		try {

			// Builds a new template linked by find to its process and reference. Status 0 is the
			// same value activeMessageEmail sets, so new templates start active. A null idProcess
			// or idType makes find throw IllegalArgumentException, which is caught below and gives
			// false.
			TbEmailType email = new TbEmailType();
			email.setEmailTypeSubject(subject);
			email.setEmailTypeMessage(message);
			email.setTbEmailProcess(this.em.find(TbEmailProcess.class, idProcess));
			email.setTbReference(this.em.find(TbOptActRefefenceType.class, idType));
			email.setEmailAddressList(emailAddressList);
			email.setEmailStatus(0);

			ObjectEM objectEM = new ObjectEM(this.em);
			if (objectEM.create(email)) {
				this.log.insertLog("Mensaje de Correo Creado Correctamente", LogReference.EMAIL, LogAction.CREATE, ip,
						user);
				return true;
			} else {
				this.log.insertLog("Error al Crear Mensaje", LogReference.EMAIL, LogAction.CREATEFAIL, ip, user);
			}

		} catch (Exception e) {
			System.out.println("[ Error en EmailConfigEJB.setMessageEmail ]");
			e.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public List<ReEmailParametersProcess> getParameters(Long processId) {
		try {
			List<ReEmailParametersProcess> lista = new ArrayList<ReEmailParametersProcess>();
			// Results are ordered by parameter name. An unknown process gives an empty list, while
			// any exception gives null.
			Query q = this.em.createQuery(
					"Select r from ReEmailParametersProcess r Where r.emailProcessId.emailProcessId=?1 Order by r.emailParameterId.emailParametersName");
			q.setParameter(1, processId);
			lista = q.getResultList();
			return lista;
		} catch (Exception e) {
			System.out.println("[ Error en EmailConfigEJB.getParameters ]");
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public String getAbbreviationByParameter(Long idParameter) {
		try {
			TbEmailParameters p = this.em.find(TbEmailParameters.class, idParameter);
			// An unknown id and an error both give an empty string, so callers cannot tell them
			// apart.
			if (p == null) {
				return "";
			}
			return p.getEmailParametersAbbreviation();

		} catch (Exception e) {
			System.out.println("[ Error en EmailConfigEJB.getAbbreviationByParameter ]");
			e.printStackTrace();
		}
		return "";
	}

	public String getReplaceByAbbreviation(String abbreviation) {
		try {
			String result = "";
			// sql para traer el valor detabbreviatio
			Query q = this.em.createNativeQuery(
					"Select EMAIL_PARAMETERS_ID from TB_EMAIL_PARAMETERS where EMAIL_PARAMETERS_ABBREVIATION = ?1");
			q.setParameter(1, abbreviation);
			// The abbreviation must match exactly one parameter row. No match throws
			// NoResultException and several matches throw NonUniqueResultException; both are
			// caught and give an empty string.
			Long r = ((BigDecimal) q.getSingleResult()).longValue();
			if (r != null) {
				TbEmailParameters p = this.em.find(TbEmailParameters.class, r);

				if (p != null) {
					result = p.getEmailParametersReplace() == null ? "" : p.getEmailParametersReplace();
					// The column and table to read come from the parameter row itself and are
					// concatenated into the SQL. to_char and rownum=1 are Oracle syntax, and the
					// value is taken from the first row returned. The result is the replace prefix
					// followed by that value: prefix "Total: " and value "150" give "Total: 150".
					Query q1 = this.em.createNativeQuery("Select to_char(" + p.getEmailParametersFieldRef() + ") from "
							+ p.getEmailParametersTableRef() + " where rownum=1");
					String s = (String) q1.getSingleResult();
					result += s;
				}
			}
			return result;

		} catch (Exception e) {
			System.out.println("[ Error en EmailConfigEJB.getReplaceByAbbreviation ]");
			e.printStackTrace();
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	public String replaceParameterPrev(String template) {
		try {
			String mensaje = "";
			mensaje = template;
			// Parameters are applied in id order to the running message, so text inserted by one
			// replacement can be matched by a later abbreviation. Demo values are used rather than
			// live ones, which makes the result a preview.
			Query q = em.createQuery("Select p from TbEmailParameters p order by p.emailParametersId");
			for (Object obj : q.getResultList()) {
				TbEmailParameters tp = (TbEmailParameters) obj;

				// The abbreviation is also the first argument of replaceAll, so it is read as a
				// regular expression, not as literal text.
				if (mensaje.contains(tp.getEmailParametersAbbreviation())) {
					String repl = tp.getEmailParametersReplace() == null ? "" : tp.getEmailParametersReplace();
					// replaceAll reads "$" in the replacement as a group reference, so the
					// replacement is quoted and each "$" stays literal. #VLT puts a "$" between prefix
					// and demo: with prefix "USD " and demo "100" the result is "USD $100".
					if (tp.getEmailParametersAbbreviation().equals("#VLT")) {
						mensaje = mensaje.replaceAll(tp.getEmailParametersAbbreviation(),
								Matcher.quoteReplacement(repl + "$" + tp.getEmailParametersDemo()));
					} else {
						mensaje = mensaje.replaceAll(tp.getEmailParametersAbbreviation(),
								Matcher.quoteReplacement(repl + tp.getEmailParametersDemo()));
					}

					System.out.println("mensaje: " + mensaje);
				}
			}
			return mensaje;
		} catch (Exception e) {
			System.out.println("[ Error en replaceParameterPrev.insertMessageOutbox ]");
			e.printStackTrace();
		}
		// On any exception the untouched template is returned, and replacements already made are
		// lost.
		return template;
	}

	@SuppressWarnings("unchecked")
	public List<TbEmailType> getListEmailTypeByProcess(Long processId) {
		try {
			List<TbEmailType> lista = new ArrayList<TbEmailType>();
			// Status is not filtered, so inactive templates with status 1 are listed too. An error
			// gives null rather than an empty list.
			Query q = em.createQuery(
					"Select p from TbEmailType p where p.tbEmailProcess.emailProcessId=?1 order by p.emailTypeId");
			q.setParameter(1, processId);
			for (Object obj : q.getResultList()) {
				TbEmailType tt = (TbEmailType) obj;
				lista.add(tt);
			}
			return lista;
		} catch (Exception e) {
			System.out.println("[ Error en replaceParameterPrev.getListEmailTypeByProcess ]");
			e.printStackTrace();
		}
		return null;
	}

	public TbEmailType getEmailTypebyId(Long emailId) {
		try {
			// Returns null when no template has this id, and also when find throws, for example on
			// a null id.
			return this.em.find(TbEmailType.class, emailId);
		} catch (Exception e) {
			System.out.println("[ Error en replaceParameterPrev.getEmailTypebyId ]");
			e.printStackTrace();
		}
		return null;
	}

	public boolean editMessageEmail(Long emailId, String idType, Long idProcess, String subject,
			String emailAddressList, String message, String ip, Long user) {
		try {
			// Only the content fields and links are overwritten; emailStatus keeps its value. An
			// unknown emailId makes find return null, the next setter throws NullPointerException,
			// and the method returns false.
			TbEmailType email = this.em.find(TbEmailType.class, emailId);
			email.setEmailTypeSubject(subject);
			email.setEmailTypeMessage(message);
			email.setTbEmailProcess(this.em.find(TbEmailProcess.class, idProcess));
			email.setTbReference(this.em.find(TbOptActRefefenceType.class, idType));
			email.setEmailAddressList(emailAddressList);

			ObjectEM objectEM = new ObjectEM(this.em);
			if (objectEM.update(email)) {
				this.log.insertLog("Mensaje de Correo " + emailId + " Editado Correctamente", LogReference.EMAIL,
						LogAction.UPDATE, ip, user);
				return true;
			} else {
				this.log.insertLog("Error al editar Mensaje" + emailId, LogReference.EMAIL, LogAction.UPDATEFAIL, ip,
						user);
				return false;
			}

		} catch (Exception e) {
			System.out.println("[ Error en EmailConfigEJB.editMessageEmail ]");
			e.printStackTrace();
			return false;
		}
	}

	public boolean existMessageByProcess(Long porcessId) {
		try {
			// Counts the process's templates for references C, A and U with three native queries.
			// The result is true when there is at least one C and at least one U, or at least one
			// A. Counts C=1, U=0, A=0 give false, while C=1, U=2 give true. Any exception also
			// yields true.
			boolean result = true;
			// Consulta para verificar si contiene los la referencias de mensaje
			Query q = this.em.createNativeQuery(
					"select count(*) from tb_email_type where email_process_id=?1 and OPT_ACT_REFERENCE_ID in ('C') ");
			q.setParameter(1, porcessId);
			Integer cantidadC = ((BigDecimal) q.getSingleResult()).intValue();
			
			Query qA = this.em.createNativeQuery(
					"select count(*) from tb_email_type where email_process_id=?1 and OPT_ACT_REFERENCE_ID in ('A') ");
			qA.setParameter(1, porcessId);
			Integer cantidadA = ((BigDecimal) qA.getSingleResult()).intValue();
			
			Query qU = this.em.createNativeQuery(
					"select count(*) from tb_email_type where email_process_id=?1 and OPT_ACT_REFERENCE_ID in ('U') ");
			qU.setParameter(1, porcessId);
			Integer cantidadU = ((BigDecimal) qU.getSingleResult()).intValue();
			
			
			if (cantidadC >= 1 && cantidadU >= 1) {
				result = true;

			} else if (cantidadA >= 1) {
				result = true;
			} else {
				result = false;
			}

			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean deleteMessageEmail(Long emailId, String ip, Long user) {
		try {
			boolean result = false;
			TbEmailType email = this.em.find(TbEmailType.class, emailId);
			// Soft delete: the row is kept and its status set to 1, and the audit entry uses the
			// UPDATE action. An unknown id throws NullPointerException, so the method returns
			// false.
			email.setEmailStatus(1);

			ObjectEM objectEM = new ObjectEM(this.em);
			if (objectEM.update(email)) {
				this.log.insertLog("Mensaje de Correo " + emailId + " Inactivado Correctamente", LogReference.EMAIL,
						LogAction.UPDATE, ip, user);
				result = true;
			} else {
				this.log.insertLog("Error al eliminar Mensaje" + emailId, LogReference.EMAIL, LogAction.UPDATEFAIL, ip,
						user);
				result = false;
			}
			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean activeMessageEmail(Long emailId, String ip, Long user) {
		try {
			boolean result = false;
			TbEmailType email = this.em.find(TbEmailType.class, emailId);
			// Undoes deleteMessageEmail by setting the status back to the active value 0.
			email.setEmailStatus(0);
			
			ObjectEM objectEM = new ObjectEM(this.em);
			if (objectEM.update(email)) {
				this.log.insertLog("Mensaje de Correo " + emailId + " Activado Correctamente", LogReference.EMAIL,
						LogAction.UPDATE, ip, user);
				result = true;
			} else {
				this.log.insertLog("Error al activar Mensaje" + emailId, LogReference.EMAIL, LogAction.UPDATEFAIL, ip,
						user);
				result = false;
			}
			return result;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean validateProcessTypeMsg(Long processId, String typeMsgId){
		try{
			System.out.println("Entre a validar si existe el tipo de mensaje");
			// Counts templates for the process and reference regardless of status, so an inactive
			// template still makes the result true. Any query error returns false.
			Query q = em.createNativeQuery("select count(*) from tb_email_type where email_process_id=?1 and OPT_ACT_REFERENCE_ID = ?2");
			q.setParameter(1, processId);
			q.setParameter(2, typeMsgId);
			Integer cantidad = ((BigDecimal) q.getSingleResult()).intValue();
			
			System.out.println("Cantidad encontrada: "+cantidad);
			return cantidad > 0?true:false;	
			
		}catch(NoResultException ne){
			System.out.println("Entre a NoResultException validateProcessTypeMsg");
			return false;
		}catch (Exception e) {
			System.out.println("Entre a Exception validateProcessTypeMsg");
        	e.printStackTrace();
        	return false;
		}
		
	}

}
