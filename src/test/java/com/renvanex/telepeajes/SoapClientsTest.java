package com.renvanex.telepeajes;

import static org.junit.Assert.assertEquals;

import com.renvanex.telepeajes.accounts.v1.AccountAdminImplService;
import com.renvanex.telepeajes.accounts.v1.AcctAddRqType;
import com.renvanex.telepeajes.accounts.v1.AcctStatusImplService;
import com.renvanex.telepeajes.accounts.v1.AcctStatusModRqType;
import com.renvanex.telepeajes.accounts.v1.AcctStatusModRsType;
import com.renvanex.telepeajes.payments.v1.RechargeAddRqType;
import com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRqType;
import com.renvanex.telepeajes.payments.v1.RechargeNotificationImplService;
import com.renvanex.telepeajes.payments.v1.RechargeSoap;
import com.renvanex.telepeajes.xsd.ifx.BillPmtInfoType;
import com.renvanex.telepeajes.xsd.ifx.CustIdType;
import com.renvanex.telepeajes.xsd.ifx.DepAcctIdType;
import com.renvanex.telepeajes.xsd.ifx.DepAcctStatusType;
import com.renvanex.telepeajes.xsd.ifx.SvcRqType;
import com.renvanex.telepeajes.xsd.ifx.SvcRsType;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import soapstandin.SoapStandIns;

/** Each generated client calls its service, published by the stand-ins on this machine. */
public class SoapClientsTest {
    /**
     * Filled by publish and read by stop, so every endpoint that was started is also stopped after
     * the last test.
     */
    private static List<Endpoint> services;

    @BeforeClass
    public static void publish() {
        services = SoapStandIns.start();
    }

    @AfterClass
    public static void stop() {
        for (Endpoint e : services) {
            e.stop();
        }
    }

    /**
     * Generic, so each request comes back as its own type and the caller can keep using its
     * setters. It sets the UID that the reply must echo and a fixed customer id, which
     * modAccountStatus expects to get back as "900001".
     */
    private static <T extends SvcRqType> T request(T rq, String uid) {
        rq.setRqUID(uid);
        CustIdType cust = new CustIdType();
        cust.setCustPermId("900001");
        rq.setCustId(cust);
        return rq;
    }

    /**
     * Compares the echoed UID and the status code as strings. In these tests "0" is the success
     * reply and "100" the reply to a request that lacks its account.
     */
    private static void assertAnswer(String uid, String code, SvcRsType rs) {
        assertEquals(uid, rs.getRqUID());
        assertEquals(code, rs.getStatus().getStatusCode());
    }

    @Test
    public void addAccount() {
        AcctAddRqType rq = request(new AcctAddRqType(), "A1");
        rq.setDepAcctId(new DepAcctIdType());
        assertAnswer("A1", "0", new AccountAdminImplService().getAccountAdminImplPort().addAccount(rq));
        // without the account the request is incomplete
        assertAnswer("A2", "100", new AccountAdminImplService().getAccountAdminImplPort().addAccount(request(new AcctAddRqType(), "A2")));
    }

    @Test
    public void modAccountStatus() {
        AcctStatusModRqType rq = request(new AcctStatusModRqType(), "S1");
        rq.setDepAcctStatus(new DepAcctStatusType());
        rq.getDepAcctStatus().setDepAcctStatusCode("Blocked");
        AcctStatusModRsType rs = new AcctStatusImplService().getAcctStatusImplPort().modAccountStatus(rq);
        assertAnswer("S1", "0", rs);
        assertEquals("900001", rs.getCustId().getCustPermId());
    }

    @Test
    public void addRecharge() throws Exception {
        RechargeSoap port = Service.create(new URL("http://localhost:8997/Recharge?wsdl"),
                new QName(SoapStandIns.PAYMENTS, "RechargeImplService")).getPort(RechargeSoap.class);
        RechargeAddRqType rq = request(new RechargeAddRqType(), "R1");
        rq.setBillPmtInfo(new BillPmtInfoType());
        assertAnswer("R1", "0", port.addRecharge(rq));
    }

    @Test
    public void notifyRecharge() {
        RechargeNotificationAddRqType rq = request(new RechargeNotificationAddRqType(), "N1");
        rq.setBillPmtInfo(new BillPmtInfoType());
        assertAnswer("N1", "0", new RechargeNotificationImplService().getRechargeNotificationImplPort().notifyRecharge(rq));
    }
}
