/*
 * Remote contract for contract documents and passwords: fetching contract text and type, signing
 * and recording acceptance, saving registered documents with start and end timestamps, sending
 * mail, checking and changing passwords, and reading parameters by ID.
 */
package ejb;

import java.sql.Timestamp;

import javax.ejb.Remote;

@Remote
public interface Contract {

	public boolean signContract(Long strTypeDoc, Long creatorUser, String ip);

	public Long getTypeContract(Long idUser);

public String[] getContract(Long tipo_doc);

public Long saveRegDocument(Long idUser, Integer intencion_at,String text_cont, Timestamp fecha_inicio, Timestamp fecha_fin);

public void sendMail(String ip, String correo);

public boolean isFirstPass();

public boolean isOldPass(String passNews);

public boolean changePassCrl(String oldPass,String passNews, Long idUser);

public String getParameterValueById(Long id);	

public boolean saveRegacceptscontrac(long userId, String ip, boolean act_doc);

Long getStateDocument(Long idUser);


}
