/*
 * Remote lookup of web service data: responses keyed by Long for an EWebServices value, a
 * TbWebServices row by id, and a homologation string by id.
 */
package util.ws;

import constant.EWebServices;

import java.util.Map;

import javax.ejb.Remote;

import jpa.TbWebServices;
import jpa.TbWsResponses;

@Remote
public interface WsResponses {

    public Map<Long, TbWsResponses> getResponses(EWebServices wservice);

    public TbWebServices getWebService(Long id);

    public String getHomologation(Long id);

}
