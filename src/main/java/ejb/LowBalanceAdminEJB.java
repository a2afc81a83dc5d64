/*
 * Manages low-balance alarms (alarm type 4) on accounts for an admin screen. getAcountUser and
 * getconfirmAcountUser run the same filtered native joins over users, banks and alarm settings:
 * the first returns display rows and the second counts distinct matching users. getUpdateDate
 * takes edited rows back and writes each new low-balance value and note. For each changed row it
 * then queues an email, records process-track details and a log entry, and moves the account's
 * linked devices to a state taken from the Device bean. Amounts travel as strings from formateador
 * and are parsed back by stripping separators, so both directions must agree on the format.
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

/**
 * Stateless bean with container-managed transactions; getUpdateDate can mark the current
 * transaction for rollback through the injected session context.
 */
@Stateless(mappedName = "ejb/LowBalanceAdmin")
public class LowBalanceAdminEJB implements LowBalanceAdmin{
    
    @PersistenceContext(unitName="bo")
    EntityManager em;
    
    @Resource
    private SessionContext context;
    
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;
    
    @EJB (mappedName = "ejb/Process")
    private Process process;
    
    @EJB (mappedName = "ejb/Log")
    private Log log;
    
    @EJB (mappedName = "ejb/Device")
    private Device deviceEJB;
    
    private static String PUNTO = ".";
    
    /**
     * Holds the device ids of the account being processed in getUpdateDate; it is reassigned for
     * each updated account and read only within that iteration.
     */
    private List<BigDecimal> devicesList;
    
    @Override
    public ArrayList<ReAlarmBalance> getAcountUser(long UserId,
                                                
                                                Long codeType,
                                                String numberDoc,
                                                String userName,
                                                String secondName,
                                                String userEmail,
                                                String accountId ) {
        
        System.out.println("getAcountUser EJB "+UserId);
        ArrayList<ReAlarmBalance> list = new ArrayList<>();
        try {
            
            System.out.println("Se reciben los Siguientes filtos" + codeType + numberDoc + userName +
                               secondName + userEmail + accountId );
            
            // inicializo el query
            String qry = "";
            String endqry = " ORDER BY vw.account_id DESC ";
            // The msn column is built in SQL. When bank_aval is 1 it appends the value of system
            // parameter 4. When bank_aval is 0 it appends twice the minimum balance, grouped with
            // the database's separator, so a minimum of 50000 shows as 100000 grouped.
            qry = "select distinct "  +
                "vw.account_id cuenta, "
                + "nvl(tab.val_minimo,0) SaldoMinimo, "
                + "tab.val_min_alarm SaldoBajo,"
                + "tb.bank_aval Aval,"
                + "(case "
                + "WHEN tb.bank_aval = 1 THEN (select 'El Saldo Bajo no prodrá ser inferior a $'|| dbms_lob.substr( system_parameter_value, 4000, 1 ) from tb_system_parameter where system_parameter_id = 4) "
                + "WHEN tb.bank_aval = 0 THEN ('El Saldo Bajo no podrá ser inferior a $'|| trim(To_char(nvl(tab.val_minimo,0)*2,'999G999G999G999'))) "
                + "END ) as msn,tu.user_id usrs, nvl(tab.note,' ') "
                + "FROM vw_products_associated_user vw " 
                + "INNER JOIN tb_bank tb on vw.bank_id = tb.bank_id "
                + "INNER JOIN tb_alarm_balance tab on vw.account_id=tab.account_id "
                + "INNER JOIN tb_system_user tu on tu.user_id = vw.usrs "
                + "INNER JOIN tb_code_type tc on tc.code_type_id = tu.code_type_id "
                + "WHERE tab.id_tip_alarm=4 ";

            // los filtros de texto se enlazan como parametros
            List<Object> params = new ArrayList<>();
            // A null or -1 codeType means no document-type filter; otherwise the Long is appended
            // to the SQL as its decimal text.
            if (codeType != null && codeType != -1  )
                qry += "AND tc.code_type_id=" + codeType + " ";
            // Each non-empty text filter is wrapped in % for a substring match and bound by
            // position. The placeholder number is params.size() right after the add, so numbering
            // follows insertion order: with only userName and accountId set, userName binds ?1 and
            // accountId ?2. A null filter string throws here, and the catch then returns an empty
            // list.
            if (!numberDoc.equals("")) {
                params.add("%" + numberDoc.trim() + "%");
                qry += "AND tu.user_code like ?" + params.size() + " ";
            }
            if (!userName.equals("")) {
                // The name filters upper-case the input and compare against Upper(...), and the
                // email filter lower-cases both sides, so those matches ignore case; the document
                // number is only trimmed and the account id is used as given.
                params.add("%" + userName.toUpperCase() + "%");
                qry += "AND Upper(tu.user_names) like ?" + params.size() + " ";
            }
            if (!secondName.equals("")) {
                params.add("%" + secondName.toUpperCase() + "%");
                qry += "AND Upper(tu.user_second_names) like ?" + params.size() + " ";
            }
            if (!userEmail.equals("")) {
                params.add("%" + userEmail.toLowerCase() + "%");
                qry += "AND lower(tu.user_email) like ?" + params.size() + " ";
            }
            if (!accountId.equals("")) {
                params.add("%" + accountId + "%");
                qry += "AND vw.account_id like ?" + params.size() + " ";
            }

 
            String queryString = qry + endqry;
            System.out.println("queryString: " + queryString);
            Query q=em.createNativeQuery(queryString);
            // Binds parameters 1..n in the same order they were numbered while the WHERE clause
            // was built.
            for (int p = 0; p < params.size(); p++)
                q.setParameter(p + 1, params.get(p));
            List<Object> lis =q.getResultList() ;
            System.out.println("Estoy llenando el objeto "+lis.size());
            
            for (int i=0; i < lis.size(); i++) {
                
                // Each row is an Object[] in select order: account, minimum, low value, aval flag,
                // message, user id.
                Object[] o = (Object[]) lis.get(i);
                ReAlarmBalance r = new ReAlarmBalance();
                
                
                r.setAccount(o[0] != null ? o[0].toString() : "-");

                // The amount columns are cast to BigDecimal and formatted for display; a null
                // amount shows as 0.
                r.setValminimo(formateador(o[1] != null ? (BigDecimal) o[1] : new BigDecimal(0)));

                r.setValbajo(formateador(o[2] != null ? (BigDecimal) o[2] : new BigDecimal(0)));

                r.setAval(o[3] != null ? o[3].toString() : "-");

                r.setMsn(o[4] != null ? o[4].toString().trim() : "-");
                
                // Usercount carries the owner's user id; getUpdateDate later parses it as a long
                // for the email and the process tracking.
                r.setUsercount(o[5] != null ? o[5].toString() : "-");

                // The observation starts empty; getUpdateDate writes whatever the caller puts here
                // into the note column.
                r.setObser("");
                list.add(r);
                
            }
        } catch (Exception e) {
            // A failure midway returns the rows mapped so far, usually none.
            e.printStackTrace();
            System.out.println("El cliente no tiene Cuentas asociadas.");
        }
        System.out.println("list.size()----->"+list.size());
        return list;    
    }

    @Override
    public Long getconfirmAcountUser(long usrs,
                                    Long codeType,
                                    String numberDoc,
                                    String userName,
                                    String secondName,
                                    String userEmail,
                                    String accountId ) {
        
        // Returns the number of distinct users that match the same filters as getAcountUser. It
        // returns 0 when the query yields nothing and -1 on any other error, so a negative value
        // marks a failure rather than a count.
        Long cont = 0l;
        try {
            
            System.out.println("Entre a validar si hay mas de un resultado");
            
            // inicializo el query
            String qry = "";
            // Closes the subquery opened after COUNT (*) FROM, so every filter must be appended
            // before it.
            String endqry = " ) ";
            qry = "SELECT COUNT (*) FROM " +  
                "(SELECT DISTINCT tu.user_id usrs "
                +"FROM vw_products_associated_user vw " 
                + "INNER JOIN tb_bank tb on vw.bank_id = tb.bank_id "
                + "INNER JOIN tb_alarm_balance tab on vw.account_id=tab.account_id "
                + "INNER JOIN tb_system_user tu on tu.user_id = vw.usrs "
                + "INNER JOIN tb_code_type tc on tc.code_type_id = tu.code_type_id "
                + "WHERE tab.id_tip_alarm=4 ";

            // los filtros de texto se enlazan como parametros
            List<Object> params = new ArrayList<>();
            // Uses the same filter rules and positional numbering as getAcountUser; a change in
            // one should be matched in the other, or the count and the list will disagree.
            if (codeType != null && codeType != -1 )
                qry += "AND tc.code_type_id=" + codeType + " ";
            if (!numberDoc.equals("")) {
                params.add("%" + numberDoc.trim() + "%");
                qry += "AND tu.user_code like ?" + params.size() + " ";
            }
            if (!userName.equals("")) {
                params.add("%" + userName.toUpperCase() + "%");
                qry += "AND Upper(tu.user_names) like ?" + params.size() + " ";
            }
            if (!secondName.equals("")) {
                params.add("%" + secondName.toUpperCase() + "%");
                qry += "AND Upper(tu.user_second_names) like ?" + params.size() + " ";
            }
            if (!userEmail.equals("")) {
                params.add("%" + userEmail.toLowerCase() + "%");
                qry += "AND lower(tu.user_email) like ?" + params.size() + " ";
            }
            if (!accountId.equals("")) {
                params.add("%" + accountId + "%");
                qry += "AND vw.account_id like ?" + params.size() + " ";
            }

 
            String queryString = qry + endqry;
            System.out.println("queryString: " + queryString);
            Query q=em.createNativeQuery(queryString);
            for (int p = 0; p < params.size(); p++)
                q.setParameter(p + 1, params.get(p));
            // The cast expects the native COUNT to arrive as a BigDecimal.
            cont=((BigDecimal)q.getSingleResult()).longValue();
        } catch (NoResultException ex) {
                    cont=0l;
        }	
        catch (Exception e) {
            cont=-1l;
            e.printStackTrace();
        }
        return cont;
    }

    @Override
    public Long getValueAval() {
        
        // Reads system parameter 4 through JPQL and parses it as a whole number. A null value,
        // non-numeric text or any query error leaves the result at 0.
        Long valaval=0l;
        try {
            System.out.println("getAcountUser EJB. Entre a Validar Parametro 4 Aval");
            Query q = em.createQuery( "select systemParameterValue from TbSystemParameter where systemParameterId in (4L)");
            String param = (String)q.getSingleResult();
            if(param != null)
                valaval = Long.parseLong(param);
            
            } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return valaval;
    }
    
    @Override
    public String getUpdateDate(ArrayList<ReAlarmBalance> accounts,String ip, long usrs){
        // Returns the success message once every row has been processed and the failure message
        // after any exception. Rows without an account or a low value are skipped without notice.
        String msnModal = null;
        
        try {
            for (int i=0 ; i < accounts.size() ; i++ ){
            
            ReAlarmBalance value= accounts.get(i);
            
                if (value.getAccount() != null) 
                    
                    if (value.getValbajo() != null) {
                        
                        // Turns formateador's display strings back into integers by removing dots
                        // and commas, so "1.500.000" becomes 1500000. The minimum must also be
                        // present, or parsing throws and the whole call fails.
                        Long valueList = Long.parseLong(value.getValbajo().replace(PUNTO, "").replace(",", ""));
                        Long valueMinList = Long.parseLong(value.getValminimo().replace(PUNTO, "").replace(",", ""));
                        System.out.println("Entre con el Update. Valor Bajo: "+ value.getValbajo() + " Cuenta: " + value.getAccount() ); 
                        
                        //Actualizar Valor Bajo
                        Query q=em.createNativeQuery("update tb_alarm_balance "
                                + "set val_min_alarm = ?2 , "
                                + "note = ?3 "
                                + "where account_id = ?1 "
                                + "and id_tip_alarm = 4");
                        q.setParameter(1,value.getAccount());
                        q.setParameter(2,valueList);
                        q.setParameter(3,value.getObser());

                        

                        int count = q.executeUpdate();
                        // Follow-up work runs only when the update hit a row, so an account
                        // without an alarm row gets no email, tracking or device change.
                        if(count>0){
                            System.out.println("Cambio Realizado con exito. : " + value.getValbajo() + " Cuenta: " + value.getAccount() ); 
                            // enviar mensaje (email)
                            outbox.insertMessageOutbox(
                                       Long.parseLong(value.getUsercount()), //destino userID
                                       EmailProcess.UPDATE_LOW_BALANCE, //token
                                       Long.parseLong(value.getAccount()), //idAccount
                                       null, //amount
                                       null, //creditcard
                                       null, //dataBasic
                                       null, //accountRecharge
                                       null, //accountValneTo
                                       null, //idTrans
                                       null, //ticket
                                       usrs, // user id Admin
                                       null, //idPA
                                       null, //idReplaceDetail
                                       "Actualizacion de Saldo Bajo", //observation
                                       true,//is admin ?
                                       null );//Saldo
                            
                            // Process tracking is get-or-create: an existing CLIENT track for the
                            // owner is reused, otherwise one is created, and the detail is
                            // attached to its id.
                            TbProcessTrack pt = process.searchProcess(ProcessTrackType.CLIENT,Long.parseLong(value.getUsercount()));
                            Long idPTA = null;
                            if (pt==null){
                                idPTA = process.createProcessTrack(ProcessTrackType.CLIENT,Long.parseLong(value.getUsercount()),ip, usrs);
                            }
                            else
                                idPTA = pt.getProcessTrackId();

                            process.createProcessDetail(idPTA, ProcessTrackDetailType.UPDATE_LOW_BALANCE_ADMIN, 
                                    "Se realizó la asignación de saldo bajo a la cuenta ValneTo No. " + value.getAccount() +
                                    " por valor de $ " + formateador(new BigDecimal(valueList)) + ".",
                                    usrs, ip, 1,
                                    "Error en la Asignacion", null, null, null, null);
                            
                            // The same get-or-create step repeats for the MY_CLIENT_PROCESS track
                            // with its own detail type, so each update adds one detail to each of
                            // the two tracks.
                            TbProcessTrack ptc = process.searchProcess(ProcessTrackType.MY_CLIENT_PROCESS,Long.parseLong(value.getUsercount()));
                            Long idPTC = null;
                            if (ptc==null){
                                idPTC = process.createProcessTrack(ProcessTrackType.MY_CLIENT_PROCESS,Long.parseLong(value.getUsercount()),ip, usrs);
                            }
                            else
                                idPTC = ptc.getProcessTrackId();

                            process.createProcessDetail(idPTC, ProcessTrackDetailType.UPDATE_LOW_BALANCE, 
                                    "Se realizó la asignación de saldo bajo a la cuenta ValneTo No. " + value.getAccount() +
                                    " por valor de $ " + formateador(new BigDecimal(valueList)) + ".",
                                    usrs, ip, 1,
                                    "Error en la Asignacion", null, null, null, null);
                            
                            // The logged amount is formatted the same way as in the tracking
                            // details, so both show the same text.
                            log.insertLog("Actualizacion de Saldo Bajo | Cuenta: " + value.getAccount() + " Valor: " + formateador(new BigDecimal(valueList)) , LogReference.USER, LogAction.UPDATE, ip, usrs);
                            System.out.println("Valor Bajo: "+ valueList + "Valor Minimo:  " + valueMinList);
                            // Sincronizar el estado de los dispositivos de la cuenta con el estado Aval replicado
                            if(value.getAccount() != null){
                                // Only devices in state 3, 4 or 6 with an active relation
                                // (relation_state 0) are returned; the account's other devices
                                // keep their state.
                                devicesList = getDevicesByAccount(Long.parseLong(value.getAccount()));
                                TbAccount ta = em.find(TbAccount.class, Long.parseLong(value.getAccount()));
                                if(devicesList.size() > 0){
                                    System.out.println("La Lista esta llena");
                                    // One target state is fetched per account and applied to every
                                    // listed device.
                                    Long stateDevice = deviceEJB.getListReplicationAvalState(Long.parseLong(value.getAccount()));
                                    System.out.println("Valor Bajo: "+ valueList + "Valor Minimo:  " + valueMinList);  
                                    System.out.println("Saldo Cuenta: " + ta.getAccountBalance());
                                        for (int j = 0; j < devicesList.size();j++){
                                            Long deviceid = devicesList.get(j) != null ? devicesList.get(j).longValue() : null;
                                            System.out.println("Dispositivo Seleccionado " + deviceid);
                                            System.out.println("Estado del Dispositivo: "+ stateDevice);
                                             setStateChange(deviceid,stateDevice);
                                            }
                                            // The account's withoutBalance flag follows the chosen
                                            // state: 1 when it is 3, otherwise 0. When no device
                                            // is listed, the account is left untouched.
                                            if(stateDevice == 3){
                                                ta.setWithoutBalance(1L);
                                            }else{
                                                ta.setWithoutBalance(0L);
                                            }
                                            em.merge(ta);
                                            // Flushing here makes database errors surface inside
                                            // the try, where they reach the rollback branch
                                            // instead of appearing only at commit.
                                            em.flush();
                                }
                                else{
                                    System.out.println("La Lista esta vacia");
                                }
                            }
                        }
                        
                    }
            }
                    
            msnModal = "Se han actualizado los valores correctamente";
            return msnModal;
            
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("LowBalanceEJB.getUpdateDate");
            // Nothing of the list is kept, as the message says.
            context.setRollbackOnly();
            msnModal = "No Se han actualizado los valores correctamente";
        }

        return msnModal;
    }
    
    /**
     * Formats an amount with grouping and up to two decimals, then rewrites every comma as a dot.
     * With a default locale that groups with commas, 1500000 becomes "1,500,000" and then
     * "1.500.000"; null gives "0".
     */
    private String formateador(BigDecimal number){
        String valueChargeTxt=null;
        if (number != null){
            DecimalFormat formateador = new DecimalFormat("###,###.##");
            valueChargeTxt = formateador.format(number);
            System.out.println("valueChargeTxt: " + valueChargeTxt);
            valueChargeTxt = valueChargeTxt.replaceAll(",", PUNTO);
        }else
           valueChargeTxt = "0"; 
        return valueChargeTxt;
    }

    public List<BigDecimal> getDevicesByAccount(Long idAccount){
        // Collects the matching device ids as the BigDecimal values the native query yields; on
        // any error the ids gathered so far, usually none, are returned.
        List<BigDecimal> list = new ArrayList<>();
        try{
            Query q = em.createNativeQuery("select td.device_id from tb_device td "+ 
                    "inner join re_account_device re on td.device_id = re.device_id " +
                    "inner join tb_account ta on re.account_id = ta.account_id " +
                    "where re.account_id = ?1 and re.relation_state = 0 and td.device_state_id in (3,4,6)");
            q.setParameter(1, idAccount);
            for (Object obj : q.getResultList())
                    list.add((BigDecimal) obj);
            
            return list;
        }catch(Exception e){
            System.out.println(" [ Error en LowBalanceEJB.getDevicesByAccount ] ");
                e.printStackTrace();
            }
        return list;
    }
    
    /**
     * Sets the device to the given state entity and flushes, then finds the tag keyed by the
     * device code and sets its state id. Errors are printed and swallowed, and the method always
     * returns null, so callers cannot detect a failure.
     */
    public String setStateChange(long deviceid, long state){
        try{
            TbDevice td = em.find(TbDevice.class, deviceid);
            td.setTbDeviceState(em.find(TbDeviceState.class, state));
            em.merge(td);
            em.flush();
            // update device Tag
            TbTag tag = em.find(TbTag.class, td.getDeviceCode());                                                   
            // Writes tag state 1 where the device state is 6; every other state passes through
            // unchanged.
            if(state==6) state=1;
            tag.setDeviceStateId(state);
            em.merge(td);
            em.flush();
        }
        catch(Exception e){
            System.out.println(" [ Error en LowBalanceEJB.setStateChange ] ");
            e.printStackTrace();
        }
        return null;
    }
   
}
