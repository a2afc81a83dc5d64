/*
 * Reads the gateway responses of two services, keyed by code, plus one homologation text by id and
 * the stored URL of web service 3.
 */
package util.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import constant.EWebServices;

import java.util.Map;

import jpa.TbWsResponses;
import launcher.Beans;

import org.junit.Test;

public class WsResponsesTest {

    @Test
    public void responsesByServiceAndHomologation() throws Exception {
        WsResponses bean = Beans.lookup("util/ws/WsResponses");
        Map<Long, TbWsResponses> consult = bean.getResponses(EWebServices.WS_CONSULT_TRX_AVAL);
        assertEquals("Pago pendiente", consult.get(2L).getHomologation());
        // Code 2 is present for the consult service but not for the create service, so the maps
        // are kept per service.
        assertNull(bean.getResponses(EWebServices.WS_CREATE_TRX_AVAL).get(2L));
        assertEquals("Pago pendiente", bean.getHomologation(5L));
        assertEquals("http://localhost:8999/gpmntcommerce", bean.getWebService(3L).getUrl());
    }
}
