/*
 * Exercises the SecurityQuestions bean against a database seeded through raw SQL. A helper inserts
 * a bare system user, and each test drives one area: saving and checking answers, how long
 * questions stay valid, locking after failed answers, and the tracking of setup events. Bean calls
 * alternate with direct SQL reads, so the assertions check both what the bean returns and the rows
 * it leaves behind. Each test works on its own user id, so rows from different tests do not meet.
 */
package ejb;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import launcher.Beans;

import org.junit.Test;

public class SecurityQuestionsTest {

    /**
     * Inserts a user whose code is its id as text and whose state is 0. The questions and password
     * dates are not set, so each test sets only the dates it needs.
     */
    public static void user(long id) throws Exception {
        sql("insert into TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_SECOND_NAMES, USER_EMAIL, USER_STATE) values ("
                + id + ", '" + id + "', 'ANA', 'PEREZ', 'u" + id + "@localhost', 0)");
    }

    @Test
    public void enrolAnswersThenChallenge() throws Exception {
        SecurityQuestions bean = Beans.lookup("ejb/SecurityQuestions");
        user(1500101);
        // The count is taken before seeding. Of the four questions added below, only the one with
        // g = 1 falls in group 1, which is why the later check expects exactly one more.
        int before = bean.getAllQuestion(1L).size();
        ArrayList<Long> questions = new ArrayList<Long>();
        // Each pass adds question 150010g and links it to group g for this user, so ids 1500101 to
        // 1500104 land in groups 1 to 4, and the same ids are kept in order for saveResponse.
        for (int g = 1; g <= 4; g++) {
            sql("insert into TB_PASS_QUESTION (PASS_QUESTION_ID, PASS_QUEST_DESC) values (150010" + g + ", 'Pregunta " + g + "')",
                    "insert into RE_GROUP_PASS_QUESTION (GROUP_PASS_QUESTION_ID, PASS_GROUP_ID, PASS_QUESTION_ID, PASS_STATE_ID, USER_ID) values (150010"
                            + g + ", " + g + ", 150010" + g + ", 1, 1500101)");
            questions.add(1500100L + g);
        }
        assertEquals(before + 1, bean.getAllQuestion(1L).size());
        // Before any answers are saved, the user is expected to have no valid response set.
        assertFalse(bean.validateQuestionsResponse(1500101L));

        // Five answers go with four question ids. The fifth answer pairs with the free-text
        // question passed last to saveResponse, and validateAnswerFive checks it on its own.
        ArrayList<String> answers = new ArrayList<String>(Arrays.asList("Mi Perro", "Azul", "José", "Cali", "Rojo"));
        assertTrue(bean.saveResponse(1500101L, answers, questions, "¿Color favorito?"));
        assertTrue(bean.validateQuestionsResponse(1500101L));
        // After the first save there is no earlier answer set, so this check is expected false; it
        // becomes true only after the second save below.
        assertFalse(bean.validateQuestionsResponseOld(1500101L));
        // Case, spaces and accents do not matter; a wrong answer is not counted.
        assertEquals(3, bean.validateAnswer(1500101L, " mi perro", "AZUL", "Jose", "Medellín"));
        // The fifth answer is matched without regard to case, and a different word is rejected.
        assertTrue(bean.validateAnswerFive(1500101L, "rojo"));
        assertFalse(bean.validateAnswerFive(1500101L, "verde"));

        // Only the first answer changes before saving again. In the next check the new first
        // answer, the unchanged second answer and the unaccented third answer match, and the
        // fourth is wrong, giving 3.
        answers.set(0, "Gato");
        assertTrue(bean.saveResponse(1500101L, answers, questions, "¿Color favorito?"));
        assertTrue(bean.validateQuestionsResponseOld(1500101L));
        assertEquals(3, bean.validateAnswer(1500101L, "gato", "azul", "josé", "x"));
        assertTrue(bean.validateAnswerFive(1500101L, "Rojo"));
    }

    @Test
    public void questionsDueAfterTheirValidity() throws Exception {
        SecurityQuestions bean = Beans.lookup("ejb/SecurityQuestions");
        user(1500111);
        // Parameter 48: the questions are valid 90 days.
        sql("update TB_SYSTEM_USER set USER_QUESTIONS_DATE = current_timestamp - 100 where USER_ID = 1500111");
        assertTrue(bean.userResponseRelation(1500111L));
        // With no questions date and a password changed 10 days ago, nothing is expected to be
        // due.
        sql("update TB_SYSTEM_USER set USER_QUESTIONS_DATE = null, USER_PWD_DATE = current_timestamp - 10 where USER_ID = 1500111");
        assertFalse(bean.userResponseRelation(1500111L));
    }

    @Test
    public void lockAfterAllowedFailedAnswersWithMail() throws Exception {
        SecurityQuestions bean = Beans.lookup("ejb/SecurityQuestions");
        user(1500121);
        // Email type for process 46 supplies the subject, message and recipient list that the lock
        // notice uses. The final outbox check matches on that process and recipient.
        sql("insert into TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_ADDRESS_LIST, EMAIL_STATUS)"
                + " values (1500121, 46, 'U', 'Usuario bloqueado', 'Intentos fallidos', 'seguridad@localhost', 0)");
        // Parameter 46: three failed answers lock the user.
        assertFalse(bean.validateAnswerIntent(1500121L, 2, "10.0.0.1"));
        // Two failures stay under the limit of three, so the state stays 0 and nothing is queued
        // in the outbox.
        assertEquals(0, number("select USER_STATE from TB_SYSTEM_USER where USER_ID = 1500121"));
        assertEquals(0, number("select count(*) from TB_OUTBOX where USER_ID = 1500121"));
        // The third failure reaches the limit. The call returns true, the state becomes 1, the
        // prior state 0 is kept in USER_STATE_OLD, and one mail is queued for process 46.
        assertTrue(bean.validateAnswerIntent(1500121L, 3, "10.0.0.1"));
        assertEquals(1, number("select USER_STATE from TB_SYSTEM_USER where USER_ID = 1500121"));
        assertEquals(0, number("select USER_STATE_OLD from TB_SYSTEM_USER where USER_ID = 1500121"));
        assertEquals(1, number("select count(*) from TB_OUTBOX where USER_ID = 1500121 and EMAIL_PROCESS_ID = 46 and OUTBOX_TO = 'seguridad@localhost'"));

        // Resets the failed-answer counter that the lock above relies on; it is expected to be 0
        // afterwards.
        bean.userCountQuestions(1500121L);
        assertEquals(0, number("select USER_COUNT_QUESTIONS from TB_SYSTEM_USER where USER_ID = 1500121"));
    }

    @Test
    public void setupEventsRecordedOnBothTracks() throws Exception {
        SecurityQuestions bean = Beans.lookup("ejb/SecurityQuestions");
        user(1500131);
        // The four calls below are expected to leave eight track detail rows in total that carry
        // this IP and reference this user.
        bean.InicioConfPregVP(1500131L, "10.0.0.1");
        bean.rememberQuestionsAfter(1500131L, "10.0.0.1");
        bean.validateResponseReset(1500131L, "10.0.0.1");
        bean.cancelConfPregVP(1500131L, "10.0.0.1");
        assertEquals(8, number("select count(*) from TB_PROCESS_TRACK_DETAIL d join TB_PROCESS_TRACK t on t.PROCESS_TRACK_ID = d.PROCESS_TRACK_ID"
                + " where t.PROCESS_TRACK_REFERENCED_ID = 1500131 and d.PROCESS_TRACK_DETAIL_IP = '10.0.0.1'"));
    }
}
