/*
 * Declares the remote operations over a user's security questions. They fetch the questions of a
 * password group, save a user's answers with their question ids, check answers and attempts, and
 * start, cancel or reset the question setup. Answers are passed as plain strings: the first four
 * together to validateAnswer, which returns an int, and the fifth alone.
 */
package ejb;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Remote;

import jpa.ReGroupPassQuestion;

/**
 * Remote contract for a user's security questions: enrolment, the login challenge and the lock
 * after failed attempts.
 */
@Remote
public interface SecurityQuestions {
    public List<ReGroupPassQuestion> getAllQuestion(Long passGroupId);

    public boolean saveResponse(Long idUsrs, ArrayList<String> resp, ArrayList<Long> idPreg, String questionDesc);

    public boolean validateQuestionsResponse(Long userId);

    public boolean validateQuestionsResponseOld(Long userId);

    public boolean userResponseRelation(Long userId);

    public void InicioConfPregVP(Long userId, String ip);

    public void rememberQuestionsAfter(Long userId, String ip);

    public int validateAnswer(Long userId, String resp1, String resp2, String resp3, String resp4);

    public boolean validateAnswerFive(Long userId, String resp5);

    public void validateResponseReset(Long userId, String ip);

    public boolean validateAnswerIntent(Long userId, int count, String ip);

    public void userCountQuestions(Long userId);

    public void cancelConfPregVP(Long userId, String ip);
}
