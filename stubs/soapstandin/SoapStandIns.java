/*
 * Stand-ins for the outside SOAP services that the com.renvanex clients call: AccountAdmin
 * (localhost:8995), AcctStatus (8996), Recharge (8997) and RechargeNotification (8998). Each one
 * publishes its port from the client's interface on this machine and answers each call from its
 * request: the request's RqUID and CustId, with status 0 when the request holds what the
 * operation needs (RqUID, CustId and the operation's own element), else status 100.
 */
package soapstandin;

import com.renvanex.telepeajes.accounts.v1.AccountAdminSoap;
import com.renvanex.telepeajes.accounts.v1.AcctAddRqType;
import com.renvanex.telepeajes.accounts.v1.AcctAddRsType;
import com.renvanex.telepeajes.accounts.v1.AcctStatusModRqType;
import com.renvanex.telepeajes.accounts.v1.AcctStatusModRsType;
import com.renvanex.telepeajes.accounts.v1.AcctStatusModSoap;
import com.renvanex.telepeajes.payments.v1.RechargeAddRqType;
import com.renvanex.telepeajes.payments.v1.RechargeAddRsType;
import com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRqType;
import com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRsType;
import com.renvanex.telepeajes.payments.v1.RechargeNotificationSoap;
import com.renvanex.telepeajes.payments.v1.RechargeSoap;
import com.renvanex.telepeajes.xsd.ifx.StatusType;
import com.renvanex.telepeajes.xsd.ifx.SvcRqType;
import com.renvanex.telepeajes.xsd.ifx.SvcRsType;

import java.util.Arrays;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Publishes the four stand-in services; main keeps them up until stopped.
 */
public class SoapStandIns {

    public static final String ACCOUNTS = "http://v1.accounts.telepeajes.renvanex.com/";
    public static final String PAYMENTS = "http://v1.payments.telepeajes.renvanex.com/";

    @WebService(endpointInterface = "com.renvanex.telepeajes.accounts.v1.AccountAdminSoap", targetNamespace = ACCOUNTS,
            serviceName = "AccountAdminImplService", portName = "AccountAdminImplPort")
    public static class AccountAdmin implements AccountAdminSoap {
        @Override
        public AcctAddRsType addAccount(AcctAddRqType rq) {
            return answer(new AcctAddRsType(), rq, rq.getDepAcctId() != null);
        }
    }

    @WebService(endpointInterface = "com.renvanex.telepeajes.accounts.v1.AcctStatusModSoap", targetNamespace = ACCOUNTS,
            serviceName = "AcctStatusImplService", portName = "AcctStatusImplPort")
    public static class AcctStatus implements AcctStatusModSoap {
        @Override
        public AcctStatusModRsType modAccountStatus(AcctStatusModRqType rq) {
            return answer(new AcctStatusModRsType(), rq,
                    rq.getDepAcctStatus() != null && rq.getDepAcctStatus().getDepAcctStatusCode() != null);
        }
    }

    @WebService(endpointInterface = "com.renvanex.telepeajes.payments.v1.RechargeSoap", targetNamespace = PAYMENTS,
            serviceName = "RechargeImplService", portName = "RechargeImplPort")
    public static class Recharge implements RechargeSoap {
        @Override
        public RechargeAddRsType addRecharge(RechargeAddRqType rq) {
            return answer(new RechargeAddRsType(), rq, rq.getBillPmtInfo() != null);
        }
    }

    @WebService(endpointInterface = "com.renvanex.telepeajes.payments.v1.RechargeNotificationSoap", targetNamespace = PAYMENTS,
            serviceName = "RechargeNotificationImplService", portName = "RechargeNotificationImplPort")
    public static class RechargeNotification implements RechargeNotificationSoap {
        @Override
        public RechargeNotificationAddRsType notifyRecharge(RechargeNotificationAddRqType rq) {
            return answer(new RechargeNotificationAddRsType(), rq, rq.getBillPmtInfo() != null);
        }
    }

    static <T extends SvcRsType> T answer(T rs, SvcRqType rq, boolean complete) {
        boolean valid = complete && rq.getRqUID() != null && rq.getCustId() != null;
        StatusType status = new StatusType();
        status.setStatusCode(valid ? "0" : "100");
        status.setStatusDesc(valid ? "Success" : "Incomplete request");
        rs.setStatus(status);
        rs.setRqUID(rq.getRqUID());
        rs.setCustId(rq.getCustId());
        return rs;
    }

    /** Publishes the four services on this machine; stop each returned endpoint to end it. */
    public static List<Endpoint> start() {
        return Arrays.asList(
                Endpoint.publish("http://localhost:8995/AccountAdmin", new AccountAdmin()),
                Endpoint.publish("http://localhost:8996/AcctStatus", new AcctStatus()),
                Endpoint.publish("http://localhost:8997/Recharge", new Recharge()),
                Endpoint.publish("http://localhost:8998/RechargeNotification", new RechargeNotification()));
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("SOAP stand-ins up on localhost:8995-8998; stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
