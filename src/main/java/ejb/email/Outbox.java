package ejb.email;

import com.valneto.util.MessageParser;

import constant.EmailProcess;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote contract for queuing the mail of an e-mail process to a user.
 */
@Remote
public interface Outbox {
    /**
     * The slots after accountId carry the ids the template of the process needs; parameters holds
     * "#TAG=value" entries.
     */
    public void insertMessageOutbox(Long userId, EmailProcess process, Long accountId, Long amount, Long creditcard,
            Long dataBasic, Long accountRecharge, Long accountValneTo, Long idTrans, Long ticket, Long adminUserId,
            Long idPA, Long idReplaceDetail, String observation, boolean admin, List<String> parameters);

    /**
     * The parser fills the template of the process with its tags.
     */
    public void insertMessageOutbox2(Long userId, EmailProcess process, boolean admin, MessageParser parser);
}
