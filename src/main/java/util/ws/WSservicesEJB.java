/*
 * Calls a remote payment web service to add or query a transaction, and emails an error notice
 * when the endpoint URL cannot be used. Each public method first reads the endpoint URL from a
 * TbWebServices row through getWebServicesUrl, then builds a WSDelegate on it, sends a request DTO
 * and returns the response DTO to the caller. On MalformedURLException the method logs the error,
 * fills a tag map from its arguments, wraps the map in a SimpleTagMessageParser and queues it
 * through the Outbox bean, then returns null.
 */
package util.ws;

import com.corficolombiana.valneto.ws.connector.gpmntcommerce.WSClient;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.delegate.WSDelegate;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionRequestDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.FeeDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionRequestDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.PersonalDataDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.ReferenceDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.SecretListDTO;
import com.valneto.util.MessageParser;
import com.valneto.util.classes.SimpleTagMessageParser;

import constant.EEmailParam;
import constant.EmailProcess;

import ejb.email.Outbox;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbWebServices;

@Stateless(mappedName = "util/ws/WSservices")
public class WSservicesEJB implements WSservices {

    /**
     * Persistence context of the "bo" unit; within this class only getWebServicesUrl reads through
     * it.
     */
    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/Process")
    private ejb.Process process;

    /**
     * Queues the error notifications built in both catch blocks.
     */
    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    @Override
    public AddTransactionResponseDTO addTransactionRequest(Long rqUID, String channelCode, Date clientDt, String ipAddr, String idType, String idNum, String agreementId, String portalURL, Collection<SecretListDTO> secretList, PersonalDataDTO personalData, FeeDTO fee, Collection<ReferenceDTO> reference, String trnType, Long document, Long account) {
        String url = null;
        String RESPONCE_TYPE_COD = null;
        String codeError = null;
        AddTransactionResponseDTO response = null;

        // Both operations read the same endpoint row, key 3, so changing that row redirects both
        // calls.
        url = getWebServicesUrl(3L);
        try {
            WSDelegate delegate = new WSDelegate(new URL(url));

            // Only the first thirteen arguments go into the request; document and account serve
            // only the failure email.
            response = delegate.invokeWS(new AddTransactionRequestDTO(rqUID, channelCode, clientDt, ipAddr, idType, idNum, agreementId, portalURL, secretList, personalData, fee, reference, trnType));
        } catch (MalformedURLException ex) {
            // Logged under the connector's WSClient logger name, not this class's.
            Logger.getLogger(WSClient.class.getName()).log(Level.SEVERE, null, ex);
            Map<String, Object> tags = new HashMap<String, Object>();
            // The instant is taken once and stored under both the date tag and the time tag, so
            // the two values agree.
            final Date date = Calendar.getInstance().getTime();
            RESPONCE_TYPE_COD = "Error AddTransaction WSservices";

            tags.put(EEmailParam.NOMB_CLI.getTag(), document);
            tags.put(EEmailParam.CUENTA_FACIL_PASS.getTag(), account);
            tags.put(EEmailParam.TIPO_ID.getTag(), idType);
            tags.put(EEmailParam.NUM_ID.getTag(), document);
            tags.put(EEmailParam.NOMB_CONVENIO.getTag(), agreementId);
            tags.put(EEmailParam.ERRAVALC.getTag(), new StringBuilder(RESPONCE_TYPE_COD).append(" - ").append(codeError).toString());
            tags.put(EEmailParam.VAL_RECARG.getTag(), fee.getAmt());
            tags.put(EEmailParam.FECHA_ACCION.getTag(), date);
            tags.put(EEmailParam.HORA_ACCION.getTag(), date);
            tags.put(EEmailParam.EMAIL_USU.getTag(), document);

            MessageParser mp = new SimpleTagMessageParser(tags);
            // Queued for the customer identified by document, under the AVAL_ERROR_CR process.
            outbox.insertMessageOutbox2(document, EmailProcess.AVAL_ERROR_CR, true, mp);
        }
        // Stays null when the catch branch ran.
        return response;
    }

    @Override
    public GetTransactionResponseDTO getTransaction(Long rqUID, String channelCode, Date clientDt, String ipAddr, String idType, String idNum, String agreementId, String pmtId, Long document, Long account, String bankName, String valuerecharge, String radId) {
        String url = null;
        GetTransactionResponseDTO response = null;
        String RESPONCE_TYPE_COD = null;
        String codeError = null;

        url = getWebServicesUrl(3L);

        try {
            WSDelegate delegate = new WSDelegate(new URL(url));
            // The query carries only the first eight arguments, with pmtId naming the transaction;
            // the remaining five only fill the failure email.
            response = delegate.invokeWS(new GetTransactionRequestDTO(rqUID, channelCode, clientDt, ipAddr, idType, idNum, agreementId, pmtId));
        } catch (MalformedURLException ex) {
            Logger.getLogger(WSClient.class.getName()).log(Level.SEVERE, null, ex);
            Map<String, Object> tags = new HashMap<String, Object>();
            // Unlike addTransactionRequest, this notice has no date or time tags, and it joins the
            // prefix and the code with a single space.
            RESPONCE_TYPE_COD = "Error GetTransaction WSservices";

            tags.put(EEmailParam.NOMB_CLI.getTag(), document);
            tags.put(EEmailParam.CUENTA_FACIL_PASS.getTag(), account);
            tags.put(EEmailParam.ENTAVALC.getTag(), radId);
            tags.put(EEmailParam.ENTAVALN.getTag(), bankName);
            tags.put(EEmailParam.ERRAVALC.getTag(), new StringBuilder(RESPONCE_TYPE_COD).append(" ").append(codeError).toString());
            tags.put(EEmailParam.VAL_RECARG.getTag(), valuerecharge);

            MessageParser mp = new SimpleTagMessageParser(tags);
            // Sent under AVAL_ERROR_TR, so the two failures use separate email processes.
            outbox.insertMessageOutbox2(document, EmailProcess.AVAL_ERROR_TR, true, mp);
        }
        return response;
    }

    /**
     * Looks up the TbWebServices row by primary key and returns its URL. Any exception, including
     * the NullPointerException raised when no row exists, is printed and yields null; a null URL
     * then makes new URL throw MalformedURLException in the callers, which sends them into their
     * notification branch.
     */
    public String getWebServicesUrl(Long webService) {
        String url = null;
        TbWebServices web = null;
        try {
            web = em.find(TbWebServices.class, webService);

            url = web.getUrl();

            return url;

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Se presento un problema al obtener la URL de la tabla tb_web_services => clase -WSgpmntcommerce- ");
        }
        return url;
    }
}
