/*
 * Remote contract for reading e-mail processes, their reference types, parameters and templates,
 * and for creating, editing, deleting and activating templates; each change method takes the
 * caller's ip and user id alongside its data.
 */
package ejb.email;

import java.util.List;

import javax.ejb.Remote;

import jpa.ReEmailParametersProcess;
import jpa.TbEmailProcess;
import jpa.TbEmailType;
import jpa.TbOptActRefefenceType;

/**
 * Remote contract for the mail templates stored per e-mail process and their parameters.
 */
@Remote
public interface EmailConfig {
    public List<TbOptActRefefenceType> getListReferences(Long idProcess);

    public List<TbEmailProcess> getListProcessNoMessage();

    public List<TbEmailProcess> getListProcess();

    /**
     * idType is a String key, while the process is named by a Long id.
     */
    public boolean setMessageEmail(String idType, Long idProcess, String subject, String emailAddressList, String message, String ip, Long user);

    public List<ReEmailParametersProcess> getParameters(Long processId);

    public String getAbbreviationByParameter(Long idParameter);

    public String getReplaceByAbbreviation(String abbreviation);

    public String replaceParameterPrev(String template);

    public List<TbEmailType> getListEmailTypeByProcess(Long processId);

    public TbEmailType getEmailTypebyId(Long emailId);

    public boolean editMessageEmail(Long emailId, String idType, Long idProcess, String subject, String emailAddressList, String message, String ip, Long user);

    public boolean existMessageByProcess(Long porcessId);

    public boolean deleteMessageEmail(Long emailId, String ip, Long user);

    public boolean activeMessageEmail(Long emailId, String ip, Long user);

    /**
     * Pairs a Long process id with the String type id used by the set and edit methods.
     */
    public boolean validateProcessTypeMsg(Long processId, String typeMsgId);
}
