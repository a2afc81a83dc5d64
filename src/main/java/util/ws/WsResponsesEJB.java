package util.ws;

import constant.EWebServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import jpa.TbWebServices;
import jpa.TbWsResponses;

/**
 * The web services of TB_WEB_SERVICES and their stored responses (TB_WS_RESPONSES), each with its
 * homologation, the text shown for it.
 */
@Stateless(mappedName = "util/ws/WsResponses")
public class WsResponsesEJB implements WsResponses {

    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    /**
     * The responses of the web service, by response code; empty when it has none or on error.
     */
    @Override
    public Map<Long, TbWsResponses> getResponses(EWebServices wservice) {
        Map<Long, TbWsResponses> responses = new HashMap<Long, TbWsResponses>();
        try {
            List<TbWsResponses> list = em.createQuery("FROM TbWsResponses r WHERE r.tbWebServices.webServicesId = :id")
                    .setParameter("id", wservice.getId()).getResultList();
            for (TbWsResponses r : list) {
                responses.put(r.getResponseCode(), r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responses;
    }

    @Override
    public TbWebServices getWebService(Long id) {
        return em.find(TbWebServices.class, id);
    }

    /**
     * The homologation of the stored response id, or null when there is no such response.
     */
    @Override
    public String getHomologation(Long id) {
        TbWsResponses response = em.find(TbWsResponses.class, id);
        return response == null ? null : response.getHomologation();
    }
}
