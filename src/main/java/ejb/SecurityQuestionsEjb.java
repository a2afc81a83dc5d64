/*
 * Manages a user's security questions: it lists the questions of a group and saves a new set of
 * encrypted answers, including one question the user writes. It also checks answers given at
 * login, counts failed attempts and locks the user once a system-parameter limit is reached, and
 * decides when the questions must be renewed. Answers are normalized the same way when saved and
 * when checked (lowercased, whitespace removed by quitaEspacios, accents mapped by
 * reemplazarCaracteresRaros), then passed through Encryptor, so comparisons work on encrypted
 * text. Answer links with state_relation 0 are current and those with 1 are superseded;
 * saveResponse moves all of a user's links to 1 before inserting new ones at 0. User-facing steps
 * are recorded through Process twice, under a CLIENT track and under a MY_CLIENT_PROCESS track,
 * and either track is created when searchProcess finds none.
 */
package ejb;

import constant.EmailProcess;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReGroupPassQuestion;
import jpa.ReQuestionResponse;
import jpa.TbPassGroup;
import jpa.TbPassQuestion;
import jpa.TbPassState;
import jpa.TbProcessTrack;
import jpa.TbQuestionType;
import jpa.TbResponse;
import jpa.TbSystemParameter;
import jpa.TbSystemUser;

import util.Encryptor;

/**
 * Stateless session bean, so no caller data is kept in fields between calls; all shared state
 * lives in the database. Under the container's default transaction handling, the writes of one
 * public call commit together.
 */
@Stateless(mappedName = "ejb/SecurityQuestions")
public class SecurityQuestionsEjb implements SecurityQuestions{

    /**
     * JPA context for unit bo, used both for entity finds and persists and for native SQL on the
     * same tables.
     */
    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * Finds or creates the per-user tracks and appends a detail entry to them in every logging
     * step below.
     */
    @EJB(mappedName = "ejb/Process")
    private Process process;
    
    /**
     * Queues the email sent when validateAnswerIntent locks a user.
     */
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;
    
    /**
     * Supplies the attempt limit read by validateAnswerIntent as parameter 46.
     */
    @EJB(mappedName = "ejb/SystemParameters")
    private SystemParameters systemParameters;

    /**
     * Obtiene las preguntas de seguridad
     *
     * @param passGroupId
     * @return
     */
    @Override
    public List<ReGroupPassQuestion> getAllQuestion(Long passGroupId) {
        List<ReGroupPassQuestion> listG1 = new ArrayList<ReGroupPassQuestion>();
        // Loaded before the try, so a null passGroupId makes em.find throw outside the handlers
        // below and reach the caller.
        jpa.TbPassGroup tpg= em.find(jpa.TbPassGroup.class, passGroupId);
        try {
            // Keeps only the relations of the given group in pass state 1 whose question has a
            // description and which belong to a user; no ordering is requested, so the list order
            // is whatever the database returns.
            for (Object object : em.createQuery("select rgpq from ReGroupPassQuestion rgpq where rgpq.passGroupId = ?1 and rgpq.passStateId = 1 and rgpq.passQuestionId.passQuestDesc is not null and rgpq.passStateId is not null and rgpq.userId is not null ").setParameter(1, tpg).getResultList()) {
                if(object != null && object instanceof ReGroupPassQuestion) {
                    ReGroupPassQuestion rgpq = (ReGroupPassQuestion)object;
                    listG1.add(rgpq);
                }  
            }
            return listG1;
        } catch (NoResultException e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.getAllQuestionG1 ] ");
            e.printStackTrace();
            // On any failure the method returns null rather than an empty list, so callers must
            // test for null before iterating.
            listG1 = null;
        } catch (Exception e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.getAllQuestionG1 ] ");
            e.printStackTrace();
            listG1 = null;
        }
        return listG1;
    }
    
    /**
     * Guarda las respuestas
     * @param idUsrs
     * @param resp
     * @param idPreg
     * @param questionDesc
     * @return 
     */
    @Override
    public boolean saveResponse(Long idUsrs, ArrayList<String> resp, ArrayList<Long> idPreg, String questionDesc) {
        // Returns true only when both native updates, every insert and all four tracking calls
        // succeed; any exception is printed and reported as false.
        boolean result = false;
        TbSystemUser user = em.find(jpa.TbSystemUser.class, idUsrs);
        // Question type 2 is attached to the new user-written question. A missing user is not
        // checked here; the null later fails at user.getUserId() inside the try.
        TbQuestionType tqt = em.find(TbQuestionType.class, 2L);
        
        try { 
            // Marks the user's existing group 5 relations with pass state 3, so only the relation
            // inserted below stays in state 1, the state getAllQuestion filters on.
            Query query = em.createNativeQuery("UPDATE re_group_pass_question SET pass_state_id=3, modification_date=?2 WHERE user_id=?1 AND pass_group_id=5 ");
            query.setParameter(1, idUsrs);
            query.setParameter(2, new Timestamp(System.currentTimeMillis()));
            query.executeUpdate();
  
            // Moves every earlier answer link of this user to state_relation 1. The new links get
            // 0, which validateQuestionsResponse counts and returnResp reads as current, while
            // validateQuestionsResponseOld counts the 1s.
            Query query11 = em.createNativeQuery("UPDATE re_question_response SET state_relation=1 WHERE user_id=?1 ");
            query11.setParameter(1, idUsrs);
            query11.executeUpdate();
            
            // The question text the user wrote becomes a new question record; flushing right away
            // writes it before the relation and the answer at index 4 refer to it.
            TbPassQuestion tpq5 = new jpa.TbPassQuestion();
            tpq5.setPassQuestDesc(questionDesc);
            tpq5.setPassQuestDate(new Timestamp(System.currentTimeMillis()));
            tpq5.setQuestionTypeId(tqt);
            
            em.persist(tpq5);
            em.flush();  
            
            // The new question is placed in group 5 with pass state 1. That group is where
            // returnResp(userId, 5L), called by validateAnswerFive, later finds its answer.
            TbPassGroup tpg = em.find(TbPassGroup.class, 5L);
            TbPassState tps = em.find(TbPassState.class, 1L);
            
            ReGroupPassQuestion rgpq = new ReGroupPassQuestion();
    
            rgpq.setPassGroupId(tpg);
            rgpq.setPassQuestionId(tpq5);
            rgpq.setPassStateId(tps);
            rgpq.setUserId(user);
            rgpq.setRelationDate(new Timestamp(System.currentTimeMillis()));

            em.persist(rgpq);
            em.flush();

            // resp and idPreg are read at the same index. Index 4 is the answer to the user's own
            // question and is linked to tpq5, so idPreg.get(4) is never read. Every other index
            // needs an idPreg entry, or get throws and the method returns false. Example: five
            // answers with idPreg {11, 12, 13, 14, 0} link answers 0 to 3 to questions 11 to 14
            // and answer 4 to the new question.
            for (int i = 0; i < resp.size(); i++) {

                if (i != 4) {

                    TbResponse tr = new TbResponse();
                    // Answers are stored lowercased, with all whitespace removed and accents
                    // replaced, as validateAnswer reads them, and encrypted. For example,
                    // " Mi Perro " is stored as the encryption of "miperro".
                    tr.setResponseDescription(Encryptor.getEncrypt(reemplazarCaracteresRaros(quitaEspacios(resp.get(i).toLowerCase()))));
                    tr.setDateResponse(new Timestamp(System.currentTimeMillis()));

                    em.persist(tr);
                    em.flush();

                    ReQuestionResponse rqr = new ReQuestionResponse();
                    // em.find returns null for an unknown id, and that value is set on the link
                    // without a check.
                    jpa.TbPassQuestion tpq = em.find(TbPassQuestion.class, idPreg.get(i));
                    
                   
                    rqr.setResponseId(tr);
                    rqr.setPassQuestionId(tpq);
                    rqr.setUserId(user);
                    rqr.setDateRelation(new Timestamp(System.currentTimeMillis()));
                    rqr.setStateRelation(0L);

                    em.persist(rqr);
                    em.flush();

                } else {

                    // Same normalization and encryption as the branch above; only the linked
                    // question differs.
                    TbResponse tr = new TbResponse();
                    tr.setResponseDescription(Encryptor.getEncrypt(reemplazarCaracteresRaros(quitaEspacios(resp.get(i).toLowerCase()))));
                    tr.setDateResponse(new Timestamp(System.currentTimeMillis()));

                    em.persist(tr);
                    em.flush();

                    ReQuestionResponse rqr = new ReQuestionResponse();
                    rqr.setResponseId(tr);
                    rqr.setPassQuestionId(tpq5);
                    rqr.setUserId(user);
                    rqr.setDateRelation(new Timestamp(System.currentTimeMillis()));
                    rqr.setStateRelation(0L);

                    em.persist(rqr);
                    em.flush();
                }
            }     
            
            // The successful setup is logged once under the user's CLIENT track and once under
            // MY_CLIENT_PROCESS, creating either track when none exists. No IP is passed here,
            // unlike in the other logging methods.
            TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
            Long idPTA;
            if(pt==null){
                idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), null, user.getUserId());
            }
            else{
                idPTA = pt.getProcessTrackId();
            }
            process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" configuró correctamente las preguntas de seguridad. ", 
                   user.getUserId(),null, 1, "", 0, "", "", null, null, null);
            
            TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
            Long idPTC;
            if(ptc==null){
                idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), null, user.getUserId());
            }
            else{
                idPTC = ptc.getProcessTrackId();
            }
            process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" configuró correctamente las preguntas de seguridad. ", 
                   user.getUserId(),null, 1, "", 0, "", "", null, null, null);
            
            result = true;
        } catch (Exception e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.saveResponse()] ");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Devuelve true si existe una respuesta al usuario y false si no.
     * @param userId
     * @return 
     */
    @Override
    public boolean validateQuestionsResponse(Long userId) {
        boolean validate = false;
        try {
            // Counts the user's current links (state_relation 0). The native count is cast to
            // BigDecimal; any other numeric type, or any query error, ends in the catch and gives
            // false. Example: five current links give true, none gives false.
            Query query = em.createNativeQuery("select count(rqr.question_response_id) "
                    + "from re_question_response rqr "
                    + "where rqr.user_id = ?1 "
                    + "and rqr.state_relation = 0 ");
            query.setParameter(1, userId);
            BigDecimal answerCount = (BigDecimal) query.getSingleResult();
            if (answerCount.longValue() >= 1) {
                validate = true;
            } else {
                validate = false;
            }
        } catch (Exception e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.validateQuestionsResponse()] ");
            e.printStackTrace();
            validate = false;
        }
        return validate;
    }
    
    /**
     * Devuelve true si existen respuestas antiguas al usuario y false si no.
     * @param userId
     * @return 
     */
    @Override
    public boolean validateQuestionsResponseOld(Long userId) {
        boolean validate = false;
        try {
            // Same count as validateQuestionsResponse but for superseded links (state_relation 1),
            // which exist only after saveResponse has run again for a user who already had
            // answers.
            Query query = em.createNativeQuery("select count(rqr.question_response_id) "
                    + "from re_question_response rqr "
                    + "where rqr.user_id = ?1 "
                    + "and rqr.state_relation = 1 ");
            query.setParameter(1, userId);
            BigDecimal answerCount = (BigDecimal) query.getSingleResult();
            System.out.println("RQO-"+answerCount);
            if (answerCount.longValue() >= 1) {
                validate = true;
            } else {
                validate = false;
            }
        } catch (Exception e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.validateQuestionsResponse()] ");
            e.printStackTrace();
            validate = false;
        }
        return validate;
    }
    
    /**
     * 
     * @param userId
     * @return true si se debe forzar el cambio de preguntas de seguridad, false de lo contrario.
     */
    @Override
    public boolean userResponseRelation(Long userId){
        boolean result = false;
        
        try{
            // The value of system parameter 48 is concatenated into the SQL text and added to a
            // date by the database, so it must be a number the database accepts there. A missing
            // parameter makes tsp2 null, and the resulting exception is caught and gives false.
            TbSystemParameter tsp2 = em.find(TbSystemParameter.class, 48L);
            String valueP2 = tsp2.getSystemParameterValue();
            // Uses user_questions_date when set, otherwise the user's user_pwd_date; if both are
            // null the result is null, the cast value fails at getTime, and false is returned.
            Query valor = em.createNativeQuery("select nvl(user_questions_date,(select user_pwd_date from tb_system_user where user_id = ?1 ) )+ "+valueP2+" from tb_system_user where user_id = ?1 ");
            valor.setParameter(1, userId);
            
            Date fecCalculada = (Date)valor.getSingleResult();
            
            // The result is true, meaning renewal is due, once the computed date is now or already
            // past. Example: if the base date plus the parameter lands yesterday, true; if it
            // lands tomorrow, false.
            if(fecCalculada.getTime() > new Date(System.currentTimeMillis()).getTime() ){
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e){
            System.out.println(" [ Error en SecurityQuestionsEjb.userResponseRelation] ");
            e.printStackTrace();
            result = false;
        }
                
        return result;
    }
    
    /**
     * @param userId
     * @param ip 
     * Metodo encargado de insertar los registros en proceso track para la 
     * configuración de preguntas de seguridad inicio de sesión.
     */
    @Override
    public void InicioConfPregVP(Long userId, String ip){
        Long idPTA;
        // The user is not null-checked, and this method has no catch; an unknown id makes
        // user.getUserId() throw to the caller.
        TbSystemUser user = em.find(TbSystemUser.class, userId);
        // Ensures the CLIENT track exists and appends a detail, then repeats for
        // MY_CLIENT_PROCESS; the IP goes into any new track and into both details.
        TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
        
        if(pt==null){
            idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTA = pt.getProcessTrackId();
        }
        process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" inició el proceso de configuración de las preguntas de seguridad.",
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
        Long idPTC;
        TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
        
        if(ptc==null){
            idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTC = ptc.getProcessTrackId();
        }
        process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" inició el proceso de configuración de las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
    }

    /**
     * Devuelve la respuesta vigente del usuario para el grupo de preguntas
     * indicado, o una cadena vacía si no se encuentra.
     * @param userId
     * @param group
     * @return
     */
    public String returnResp(Long userId, Long group) {
        String response = "";
        try {
            // Joins the user's current answer links to their answer rows and to the group of each
            // linked question. getSingleResult throws when zero rows or several rows match, and
            // the catch then leaves the empty string. The text returned is the stored, already
            // encrypted value.
            Query q = em.createNativeQuery("select tr.response_description "
                    + "from re_question_response rqr  "
                    + "inner join tb_response tr on tr.response_id = rqr.response_id  "
                    + "inner join re_group_pass_question rgpq on rgpq.pass_question_id = rqr.pass_question_id  "
                    + "where rgpq.pass_group_id = ?1  "
                    + "and rqr.user_id = ?2  "
                    + "and rqr.state_relation=0");
            q.setParameter(1, group);
            q.setParameter(2, userId);
            response = (String) q.getSingleResult();
        } catch (Exception e) {
            System.out.println(" [ Error en SecurityQuestionsEjb.returnResp() ] ");
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @param userId
     * @param ip 
     * Método encardo de insertar los registros en el process_track cuando no
     * has querido configurar las preguntas de seguridad.
     */
    @Override
    public void rememberQuestionsAfter(Long userId, String ip){
        Long idPTA;
        // Records the postponement using the same two-track pattern as InicioConfPregVP; an
        // unknown user id throws uncaught.
        TbSystemUser user = em.find(TbSystemUser.class, userId);
        TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
        
        if(pt==null){
            idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTA = pt.getProcessTrackId();
        }
        process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" aplazó el diligenciamiento de las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
        
        Long idPTC;
        TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
        
        if(ptc==null){
            idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTC = ptc.getProcessTrackId();
        }
        process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" aplazó el diligenciamiento de las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
    }

    /**
     * @param userId
     * @param resp1
     * @param resp2
     * @param resp3
     * @param resp4
     * @return count
     * Validación de las respuesta dadas a las preguntas en inicio de sesión.
     */
    @Override
    public int validateAnswer(Long userId, String resp1, String resp2, String resp3, String resp4) {
        // The result is the number of matches, from 0 to 4, where input answer n is checked
        // against the stored answer of group n. Example: if only answers 1 and 3 match after
        // normalization, 2 is returned.
        int count = 0;
        // Inputs are normalized exactly as saveResponse normalizes answers before encrypting.
        // resp1 to resp4 must be non-null, since toLowerCase would throw and this method has no
        // catch.
        String inputAnswer1 = reemplazarCaracteresRaros(quitaEspacios(resp1.toLowerCase()));
        String inputAnswer2 = reemplazarCaracteresRaros(quitaEspacios(resp2.toLowerCase()));
        String inputAnswer3 = reemplazarCaracteresRaros(quitaEspacios(resp3.toLowerCase()));
        String inputAnswer4 = reemplazarCaracteresRaros(quitaEspacios(resp4.toLowerCase()));
        // The stored answers for groups 1 to 4 are fetched one by one, each through its own query
        // in returnResp.
        String answerBD1 =reemplazarCaracteresRaros( returnResp(userId, 1L));
        String answerBD2 =reemplazarCaracteresRaros( returnResp(userId, 2L));
        String answerBD3 =reemplazarCaracteresRaros(returnResp(userId, 3L));
        String answerBD4 =reemplazarCaracteresRaros( returnResp(userId, 4L));
        // Encrypts the normalized input and compares it with the stored value, ignoring case.
        if (Encryptor.getEncrypt(inputAnswer1).equalsIgnoreCase(answerBD1)) {
            count = count + 1;
        }      
        if (Encryptor.getEncrypt(inputAnswer2).equalsIgnoreCase(answerBD2)) {
            count = count + 1;
        }
        if (Encryptor.getEncrypt(inputAnswer3).equalsIgnoreCase(answerBD3)) {
            count = count + 1;
        }
        if (Encryptor.getEncrypt(inputAnswer4).equalsIgnoreCase(answerBD4)) {
            count = count + 1;
        }   
       return count;
    }

    /**
     * @param userId
     * @param resp5
     * @return 
     * Validación de la respuesta manual dada a la repuesta 5 en inicio de sesión.
     */
    @Override
    public boolean validateAnswerFive(Long userId, String resp5){
        // Checks the answer to the user-written question, stored under group 5 by saveResponse.
        // Any exception, including one from a null resp5, yields false and prints only a message,
        // without the stack trace.
        boolean result = false;
        
        try { 
        String inputAnswer5 = reemplazarCaracteresRaros(quitaEspacios(resp5.toLowerCase()));
          String answerBD5 = reemplazarCaracteresRaros(returnResp(userId, 5L));
          if (Encryptor.getEncrypt(inputAnswer5).equalsIgnoreCase(answerBD5)) {
              result = true;
          } else {
              result = false;
          }
      } catch (Exception ex) {
          System.out.println(" [ Error en SecurityQuestionsEjb.validateResponseFive ] ");
          result = false;
      }
        return result;
    }

    /**
     * @param userId
     * @param ip
     * Inserción de los registros en el proceso tarck cuando las preguntas han
     * sido contestadas incorrectamente.
     */
    @Override
    public void validateResponseReset(Long userId, String ip){
        Long idPTA;
        // Logs the wrong answers using the same two-track pattern; the attempt counter is written
        // separately by validateAnswerIntent.
        TbSystemUser user = em.find(TbSystemUser.class, userId);
        TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
        
        if(pt==null){
            idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTA = pt.getProcessTrackId();
        }
        process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" ingresó incorrectamente las respuestas a las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
        
        Long idPTC;
        TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
        
        if(ptc==null){
            idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTC = ptc.getProcessTrackId();
        }
        process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" ingresó incorrectamente las respuestas a las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
    }
    
    /**
     * En caso de errar las respuestas a las preguntas se cuenta el número de
     * intentos, se guarda la fecha del último intento y si se suprea el número de intentos se bloquea el usuario.
     * @param userId
     * @param count
     * @param ip
     * @return true si se supera el número de intentos de respuesta a las preguntas
     * false si no los supera 
     */
    @Override
    public boolean validateAnswerIntent(Long userId, int count, String ip){
      // count is stored as given and not added to the stored value, so the caller keeps the
      // running total; the last-attempt time is set to now.
      boolean result=false;  
        try{
            Query query = em.createNativeQuery("UPDATE tb_system_user tsu SET tsu.user_count_questions=?1, tsu.user_last_intent_date=?2 WHERE tsu.user_id=?3 ");
            query.setParameter(1, count);
            query.setParameter(2, new Timestamp(System.currentTimeMillis()));
            query.setParameter(3, userId);
            query.executeUpdate();
            
            // Reads the stored count back and compares it with system parameter 46 parsed as a
            // long. Example: parameter "3" with count 3 locks the user and returns true, while
            // count 2 returns false. A non-numeric parameter throws, is caught and returns false.
            Query q3 = em.createNativeQuery("SELECT tsu.user_count_questions FROM tb_system_user tsu WHERE tsu.user_id=?1 ");
            q3.setParameter(1, userId);
            Long countValidateAnswer = Long.parseLong(q3.getSingleResult().toString());
            String maxFailedLogin = systemParameters.getParameterValueById(46L);
            if(countValidateAnswer>=Long.parseLong(maxFailedLogin)){
                // The current user_state is copied into user_state_old in the same update that
                // sets user_state to 1 and records the lock date, so the earlier state is kept.
                Query quer = em.createNativeQuery("SELECT tsu.user_state FROM tb_system_user tsu WHERE tsu.user_id=?1 ");
                quer.setParameter(1, userId);
                int userState = ((BigDecimal)quer.getSingleResult()).intValue();
                Query q1 = em.createNativeQuery("UPDATE tb_system_user tsu SET tsu.user_lock_date=?1, tsu.user_state_old=?3, tsu.user_state=1 WHERE tsu.user_id=?2 ");
                q1.setParameter(1, new Timestamp(System.currentTimeMillis()));
                q1.setParameter(2, userId);
                q1.setParameter(3, userState);
                q1.executeUpdate();
                
                // After locking, the event is logged on both tracks and an email of type
                // FAILED_PASSWORD_ATTEMPTS is queued for the user.
                TbSystemUser user = em.find(TbSystemUser.class, userId);
                TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
                Long idPTA;
                if(pt==null){
                    idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), ip, user.getUserId());
                }
                else{
                    idPTA = pt.getProcessTrackId();
                }
                process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" sobrepasó el número intentos de respuesta de preguntas de seguridad.",user.getUserId(), ip, 1, "", 0, "", "", null, null, null);

                Long idPTC;
                TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
                if(ptc==null){
                    idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), ip, user.getUserId());
                }
                else{
                    idPTC = ptc.getProcessTrackId();
                }
                process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario "+user.getUserNames()+" "+user.getUserSecondNames()+" sobrepasó el número intentos de respuesta de preguntas de seguridad.",user.getUserId(), ip, 1, "", 0, "", "", null, null, null);

                outbox.insertMessageOutbox(userId, EmailProcess.FAILED_PASSWORD_ATTEMPTS, null, null, null, null, null, null, null, null, userId, null, null, null, true, null);
                result =true;
            }else{
                result =false;
                
            }

        }catch(Exception ex){
            
            // Any failure prints only the localized message and returns false.
            System.out.println("[ Error en LoginEJB.answerIntent-->"+ex.getLocalizedMessage());
            result =false;
        }
        return result;
    }

    /**
     * Replaces every character of original with the character at the same index in ascii, using
     * one String.replace pass per pair. The two strings must stay the same length and aligned, or
     * charAt fails or maps to the wrong letter. Example: "canción" becomes "cancion"; characters
     * absent from original, such as Ñ, pass through unchanged.
     */
    public String reemplazarCaracteresRaros(String input) {
        String original = "áàäéèëíìïóòöúùuÁÀÄÉÈËÍÌÏÓÒÖÚÙÜçÇ";

        String ascii = "aaaeeeiiiooouuuAAAEEEIIIOOOUUUcC";
        String output = input;
        for (int i = 0; i < original.length(); i++) {

            output = output.replace(original.charAt(i), ascii.charAt(i));

        }
        return output;
    }

    /**
     * StringTokenizer with its default delimiters splits on space, tab, newline, carriage return
     * and form feed, so joining the tokens removes all of these, inner ones included. Example: "
     * Buenos  Aires\t" becomes "BuenosAires", and blank input gives "".
     */
    public String quitaEspacios(String texto ) {
        String sCadenaSinBlancos = "";
        StringTokenizer stTexto = new StringTokenizer( texto );
        while( stTexto.hasMoreElements() ) {
            sCadenaSinBlancos += stTexto.nextElement();
            }
        return sCadenaSinBlancos;
    }

    /**
     * Reinicia a cero el contador de intentos de respuesta a las preguntas del usuario.
     * @param userId
     */
    @Override
    public void userCountQuestions(Long userId){
        // Only the managed entity is changed; the new value reaches the database when the
        // persistence context flushes at commit. An unknown id gives null here and throws.
        TbSystemUser user = em.find(TbSystemUser.class, userId);
        user.setUserCountQuestions(0);
    }   

    /**
     * @param userId
     * @param ip
     * Método para insertar en el proceso track cuando cancelan la reconfiguración
     * de las preguntas de seguridad.
     */
    @Override
    public void cancelConfPregVP(Long userId, String ip){
        Long idPTA,idPTC;
        // Same two-track logging as the other tracking methods, but the detail text does not
        // include the user's names.
        TbSystemUser user = em.find(TbSystemUser.class, userId);
        TbProcessTrack pt = process.searchProcess(constant.ProcessTrackType.CLIENT, user.getUserId());
        if(pt==null){
            idPTA = process.createProcessTrack(constant.ProcessTrackType.CLIENT, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTA = pt.getProcessTrackId();
        }
        process.createProcessDetail(idPTA, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario canceló el restablecimiento de las preguntas de seguridad.",
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
        TbProcessTrack ptc = process.searchProcess(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId());
        if(ptc==null){
            idPTC = process.createProcessTrack(constant.ProcessTrackType.MY_CLIENT_PROCESS, user.getUserId(), ip, user.getUserId());
        }
        else{
            idPTC = ptc.getProcessTrackId();
        }
        process.createProcessDetail(idPTC, constant.ProcessTrackDetailType.PASSWORD_MANAGEMENT, "El usuario canceló el restablecimiento de las preguntas de seguridad.", 
                user.getUserId(), ip, 1, "", 0, "", "", null, null, null);
    }

}
