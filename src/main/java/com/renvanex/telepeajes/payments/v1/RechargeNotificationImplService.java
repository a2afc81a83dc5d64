/*
 * Builds JAX-WS clients for the recharge-notification SOAP endpoint. A fixed WSDL address is
 * parsed once in a static initializer. The default constructor uses it with the service QName, and
 * each getter asks the Service base for a dynamic proxy implementing RechargeNotificationSoap,
 * through which notifyRecharge calls are sent. Callers that need another host or port pass their
 * own WSDL URL and QName to the two-argument constructor.
 */
package com.renvanex.telepeajes.payments.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Recharge Payments
 * 
 * 
 */
@WebServiceClient(name = "RechargeNotificationImplService", targetNamespace = "http://v1.payments.telepeajes.renvanex.com/", wsdlLocation = "http://localhost:8998/RechargeNotification?wsdl")
public class RechargeNotificationImplService
    extends Service
{

    private final static URL RECHARGENOTIFICATIONIMPLSERVICE_WSDL_LOCATION;

    static {
        // Starts null, so a parse failure prints its trace and leaves the shared field null.
        URL url = null;
        try {
            url = new URL("http://localhost:8998/RechargeNotification?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        RECHARGENOTIFICATIONIMPLSERVICE_WSDL_LOCATION = url;
    }

    public RechargeNotificationImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RechargeNotificationImplService() {
        // The service and port names both use the http namespace, which differs from the urn
        // namespace of the message elements.
        super(RECHARGENOTIFICATIONIMPLSERVICE_WSDL_LOCATION, new QName("http://v1.payments.telepeajes.renvanex.com/", "RechargeNotificationImplService"));
    }

    /**
     * 
     * @return
     *     returns RechargeNotificationSoap
     */
    @WebEndpoint(name = "RechargeNotificationImplPort")
    public RechargeNotificationSoap getRechargeNotificationImplPort() {
        return super.getPort(new QName("http://v1.payments.telepeajes.renvanex.com/", "RechargeNotificationImplPort"), RechargeNotificationSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RechargeNotificationSoap
     */
    @WebEndpoint(name = "RechargeNotificationImplPort")
    public RechargeNotificationSoap getRechargeNotificationImplPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://v1.payments.telepeajes.renvanex.com/", "RechargeNotificationImplPort"), RechargeNotificationSoap.class, features);
    }

}
