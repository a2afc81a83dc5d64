/*
 * Remote EJB contract for the two calls to the payment connector: adding a transaction and
 * querying one.
 */
package util.ws;

import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.FeeDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.PersonalDataDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.ReferenceDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.SecretListDTO;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Remote;

@Remote
public interface WSservices {

    /**
     * Takes the connector request fields plus userDoc and acountFac; the shown implementation uses
     * those last two only to fill its failure email.
     */
    public AddTransactionResponseDTO addTransactionRequest(Long rqUID, String channel, Date clientDt, String ipAddr, String idType, String idNum, String agreementId, String portalURL, Collection<SecretListDTO> secretList, PersonalDataDTO personalData, FeeDTO fee, Collection<ReferenceDTO> reference, String trnType, Long userDoc, Long acountFac);

    /**
     * pmtId names the transaction to query; document, account, bankName, valuerecharge and radId
     * are not part of the connector request and only feed the implementation's error notice.
     */
    public GetTransactionResponseDTO getTransaction(Long rqUID, String channel, Date clientDt, String ipAddr, String idType, String idNum, String agreementId, String pmtId, Long document, Long account, String bankName, String valuerecharge, String radId);
}
