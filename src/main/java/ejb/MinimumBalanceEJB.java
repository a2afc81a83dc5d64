/*
 * Keeps minimum-balance rows per vehicle category and applies the approved values to customer
 * accounts. In this class rows are only inserted, by getcreate (state 1) and getEdit (state 3),
 * and getapprovesCategory moves a row to state 2. getCategoryRates lists the newest row per
 * category, so each edit supersedes earlier rows. Approval and setCalculateMinimumBalanceAccount
 * both get an account's highest category from the vehicle bean and call setAlarmBalance to align
 * the account's type-4 alarm row. They then push the device bean's replication state onto the
 * account's related devices and set the account's without-balance flag. Changes trigger outbox
 * emails plus log or process-track entries, and most failures are printed and returned as a
 * message string or false rather than thrown.
 */
package ejb;

import constant.EAlarmType;
import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;

import crud.ObjectEM;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReAccountDevice;
import jpa.TbAccount;
import jpa.TbAlarmBalance;
import jpa.TbCategory;
import jpa.TbDevice;
import jpa.TbMinimumBalanceState;
import jpa.TbProcessTrack;
import jpa.TbSystemUser;

import util.TbMinimumBalance;

@Stateless(mappedName = "ejb/MinimumBalance")
public class MinimumBalanceEJB implements MinimumBalance {

    /**
     * Every query in this bean runs through this context. The native ones use positional
     * parameters and nvl/rownum syntax, so the SQL is tied to the database dialect behind unit
     * "bo".
     */
    @PersistenceContext(unitName = "bo")
    EntityManager em;
    /**
     * A new wrapper is built around em in each method just before create or update, so no value
     * carried over from an earlier call is relied on.
     */
    private ObjectEM objectEM;
    /**
     * Queues notification emails. Callers pass an EmailProcess, the recipient user in two
     * positions, a subject and a list of "#KEY=value" strings that fill the template.
     */
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;
    /**
     * Creates and searches process tracks per user and adds detail lines to them; used only from
     * setAlarmBalance.
     */
    @EJB(mappedName = "ejb/Process")
    private Process process;
    @EJB(mappedName = "ejb/Log")
    private Log log;
    @EJB(mappedName = "ejb/Device")
    private Device deviceEJB;
    /**
     * Supplies an account's highest vehicle category. setCalculateMinimumBalanceAccount treats the
     * value -1 from it as its own case.
     */
    @EJB(mappedName = "ejb/Vehicle")
    private Vehicle vehicleEJB;

    /**
     * Joins user, user roles, role option actions and option actions, and counts the rows whose
     * behavior equals nameperm and whose option_action_state is 2. Any count above zero grants the
     * permission. For example, two roles granting the same behavior give a count of 2, which
     * yields true. A missing row or any other failure yields false.
     */
    @Override
    public boolean getpermission(Long userId, String nameperm) {

        long result = 0;
        boolean resp = false;
        try {
            System.out.println("getpermission EJB. Entre a Validar Permisos " + userId + "," + nameperm);
            Query q = em.createNativeQuery("select count(*) from re_role_option_action rroa inner join re_option_action roa on roa.option_action_id = rroa.option_action_id inner join re_user_role ruo on rroa.role_id  = ruo.role_id  inner join tb_system_user tu on tu.user_id = ruo.user_id where tu.user_id = ?1 and roa.behavior = ?2 and roa.option_action_state = 2");
            q.setParameter(1, userId);
            q.setParameter(2, nameperm);
            // A native count comes back as a BigDecimal, hence the cast before taking the long
            // value.
            result = ((BigDecimal) q.getSingleResult()).longValue();
            if (result > 0) {
                resp = true;
            }
        } catch (NoResultException ex) {
            resp = false;
        } catch (Exception e) {
            e.printStackTrace();
            resp = false;
        }
        return resp;
    }

    /**
     * Builds one display row per category from its most recent minimum-balance record, whatever
     * that record's state is. The rows are returned for a listing that offers an edit action.
     */
    @Override
    public ArrayList<TbMinimumBalance> getCategoryRates() {

        ArrayList<TbMinimumBalance> list = new ArrayList<>();
        try {
            // The inner select finds, per category, the greatest minimum_balance_date. The outer
            // joins fetch the row with exactly that date, together with its state description and
            // the email of the user who wrote it. Two rows for one category with the same newest
            // date would both be listed.
            Query q = em.createNativeQuery("select tbm.category_id,tbm.category_value,tbm.minimum_balance_value,tbm.minimum_balance_date,tsu.user_email, tbm.minimum_balance_observ,tms.minimum_balance_state_descript,tbm.minimum_balance_id from (select tca.category_id as categorymaxi,max(tbmb.minimum_balance_date) as fechamaxi from tb_minimum_balance tbmb inner join tb_category tca on tbmb.category_id = tca.category_id inner join tb_minimum_balance tbm on tbm.category_id = tca.category_id and tbmb.minimum_balance_date = tbmb.minimum_balance_date group by tca.category_id  order by tca.category_id) inner join tb_minimum_balance tbm on tbm.category_id = categorymaxi and tbm.minimum_balance_date = fechamaxi inner join tb_minimum_balance_state tms on tms.minimum_balance_state_id = tbm.minimum_balance_state_id inner join tb_system_user tsu on tsu.user_id = tbm.user_id order by tbm.category_id");
            List<Object> lis = q.getResultList();
            System.out.println("Estoy llenando el objeto " + lis.size());
            for (int i = 0; i < lis.size(); i++) {
                // Column order follows the select list: category id, category value, minimum
                // value, date, user email, observation, state description, row id.
                Object[] o = (Object[]) lis.get(i);
                TbMinimumBalance r = new TbMinimumBalance();
                r.setCategory((o[0] != null) ? o[0].toString() : "-");
                // A null amount is replaced by zero before formatting, so it shows as "0". A null
                // text column shows as "-".
                r.setCategoryvalue(formateador((o[1] != null) ? (BigDecimal) o[1] : new BigDecimal(0)));
                r.setMinimumvalue(formateador((o[2] != null) ? (BigDecimal) o[2] : new BigDecimal(0)));
                r.setDate((o[3] != null) ? o[3].toString() : "-");
                r.setUser((o[4] != null) ? o[4].toString() : "-");
                r.setObser((o[5] != null) ? o[5].toString() : "-");
                r.setState((o[6] != null) ? o[6].toString() : "-");
                // Fixed label that the listing shows as the edit action for each row.
                r.setEditar("Editar");
                r.setIdminimum((o[7] != null) ? o[7].toString() : "-");
                list.add(r);
            }
        } catch (Exception e) {
            // On failure the rows already built are kept, and the method returns a partial or
            // empty list instead of throwing.
            e.printStackTrace(System.out);
            System.out.println("No se encontraron Categorias.");
        }
        System.out.println("list.size()----->" + list.size());
        return list;
    }

    private String formateador(BigDecimal number) {
        String valueChargeTxt = null;
        if (number != null) {
            DecimalFormat formateador = new DecimalFormat("###,###.##");
            valueChargeTxt = formateador.format(number);
            System.out.println("valueChargeTxt: " + valueChargeTxt);
            // The dot-grouped text is what the listing shows. getcreate and getEdit strip dots
            // again to parse amounts back, so "25.000" returns as 25000.
            valueChargeTxt = valueChargeTxt.replaceAll(",", ".");
        } else {
            valueChargeTxt = "0";
        }
        return valueChargeTxt;
    }

    /**
     * Inserts a new minimum-balance row for a category in state 1. It then emails the acting user,
     * logs the action and returns a message with the category id and the value text. Amount text
     * must be digits with optional dots, because the dots are removed before Long.parseLong.
     * "1.500.000" becomes 1500000, and any other character makes the parse throw, which gives the
     * error message.
     */
    @Override
    public String getcreate(Long categoryId, String valor, String saldoMinimo, String observacion, Long userId, String ip) {
        String respu = "";
        try {
            System.out.println("Entre a Insertar");
            jpa.TbMinimumBalance min = new jpa.TbMinimumBalance();
            // Category and user are loaded by id and stored as references. An id that finds
            // nothing leaves a null reference, and the later getCategoryid().getCategoryId() call
            // then fails into the error message.
            min.setCategoryid(em.find(TbCategory.class, categoryId));
            min.setCategpryvalue(Long.parseLong(valor.replace(".", "")));
            min.setMinimumbalancevalue(Long.parseLong(saldoMinimo.replace(".", "")));
            min.setMinimumbalancedate(new Timestamp(System.currentTimeMillis()));
            min.setUserId(em.find(TbSystemUser.class, userId));
            min.setMinimumbalanceobserv(observacion);
            // New rows start in state 1. Only getapprovesCategory moves a row to state 2, the
            // state the other lookups treat as approved.
            min.setMinimumbalancestateid(em.find(TbMinimumBalanceState.class, 1L));
            objectEM = new ObjectEM(em);
            // The email, the log entry and the success text depend on create returning true.
            // Otherwise the method returns the empty string, not the error text.
            if (objectEM.create(min)) {
                // Envio de correo
                try {
                    ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                    // The email parameters are read back from the entity after create, including
                    // its id.
                    parameters.add("#MINIID=" + min.getMinimumbalanceid());
                    parameters.add("#CATM=" + min.getCategoryid().getCategoryId());
                    parameters.add("#VALM=" + min.getMinimumbalancevalue());
                    parameters.add("#OBMIN=" + min.getMinimumbalanceobserv());
                    System.out.println("parameters: " + parameters.toString());
                    outbox.insertMessageOutbox(userId, EmailProcess.MIN_BALANCE_MAGNAGEMENT,
                            null, null, null, null, null, null, null, null, userId, null,
                            null, "Creación de Saldo Mínimo", true, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Erro en MinimumBalanceEJB.getcreate en envio del correo");
                }
                log.insertLog("Saldo Minimo | Se ha creado la Categoria : " + min.getCategoryid() + " fecha" + min.getMinimumbalancedate(), LogReference.MINIMUMBALANCE, LogAction.CREATE, ip, userId);
                respu = "Se ha registrado la Categoría " + categoryId + ", Por valor de $ " + valor;
            }
        } catch (Exception e) {
            e.printStackTrace();
            respu = "Error al crear la Categoría";
        }
        return respu;
    }

    public void createLog() {
    }

    @Override
    public String getEdit(String valor, String saldoMinimo, String observacion, Long userId, String idMinimum, String ip) {
        System.out.println("Entre a getEdit");
        String respu = "";
        try {
            // If idMinimum parses but matches no row, min is null, and the next line throws into
            // the "Error al editar" message. A non-numeric id fails the same way.
            jpa.TbMinimumBalance min = em.find(jpa.TbMinimumBalance.class, Long.parseLong(idMinimum));
            jpa.TbMinimumBalance min2 = new jpa.TbMinimumBalance();
            min2.setCategoryid(min.getCategoryid());
            min2.setCategpryvalue(Long.parseLong(valor.replace(".", "")));
            min2.setMinimumbalancevalue(Long.parseLong(saldoMinimo.replace(".", "")));
            min2.setMinimumbalancedate(new Timestamp(System.currentTimeMillis()));
            min2.setMinimumbalanceobserv(observacion);
            min2.setUserId(em.find(TbSystemUser.class, userId));
            // Edited rows get state 3, so an edit has to be approved again before
            // getMaxCategoryAprob, which looks only at state 2, can return it.
            min2.setMinimumbalancestateid(em.find(TbMinimumBalanceState.class, 3L));
            objectEM = new ObjectEM(em);
            if (objectEM.create(min2)) {
                System.out.println("IdMin " + min2.getMinimumbalanceid());
                try {
                    ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                    parameters.add("#MINIID=" + min2.getMinimumbalanceid());
                    parameters.add("#CATM=" + min2.getCategoryid().getCategoryId());
                    parameters.add("#VALM=" + min2.getMinimumbalancevalue());
                    parameters.add("#OBMIN=" + min2.getMinimumbalanceobserv());
                    System.out.println("parameters: " + parameters.toString());
                    outbox.insertMessageOutbox(userId, EmailProcess.MIN_BALANCE_MAGNAGEMENT,
                            null, null, null, null, null, null, null, null, userId, null,
                            null, "Edición de Saldo Mínimo", true, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Erro en MinimumBalanceEJB.getEdit en envio del correo");
                }
                // The log text takes the category from the source row and the date from the new
                // row.
                log.insertLog("Saldo Minimo | Se ha editado la Categoria : " + min.getCategoryid() + " fecha" + min2.getMinimumbalancedate(), LogReference.MINIMUMBALANCE, LogAction.UPDATE, ip, userId);
                respu = "Categoría modificada con éxito";
            }
        } catch (Exception e) {
            e.printStackTrace();
            respu = "Error al editar la Categoría";
        }
        return respu;
    }

    @Override
    public String getapprovesCategory(String idMinimum, String saldoMinimo, Long userId, String ip) {
        System.out.println("Entre a EJB getapprovesCategory");
        try {
            jpa.TbMinimumBalance min = em.find(jpa.TbMinimumBalance.class, Long.parseLong(idMinimum));
            // State 2 is what getMaxCategoryAprob and getExistCategoryesAprob search for, so from
            // here on this row can be picked as the category's approved minimum.
            min.setMinimumbalancestateid(em.find(TbMinimumBalanceState.class, 2L));
            objectEM = new ObjectEM(em);
            if (objectEM.update(min)) {
                log.insertLog("Saldo Minimo | Se ha aprobado la Categoria: " + min.getCategoryid().getCategoryId() + " fecha: " + min.getMinimumbalancedate(), LogReference.MINIMUMBALANCE, LogAction.UPDATE, ip, userId);
                // Candidate accounts are every account returned by getAccountPSE, not only those
                // using this category; the category filter happens inside the loop.
                List<BigDecimal> accountPSE = getAccountPSE();
                System.out.println("La Categoria que se aprobo es " + min.getCategoryid().getCategoryCode() + " Con el Min: " + min.getMinimumbalanceid());

                if (accountPSE.size() > 0) {
                    System.out.println("Entre a Cuentas PSE. Se encontraron cuentas");
                    for (int i = 0; i < accountPSE.size(); i++) {
                        Long account = accountPSE.get(i).longValue();
                        System.out.println("Cuenta PSE " + account);
                        TbAccount ta = em.find(TbAccount.class, account);
                        Long categoryClient = vehicleEJB.getMaxCategoryClient(account);
                        // Only accounts whose highest category equals the approved one are
                        // touched. Approving category 3, an account whose vehicles reach category
                        // 3 is updated, while one that reaches category 4 is skipped and keeps its
                        // current settings.
                        if (categoryClient.equals(min.getCategoryid().getCategoryId())) {
                            System.out.println("Entre a PSE Categoria Maxima Aprobada para la Cuenta: " + account + " Categoria: " + categoryClient);
                            // The approved row's id goes in as idMini, so setAlarmBalance takes
                            // its approved-minimum branch. The account owner is the email
                            // recipient and the approving user is the actor.
                            setAlarmBalance(account, min.getMinimumbalanceid(), userId,ta.getTbSystemUser().getUserId(),ip);
                            List<BigDecimal> relationDevices = getRelationDevices(account);
                            // The device bean gives one state for the whole account, and that
                            // state is applied to every related device.
                            Long stateDevice = deviceEJB.getListReplicationAvalState(account);
                            System.out.println("el estado para los registros de la cuenta: " + account + " ,es: " + stateDevice);
                            if (relationDevices.size() > 0) {
                                System.out.println("Entre. se encontraron dispositivos Asociados");
                                for (int j = 0; j < relationDevices.size(); j++) {
                                    Long RelationID = relationDevices.get(j).longValue();
                                    System.out.println("Relacion PSE " + RelationID);
                                    ReAccountDevice re = em.find(ReAccountDevice.class, RelationID);
                                    TbDevice de = em.find(TbDevice.class, re.getTbDevice().getDeviceId());
                                    System.out.println("Dispositivo: " + re.getTbDevice().getDeviceCode());
                                    deviceEJB.setStateChange(re.getTbDevice().getDeviceId(), stateDevice);
                                    System.out.println("Dispositivo: " + de.getDeviceCode() + " Cambia al estado: " + stateDevice);
                                }
                                // Only state 3 marks the account as without balance. The flag and
                                // the merge are written only when the account has related devices;
                                // an account without any keeps its previous flag.
                                if (stateDevice == 3) {
                                    ta.setWithoutBalance(1L);
                                } else {
                                    ta.setWithoutBalance(0L);
                                }
                                em.merge(ta);
                                em.flush();
                            } else {
                                System.out.println("No se encontraron dispositivos Activos");
                            }
                        } else {
                            System.out.println("No se actualiza la Cuenta ya que no corresponde a la Aprobada");
                        }
                    }
                } else {
                    System.out.println("No se enconraron cuentas Asociadas a PSE");
                    // With no candidate accounts the method returns success here, before the
                    // approval email below, so that email is sent only when at least one account
                    // was listed.
                    return "La categoría se ha aprobado con éxito";
                }

                //Envio de correo
                try {
                    ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                    parameters.add("#MINIID=" + min.getMinimumbalanceid());
                    parameters.add("#CATM=" + min.getCategoryid().getCategoryId());
                    parameters.add("#VALM=" + min.getMinimumbalancevalue());
                    parameters.add("#OBMIN=" + min.getMinimumbalanceobserv());
                    System.out.println("parameters: " + parameters.toString());
                    outbox.insertMessageOutbox(userId, EmailProcess.MIN_BALANCE_MAGNAGEMENT,
                            null, null, null, null, null, null, null, null, userId, null, null,
                            "Aprobación de Saldo Mínimo", true, parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Erro en MinimumBalanceEJB.getapprovesCategory en envio del correo");
                }

                return "La categoría se ha aprobado con éxito";
            }
        } catch (Exception e) {
            // A failure inside the account loop also lands here, after the state change has
            // already been passed to ObjectEM.update and earlier accounts may already be
            // processed.
            e.printStackTrace();
            System.out.println("Error en: MinimumBalanceEJB.getapprovesCategory");
            return "Error al aprobar la categoría";
        }
        // Reached when ObjectEM.update returns false.
        return "Error al aprobar la categoría";
    }

    /**
     * Lists distinct account ids linked through re_account_bank with state_account_bank 1 to a
     * bank account whose bank has bank_aval 0. A failure is printed and gives an empty list, which
     * getapprovesCategory treats as no accounts.
     */
    public List<BigDecimal> getAccountPSE() {
        System.out.println("Entre a Consultar listas Cuentas PSE");
        List<BigDecimal> lista = new ArrayList<BigDecimal>();
        try {
            Query q = em.createNativeQuery("select distinct nvl(ta.account_id,0) from tb_account ta inner join re_account_bank ra on ra.account_id = ta.account_id inner join tb_bank_account tb on ra.bank_account_id = tb.bank_account_id inner join tb_bank tk on tk.bank_id = tb.product where tk.bank_aval = 0 and ra.state_account_bank = 1");
            lista = (List<BigDecimal>) q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error en: MinimumBalanceEJB.getAccountPSE");
        }
        return lista;
    }

    @Override
    public List<BigDecimal> getRelationDevices(Long account) {
        System.out.println("Entre a Consultar Relaciones Cuentas PSE");
        List<BigDecimal> lista = new ArrayList<BigDecimal>();
        try {
            Query q = em.createNativeQuery("select nvl(rad.account_device_id,0) from re_account_device rad inner join tb_device td on td.device_id = rad.device_id where rad.relation_state = 0 and td.device_state_id in (3,4,6) and rad.account_id = ?1");
            q.setParameter(1, account);
            lista = (List<BigDecimal>) q.getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error en: MinimumBalanceEJB.getRelationDevices");
        }
        return lista;
    }

    @Override
    public Long getMaxCategoryAprob(Long categoryClient) {

        Long result = 0L;
        System.out.println("Entre a Verificar Maxima Categoria Aprobada : " + categoryClient);
        try {
            Query q = em.createNativeQuery("select * from(select minimum_balance_id from tb_minimum_balance where category_id=?1 and minimum_balance_state_id=2 order by minimum_balance_date desc) where rownum=1");
            q.setParameter(1, categoryClient);
            result = ((BigDecimal) q.getSingleResult()).longValue();
        } catch (NoResultException e) {
            result = 0L;
            System.out.println("No se nencontraron categorias Aprobadas.");
        } catch (Exception e) {
            e.printStackTrace();
            result = 0L;
            System.out.println("Error en: MinimumBalanceEJB.getMaxCategoryAprob");
        }
        return result;
    }

    @Override
    public boolean getExitsCategory(Long categoryId) {
        System.out.println("Entre a MinimumBalanceEJB.getExitsCategory");
        try {
            Query q = em.createNativeQuery("SELECT COUNT(category_id) FROM tb_minimum_balance WHERE category_id = ?1");
            q.setParameter(1, categoryId);
            Long result = ((BigDecimal) q.getSingleResult()).longValue();
            if (result <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAlarmBalance(Long account, Long idMini, Long userId, Long userIdClient,String ip) {

        Long alarmBalance = null;
        System.out.println("Id TbAcount: " + account);
        System.out.println("Id TbMinimumBalance: " + idMini);
        System.out.println("Id UserConfig: " + userId);
        System.out.println("Id UserClient: " + userIdClient);
        //Consulta si existe Alarma
        try {
            // getSingleResult throws when there is no row, and also when there are several. Either
            // way alarmBalance stays null and a new alarm row is created below.
            Query q = em.createNativeQuery("select id_alarm_balance from tb_alarm_balance where id_tip_alarm = 4 and account_id = ?1");
            q.setParameter(1, account);
            alarmBalance = ((BigDecimal) q.getSingleResult()).longValue();
        } catch (Exception e) {
            alarmBalance = null;
            e.printStackTrace();
            System.out.println("Error en: MinimumBalanceEJB.setAlarmBalance");
        }

        //Crear Alarma
        if (alarmBalance == null) {
            try {
                TbAlarmBalance alm = new TbAlarmBalance();
                alm.setAccountId(account);
                alm.setIdTipAlarm(EAlarmType.MONEY.getId());
                // Starting the stored minimum at 0 makes the comparison below differ from any
                // non-zero target, so a newly created alarm always gets its minimum set and the
                // notifications sent.
                alm.setValminimo(0L);
                alm.setLastExecution(new Timestamp(System.currentTimeMillis()));
                alm.setEstAlarm(1L);
                //Obtener tiempo de frecuencia
                Query q1 = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (9L)");
                // Parameter values are stored as text and parsed to Long here. A parse failure or
                // a missing parameter is caught below, and alarmBalance then stays null.
                alm.setFrequency(Long.parseLong((String) q1.getSingleResult()));
                //Obtener Saldo Bajo
                Query q2 = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (44L)"); // Saldo Minimo por defecto
                alm.setValMinAlarm(Long.parseLong((String) q2.getSingleResult()));

                em.persist(alm);
                // The flush makes the database assign the id before it is read. A null id is
                // turned into 0, which keeps the approved-minimum branch from running.
                em.flush();
                System.out.println("Se crea el registro en TbAlarmBalance ya que no existia " + alm.getIdAlarmBalance());
                alarmBalance = alm.getIdAlarmBalance();
                if (alarmBalance == null) {
                    alarmBalance = 0L;
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error en: MinimumBalanceEJB.setAlarmBalance Insert Alarm");
            }
        }

        TbAlarmBalance tab = em.find(TbAlarmBalance.class, alarmBalance);
        // The branch is chosen from idMini. A positive id means an approved minimum row, and 0
        // means fall back to the default parameter. A negative idMini, or a positive one with no
        // usable alarm id, does nothing and still returns true.
        if (idMini > 0L && alarmBalance > 0L) {
            System.out.println("Se encontro Alarma y Saldo Minimo: setAlarmBalance");
            jpa.TbMinimumBalance tm = em.find(jpa.TbMinimumBalance.class, idMini);
            System.out.println("La maxima Categoria aprobada para el cliente: " + tm.getCategoryid().getCategoryId());

            try {
                // The stored minimum is compared with the approved row's value. Only a change
                // triggers the merge, the client email and the two process-track details, so
                // repeated calls with the same value send nothing.
                if (tab.getValminimo().longValue() != tm.getMinimumbalancevalue()) {
                    System.out.println("Saldo Minimo Diferente Cat Aprob " + tab.getValminimo() + " diferente a " + tm.getCategpryvalue());
                    tab.setValminimo(tm.getMinimumbalancevalue());
                    em.merge(tab);
                    em.flush();
                    //Envio de correo
                    try {
                        ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                        parameters.add("#CATM=" + tm.getCategoryid().getCategoryId());
                        parameters.add("#VALM=" + tm.getMinimumbalancevalue());
                        System.out.println("parameters: " + parameters.toString());
                        // This email failure is caught on its own; the process-track details below
                        // are still written.
                        outbox.insertMessageOutbox(userIdClient, EmailProcess.UPDATE_MINIMUM_BALANCE, account,
                                null, null, null, null, null, null, null, userIdClient, null,
                                null, "Actualizacion de Saldo Minimo", true, parameters);

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Erro en MinimumBalanceEJB.setAlarmBalance en envio del correo");
                    }
                    Long idPTA;
                    // A missing CLIENT track is created first, here with userId as its creator, so
                    // that every detail line has a track to belong to.
                    TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, userIdClient);
                    if (pt == null) {
                        idPTA = process.createProcessTrack(ProcessTrackType.CLIENT, userIdClient, ip, userId);
                    } else {
                        idPTA = pt.getProcessTrackId();
                    }
                    process.createProcessDetail(
                            idPTA,
                            ProcessTrackDetailType.UPDATE_MINIMUM_BALANCE,
                            "Se asignó a su cuenta ValneTo No. "+ account +" el saldo mínimo por valor de $ "+ tab.getValminimo(),
                    userId,ip, 1, "Error en la Asignacion",null, null, null, null);
                    
                    Long idPTC;
                    // The same detail is also added to the client's MY_CLIENT_PROCESS track,
                    // created with user 1 when missing.
                    TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, userIdClient);
                    if (ptc == null) {
                        idPTC = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, userIdClient, ip, 1L);
                    } else {
                        idPTC = ptc.getProcessTrackId();
                    }
                    process.createProcessDetail(
                            idPTC,
                            ProcessTrackDetailType.UPDATE_MINIMUM_BALANCE,
                            "Se asignó a su cuenta ValneTo No. "+ account +" el saldo mínimo por valor de $ "+ tab.getValminimo(),
                    userId,ip, 1, "Error en la Asignacion",null, null, null, null);
                    
                }

                // The low-balance alarm is kept at least twice the minimum. With a minimum of
                // 20000 and an alarm value of 30000, 30000 < 40000, so the alarm becomes 40000.
                // With an alarm value of 50000 nothing changes and no email is sent.
                if (tab.getValMinAlarm() < tm.getMinimumbalancevalue() * 2) {
                    System.out.println("El saldo Bajo es menor al doble del Saldo Minimo");
                    tab.setValMinAlarm(tm.getMinimumbalancevalue() * 2);
                    em.merge(tab);
                    em.flush();
                    //Envio de correo
                    try {
                        System.out.println("Saldo Minimo " + tab.getValminimo());
                        System.out.println("Saldo Bajo " + tab.getValMinAlarm());

                        outbox.insertMessageOutbox(userIdClient, EmailProcess.UPDATE_LOW_BALANCE, account,
                                null, null, null, null, null, null, null, userIdClient, null,
                                null, "Actualizacion de Saldo Bajo", true, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Erro en MinimumBalanceEJB.setAlarmBalance en envio del correo");
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error en: MinimumBalanceEJB.setAlarmBalance line 675 Calculate Balance");
                return false;
            }
        } else if (idMini == 0L) {
            System.out.println("----------> No se encontro Saldo Minimo por lo tanto se agrega el parameto: setAlarmBalance  ");
            try {
                //Consultar Saldo Minimo 
                Query q3 = em.createQuery("select systemParameterValue from TbSystemParameter where systemParameterId in (44L)");
                Long Param = Long.parseLong((String) q3.getSingleResult());

                // The comparison is between Long objects with equals, so equal values count as
                // unchanged and trigger no update or notification.
                if (!tab.getValminimo().equals(Param)) {
                    System.out.println("Saldo Minimo Diferente Cat No Aprob " + tab.getValminimo() + " diferente a " + Param);
                    tab.setValminimo(Param);
                    em.merge(tab);
                    em.flush();
                    //Envio de correo
                    ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                    parameters.add("#CATM=" + vehicleEJB.getMaxCategoryClient(account));
                    parameters.add("#VALM=" + Param);
                    System.out.println("parameters: " + parameters.toString());
                    // Here the email call is not inside its own try. If it throws, the outer catch
                    // returns false after the new minimum has already been merged and flushed.
                    outbox.insertMessageOutbox(userIdClient, EmailProcess.UPDATE_MINIMUM_BALANCE,
                            account, null, null, null, null, null, null, null, userIdClient, null,
                            null, "Actualizacion de Saldo Minimo", true, parameters);
                    
                    Long idPTA;
                    TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT, userIdClient);
                    if (pt == null) {
                        idPTA = process.createProcessTrack(ProcessTrackType.CLIENT, userIdClient, ip, 1L);
                    } else {
                        idPTA = pt.getProcessTrackId();
                    }
                    process.createProcessDetail(
                            idPTA,
                            ProcessTrackDetailType.UPDATE_MINIMUM_BALANCE,
                            "Se asignó a su cuenta ValneTo No. "+ account +" el saldo mínimo por valor de $ "+ tab.getValminimo(),
                    userId,ip, 1, "Error en la Asignacion",null, null, null, null);
                    
                    Long idPTC;
                    TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS, userIdClient);
                    if (ptc == null) {
                        idPTC = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS, userIdClient, ip, 1L);
                    } else {
                        idPTC = ptc.getProcessTrackId();
                    }
                    process.createProcessDetail(
                            idPTC,
                            ProcessTrackDetailType.UPDATE_MINIMUM_BALANCE,
                            "Se asignó a su cuenta ValneTo No. "+ account +" el saldo mínimo por valor de $ "+ tab.getValminimo(),
                    userId,ip, 1, "Error en la Asignacion",null, null, null, null);
                    
                } else {
                    System.out.println("El Valor del Saldo Minimo es igual al que se encuentra configurado");
                }

                // Same doubling rule as above, with the default value. A default of 10000 lifts
                // any alarm value below 20000 to 20000.
                if (tab.getValMinAlarm() < Param * 2) {
                    System.out.println("El saldo Bajo es menor al doble del Saldo Minimo");
                    tab.setValMinAlarm(Param * 2);
                    em.merge(tab);
                    em.flush();
                    //Envio de correo
                    try {
                        System.out.println("Saldo Minimo " + tab.getValminimo());
                        System.out.println("Saldo Bajo " + tab.getValMinAlarm());

                        outbox.insertMessageOutbox(userIdClient, EmailProcess.UPDATE_LOW_BALANCE, account,
                                null, null, null, null, null, null, null, userIdClient, null,
                                null, "Actualizacion de Saldo Bajo", true, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Erro en MinimumBalanceEJB.setAlarmBalance en envio del correo");
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error en: MinimumBalanceEJB.setAlarmBalance Calculate Balance");
                return false;
            }
        }
        // Reached only when neither branch applies, for example a negative idMini.
        return true;
    }

    @Override
    public boolean getExistCategoryesAprob() {
        try {
            Query q = em.createNativeQuery("select nvl(count(*),0) from tb_minimum_balance where minimum_balance_state_id = 2");
            Long cant = ((BigDecimal) q.getSingleResult()).longValue();
            if (cant > 0L) {
                System.out.println("------>Se encontraron categorias Aprobadas");
                return true;
            } else {
                System.out.println("------>No se encontraron categorias Aprobadas");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error en: MinimumBalanceEJB.getExistCategoryesAprob");
        }
        return false;
    }

    @Override
    public void setCalculateMinimumBalanceAccount(Long accountId, Long creationUser,String ip) {
        try {
            Long categoryId = 0L;
            Long stateDevice = null;

            TbAccount ta = em.find(TbAccount.class, accountId);
            //Obtener Maxima Categoria de cliente
            Long categoryClient = vehicleEJB.getMaxCategoryClient(accountId);
            //Obtener el ultimo Saldo Minimo aprobado para la Categoria del Cliente
            Long idMini = getMaxCategoryAprob(categoryClient);

            // With no approved row, categoryId is set to 0 so the comparison below fails, except
            // when the client's category is itself 0. In that case the equal branch runs with
            // idMini 0, and setAlarmBalance then takes its default-parameter path.
            if (idMini == 0L) {
                categoryId = 0L;
            } else {
                jpa.TbMinimumBalance tm = em.find(jpa.TbMinimumBalance.class, idMini);
                categoryId = tm.getCategoryid().getCategoryId();
                System.out.println("Id TbMinimumBalance: " + idMini);
            }

            // getMaxCategoryAprob already searched by the client's category, so the two match
            // whenever an approved row was found. For example, client category 5 with approved row
            // 12 gives categoryId 5, and row 12's value is applied.
            if (categoryClient.equals(categoryId)) {
                //Categoria del CLiente es igual a la Aprobada
                System.out.println("Entre a PSE con Categoria Maxima Aprobada");
                // The account owner gets the emails and creationUser is recorded as the actor.
                setAlarmBalance(accountId, idMini, creationUser,ta.getTbSystemUser().getUserId(),ip);
                //Obtner el estado del los registro de la cuenta, la categoria es igual a la aprobada
                List<BigDecimal> relationDevices = getRelationDevices(accountId);
                stateDevice = deviceEJB.getListReplicationAvalState(accountId);
                if (relationDevices.size() > 0) {
                    System.out.println("Entre. se encontraron dispositivos Asociados");
                    for (int j = 0; j < relationDevices.size(); j++) {
                        Long RelationID = relationDevices.get(j).longValue();
                        System.out.println("Relacion PSE " + RelationID);
                        ReAccountDevice re = em.find(ReAccountDevice.class, RelationID);
                        System.out.println("Dispositivo: " + re.getTbDevice().getDeviceCode());
                        deviceEJB.setStateChange(re.getTbDevice().getDeviceId(), stateDevice);
                        System.out.println("Dispositivo: " + re.getTbDevice().getDeviceCode() + " Cambia al estado: " + stateDevice);
                    }
                    // As in approval, device state 3 sets the without-balance flag and any other
                    // state clears it. The flag is written only when related devices exist.
                    if (stateDevice == 3L) {
                        ta.setWithoutBalance(1L);
                    } else {
                        ta.setWithoutBalance(0L);
                    }
                    em.merge(ta);
                    em.flush();
                } else {
                    System.out.println("No se encontraron dispositivos Activos");
                }

            } else { //Categoria del CLiente Distinta a la aprobada
                // A category of -1 from the vehicle bean only gets the default minimum; devices
                // are not touched and no error emails are sent.
                if (categoryClient == -1L) {
                    setAlarmBalance(accountId, 0L, creationUser,ta.getTbSystemUser().getUserId(),ip);
                } else {
                    System.out.println("Entre a PSE con Categoria Maxima NO Aprobada");
                    // Without an approved minimum for its category, the account still gets the
                    // default minimum and its devices updated, followed by the error emails below.
                    setAlarmBalance(accountId, 0L, creationUser,ta.getTbSystemUser().getUserId(),ip);
                    //Obtner el estado del los registro de la cuenta, la categoria es distinta a la aprobada
                    List<BigDecimal> relationDevices = getRelationDevices(accountId);
                    stateDevice = deviceEJB.getListReplicationAvalState(accountId);
                    if (relationDevices.size() > 0) {
                        System.out.println("Entre. se encontraron dispositivos Asociados");
                        for (int j = 0; j < relationDevices.size(); j++) {
                            Long RelationID = relationDevices.get(j).longValue();
                            System.out.println("Relacion PSE " + RelationID);
                            ReAccountDevice re = em.find(ReAccountDevice.class, RelationID);
                            System.out.println("Dispositivo: " + re.getTbDevice().getDeviceCode());
                            deviceEJB.setStateChange(re.getTbDevice().getDeviceId(), stateDevice);
                            System.out.println("Dispositivo: " + re.getTbDevice().getDeviceCode() + " Cambia al estado: " + stateDevice);
                        }
                        if (stateDevice == 3) {
                            ta.setWithoutBalance(1L);
                        } else {
                            ta.setWithoutBalance(0L);
                        }
                        em.merge(ta);
                        em.flush();
                    } else {
                        System.out.println("No se encontraron dispositivos Activos");
                    }
                    //Verificar si existen categorias aprobadas
                    if (!getExistCategoryesAprob()) {
                        //Envio de correo
                        ArrayList<String> parameters = new ArrayList<>();//variables configuradas en el correo a enviar
                        // FPSM_001 goes to creationUser only when no category at all has an
                        // approved row. These outbox calls are not wrapped, so a failure skips the
                        // FPSM_002 email and ends in the catch at the bottom.
                        parameters.add("#CATM=" + categoryClient);
                        parameters.add("#OBERROR=FPSM_001");
                        System.out.println("parameters: " + parameters.toString());
                        outbox.insertMessageOutbox(creationUser, EmailProcess.ERROR_MINIMUM_BALANCE, accountId,
                                null, null, null, null, null, null, null, creationUser, null,
                                null, "No existen Categorías Aprobadas", true, parameters);
                    }
                    //Envio de correo
                    ArrayList<String> parameterst = new ArrayList<>();//variables configuradas en el correo a enviar
                    // FPSM_002 is sent every time this branch runs, so with no approved categories
                    // the creation user gets both error emails.
                    parameterst.add("#CATM=" + categoryClient);
                    parameterst.add("#OBERROR=FPSM_002");
                    System.out.println("parameters: " + parameterst.toString());
                    outbox.insertMessageOutbox(creationUser, EmailProcess.ERROR_MINIMUM_BALANCE, accountId,
                            null, null, null, null, null, null, null, creationUser, null,
                            null, "Categoría no Aprobada", true, parameterst);
                }
            }
        } catch (Exception e) {
            // Failures from any step, including the emails, are printed and end the method without
            // telling the caller; steps already flushed stay applied.
            e.printStackTrace();
            System.out.println("Error en EnrollDeviceEJB.getActiveDispositive");
        }
    }
}
